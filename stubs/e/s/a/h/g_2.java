package e.s.a.h;

/** Stand-in for OkGo's GET request (see e.s.a.a_2). */
public class g_2 extends h_2 {

    public g_2(String url) {
        super(url);
    }
}
