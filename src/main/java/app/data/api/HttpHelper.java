package app.data.api;

import e.s.a.c.StringCallback;

public class HttpHelper {

    // Tagged Api.Tags.filterList so a newer filter request cancels this one; stamp keeps the answer uncached.
    public static void request(String url, String query, String stamp, StringCallback callback) {
        e.s.a.a_2.get(url + "?" + query + "&t=" + stamp).Zb(Api.Tags.filterList).a(callback);
    }
}
