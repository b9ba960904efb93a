package app.http.client;

import app.http.client.callback.HttpResultCallBack;

import e.s.a.c.StringCallback;

/** A GET request whose text answer goes to an HttpResultCallBack (runs on the e.s.a client). */
public class HttpClient {

    public final String url;

    public HttpClient(String url) {
        this.url = url;
    }

    public static HttpClient get(String url) {
        return new HttpClient(url);
    }

    public void execute(HttpResultCallBack<String> callBack) {
        e.s.a.a_2.get(url).a(new StringCallback() {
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
