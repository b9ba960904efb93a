/*
 * A GET request that is not generic, while real OkGo's GetRequest takes a type parameter for its
 * converted result.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

/** Stand-in for OkGo's GET request (see OkGo). */
public class GetRequest extends Request {

    public GetRequest(String url) {
        super(url);
    }
}
