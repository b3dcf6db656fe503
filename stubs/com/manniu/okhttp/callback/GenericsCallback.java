// Stand-in for the maker's com.manniu.okhttp callback: the body is handed on as a String when the
// type argument is String, otherwise converted by the serializator. Both methods run on the main thread.
package com.manniu.okhttp.callback;

import com.manniu.okhttp.JsonGenericsSerializator;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

public abstract class GenericsCallback<T> {

    private final JsonGenericsSerializator mGenericsSerializator;

    public GenericsCallback(JsonGenericsSerializator serializator) {
        mGenericsSerializator = serializator;
    }

    @SuppressWarnings("unchecked")
    public T parseNetworkResponse(String body) {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Class<T> entityClass = (Class<T>) type;
        if (entityClass == String.class) {
            return (T) body;
        }
        return mGenericsSerializator.transform(body, entityClass);
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
