/*
 * Turns a JSON response body into T with one shared Gson, taking T from the type argument the
 * subclass supplied, and declares the two callbacks the HTTP layer invokes.
 */
package com.bridarex.library.Http.callback;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

/**
 * 响应体按 JSON 解析为 T；请求失败或无法解析时回调 onError
 */
public abstract class GenericsCallback<T> {

    private static final Gson gson = new Gson();

    public T parseNetworkResponse(String body) {
        // Needs the runtime class to extend GenericsCallback directly with T filled in, as an
        // anonymous new GenericsCallback<Foo>() {} does; otherwise the cast fails.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        T result = gson.fromJson(body, type);
        // Gson returns null for an empty string, so an empty body becomes an exception that ends
        // in onError.
        if (result == null) {
            throw new JsonParseException("empty body");
        }
        return result;
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
