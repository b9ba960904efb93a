package app.data.api;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

public class HttpHelper {

    // Tagged Api.Tags.filterList so a newer filter request cancels this one; stamp keeps the answer uncached.
    public static void request(String url, String query, String stamp, StringCallback callback) {
        OkGo.get(url + "?" + query + "&t=" + stamp).tag(Api.Tags.filterList).execute(callback);
    }
}
