// Stand-in for OkGo 3 (not served on Maven Central): shared request state; execute() sends the call with the real OkHttp client and retries network failures.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected final Headers.Builder headers = new Headers.Builder();
    protected Object tag;

    protected Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.set(key, value);
        return (R) this;
    }

    /** The OkHttp request this builder stands for. */
    protected abstract okhttp3.Request buildRequest();

    /**
     * Enqueues the call; convertResponse runs on the OkHttp thread, onSuccess/onError on the main
     * thread. A failure before any answer is sent again up to OkGo's retry count.
     */
    public void execute(final AbsCallback<T> callback) {
        // Unlike OkGo, this stub never calls the callback's onStart or onFinish and reads no
        // cache: only convertResponse, then onSuccess or onError, run.
        final int retryCount = OkGo.getInstance().getRetryCount();
        OkGo.getInstance().getOkHttpClient().newCall(buildRequest()).enqueue(new okhttp3.Callback() {
            private int retried;

            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled() && retried < retryCount) {
                    retried++;
                    call.clone().enqueue(this);
                    return;
                }
                deliver(callback, new Response<T>(null, e), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                // Any non-2xx code is an error here; OkGo itself fails only 404 and codes of 500
                // and up, and converts the rest.
                if (!response.isSuccessful()) {
                    response.close();
                    deliver(callback, new Response<T>(null,
                            new IOException("HTTP " + response.code() + " " + response.message())), false);
                    return;
                }
                try {
                    deliver(callback, new Response<T>(callback.convertResponse(response), null), true);
                } catch (Throwable t) {
                    response.close();
                    deliver(callback, new Response<T>(null, t), false);
                }
            }
        });
    }

    private void deliver(final AbsCallback<T> callback, final Response<T> response, final boolean success) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}
