// Stand-in for com.zhy.http.okhttp (okhttputils): the part every request builder shares (url, headers).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Headers;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {

    protected String url;
    protected final Headers.Builder headers = new Headers.Builder();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addHeader(String name, String value) {
        // Repeated names are all kept; okhttputils keeps only the last.
        headers.add(name, value);
        return (T) this;
    }

    public abstract RequestCall build();
}
