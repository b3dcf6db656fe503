// Stand-in for the maker's com.manniu.okhttp logging interceptor: logs each request and its answer code.
package com.manniu.okhttp.log;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggerInterceptor implements Interceptor {

    private final String tag;

    public LoggerInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.i(tag, request.method() + " " + request.url());
        Response response = chain.proceed(request);
        Log.i(tag, response.code() + " " + request.url());
        return response;
    }
}
