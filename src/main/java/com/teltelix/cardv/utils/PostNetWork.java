/*
 * Sends a form-encoded POST through one shared OkHttpClient and hands the reply to a
 * StringResultCallback. Each params entry becomes one form field. The call is enqueued, so the
 * caller never blocks, and both OkHttp callbacks pass through deliver, which posts to a Handler on
 * the main looper. A network failure, a non-2xx status and a body read error all arrive as "", so
 * callers cannot tell them apart from an empty reply.
 */
package com.teltelix.cardv.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.teltelix.cardv.callback.StringResultCallback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Form POST whose raw reply body ("" on any failure) reaches the callback on the main thread.
 */
public class PostNetWork {
    /**
     * Shared by every call, so connections and threads are pooled rather than created per request.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void netword(Context context, String url, Map<String, String> params, final StringResultCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        client.newCall(new Request.Builder().url(url).post(form.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = "";
                try {
                    if (response.isSuccessful()) {
                        body = response.body().string();
                    }
                } catch (IOException e) {
                    body = "";
                } finally {
                    // Closing in finally releases the connection even when reading the body
                    // throws.
                    response.close();
                }
                deliver(body);
            }

            private void deliver(final String body) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.run(body);
                    }
                });
            }
        });
    }
}
