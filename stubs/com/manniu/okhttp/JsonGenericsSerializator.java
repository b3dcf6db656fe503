// Stand-in for the maker's com.manniu.okhttp JSON converter: turns a response body into a bean with Gson.
package com.manniu.okhttp;

import com.google.gson.Gson;

public class JsonGenericsSerializator {

    private final Gson mGson = new Gson();

    public <T> T transform(String response, Class<T> classOfT) {
        return mGson.fromJson(response, classOfT);
    }
}
