package e.s.a.c;

/** Stand-in for OkGo's string callback (see e.s.a.a_2): called on the main thread. */
public abstract class StringCallback {

    public abstract void onSuccess(String body);

    /** I/O errors and non-2xx answers. */
    public void onError(Exception e) {
    }
}
