package com.lzy.okgo.callback;

/** Stand-in for OkGo's string callback (see OkGo): called on the main thread. */
public abstract class StringCallback {

    /**
     * Real OkGo hands onSuccess a Response wrapper whose body() gives the text. This stub passes
     * the body string itself.
     */
    public abstract void onSuccess(String body);

    /** I/O errors and non-2xx answers. */
    public void onError(Exception e) {
    }
}
