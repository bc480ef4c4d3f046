/*
 * Builds GET or form-POST requests through a fluent chain and runs them asynchronously on one
 * shared OkHttp client. get() or post() creates a RequestBuilder, url and addParams fill it, and
 * build turns it into a RequestCall that wraps a finished Request. execute enqueues that request.
 * The failure path and the response path both end in deliver, which chooses between the callback's
 * two methods on a Handler bound to the main looper.
 */
package com.bridarex.library.Http;

import android.os.Handler;
import android.os.Looper;

import com.bridarex.library.Http.callback.GenericsCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttpUtils.get()/post().url(..).addParams(..).build().execute(callback)；回调在主线程
 */
public class OkHttpUtils {

    /**
     * One client serves every call, so all requests share its connection pool and dispatcher
     * threads; enqueue runs the anonymous Callback on those threads, not on the main one.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static RequestBuilder get() {
        return new RequestBuilder(false);
    }

    public static RequestBuilder post() {
        return new RequestBuilder(true);
    }

    public static class RequestBuilder {
        private final boolean isPost;
        private String url;
        /**
         * LinkedHashMap keeps insertion order, so form fields go out in the order they were added;
         * adding the same key twice keeps its first position but the last value.
         */
        private final Map<String, String> params = new LinkedHashMap<>();

        RequestBuilder(boolean isPost) {
            this.isPost = isPost;
        }

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * post 时为表单字段
         */
        public RequestBuilder addParams(String key, String value) {
            params.put(key, value);
            return this;
        }

        public RequestCall build() {
            // A missing or invalid url makes Request.Builder throw here, at build time, before
            // anything is enqueued.
            Request.Builder builder = new Request.Builder().url(url);
            // Only a POST gets a body; FormBody url-encodes each field, and an empty params map
            // still sends an empty form.
            if (isPost) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    form.add(entry.getKey(), entry.getValue());
                }
                builder.post(form.build());
            }
            return new RequestCall(builder.build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public <T> void execute(final GenericsCallback<T> callback) {
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliver(callback, call, null, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // try-with-resources closes the body on every path, including the non-2xx
                    // throw, which frees the connection.
                    try (ResponseBody body = response.body()) {
                        // isSuccessful means a 2xx code; any other code, e.g. 404, becomes an
                        // IOException so it reaches onError the same way a network failure does.
                        if (!response.isSuccessful()) {
                            throw new IOException("request failed with code " + response.code());
                        }
                        // Parsing runs on the OkHttp thread, so a bad or empty body throws into
                        // the catch below and only a parsed object crosses to the main thread.
                        deliver(callback, call, callback.parseNetworkResponse(body.string()), null);
                    } catch (Exception e) {
                        deliver(callback, call, null, e);
                    }
                }
            });
        }
    }

    /**
     * Callers pass either a result or an error, never both; the id handed to the callback is
     * always 0.
     */
    private static <T> void deliver(final GenericsCallback<T> callback, final Call call, final T result, final Exception error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.onError(call, error, 0);
                } else {
                    callback.onResponse(result, 0);
                }
            }
        });
    }
}
