package app.http.client;

import app.http.client.callback.HttpResultCallBack;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

/** A GET request whose text answer goes to an HttpResultCallBack (runs on the OkGo client). */
public class HttpClient {

    public final String url;

    public HttpClient(String url) {
        this.url = url;
    }

    public static HttpClient get(String url) {
        return new HttpClient(url);
    }

    public void execute(HttpResultCallBack<String> callBack) {
        OkGo.get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(String body) {
                callBack.onResult(body);
            }

            @Override
            public void onError(Exception e) {
                callBack.onError(e, url);
            }
        });
    }
}
