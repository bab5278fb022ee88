/*
 * Builds one multipart POST from a request bean's fields, taken through CustomOkHttp.fields, plus
 * one part per UpFile, and runs the blocking call on a pooled AsyncTask. The call uses
 * CustomOkHttp's client, and the reply passes through its parse and deliver, so the callback's
 * type rules and main-thread delivery are the same. Uploads have no HUD and never show the error
 * toast. upfile returns the started task.
 */
package com.teltelix.cardv.http;

import android.content.Context;
import android.os.AsyncTask;

import com.teltelix.cardv.http.requestbean.BaseRequest;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Multipart upload: the request bean's fields as form parts plus one part per UpFile. The reply
 * is parsed and delivered like CustomOkHttp's.
 */
public class OkhttpupFile {
    public static final MediaType MEDIA_TYPE = MediaType.parse("application/octet-stream");
    public static final MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpeg");
    public static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    public static final MediaType MEDIA_TYPE_VIDEO = MediaType.parse("video/mp4");

    private static OkhttpupFile instant;

    /**
     * Lazily creates the one instance under the class lock; the context argument is not used.
     */
    public static synchronized OkhttpupFile getInstant(Context context) {
        if (instant == null) {
            instant = new OkhttpupFile();
        }
        return instant;
    }

    public AsyncTask upfile(String url, BaseRequest bean, List<UpFile> files, ResultCallback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : CustomOkHttp.fields(bean).entrySet()) {
            body.addFormDataPart(e.getKey(), e.getValue());
        }
        for (UpFile f : files) {
            // A file without a type is sent as application/octet-stream.
            MediaType type = f.getType() != null ? f.getType() : MEDIA_TYPE;
            // Each part is named by its key and carries the file name; the file is read when the
            // body is written, so it must stay in place until the upload ends.
            body.addFormDataPart(f.getFileNamekey(), f.getFileName(), RequestBody.create(type, f.getFile()));
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        // THREAD_POOL_EXECUTOR lets uploads run in parallel instead of queuing on AsyncTask's
        // default serial executor.
        return new UploadTask(request, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private static class UploadTask extends AsyncTask<Void, Void, Void> {
        final Request request;
        final ResultCallback callback;

        UploadTask(Request request, ResultCallback callback) {
            this.request = request;
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            CustomOkHttp http = CustomOkHttp.getInstant();
            Object result = null;
            Exception error = null;
            // try-with-resources closes the response on every path, including the non-2xx throw.
            try (Response response = http.client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                result = http.parse(response.body().string(), callback);
            } catch (Exception e) {
                error = e;
            }
            // Called once with either a result or an error, with no HUD and no toast.
            http.deliver(request, callback, result, error, null, false);
            return null;
        }
    }
}
