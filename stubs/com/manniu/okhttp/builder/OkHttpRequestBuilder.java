// Stand-in for the maker's com.manniu.okhttp request builder base: url, headers, request id.
package com.manniu.okhttp.builder;

import com.manniu.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected Map<String, String> headers = new LinkedHashMap<>();
    protected int id;

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    /** The id comes back in the callback. */
    public T id(int id) {
        this.id = id;
        return (T) this;
    }

    public T addHeader(String key, String val) {
        headers.put(key, val == null ? "" : val);
        return (T) this;
    }

    protected Request.Builder newRequest(String fullUrl) {
        Request.Builder builder = new Request.Builder().url(fullUrl);
        for (Map.Entry<String, String> h : headers.entrySet()) {
            builder.addHeader(h.getKey(), h.getValue());
        }
        return builder;
    }

    public abstract RequestCall build();
}
