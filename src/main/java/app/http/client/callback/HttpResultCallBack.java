package app.http.client.callback;

/** Result of an HttpClient request, called on the main thread. */
public interface HttpResultCallBack<T> {
    void onResult(T result);

    void onError(Throwable error, String url);
}
