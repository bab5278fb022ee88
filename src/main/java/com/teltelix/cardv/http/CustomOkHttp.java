/*
 * A single instance builds cloud requests from bean fields, sends them with OkHttp and hands the
 * parsed reply back on the main thread. formRequest picks the URL and parameters, and send builds
 * either a GET query or a POST form and enqueues the call. parse picks the reply type from the
 * callback's own method signature, and deliver dismisses any HUD, may show a toast, then calls
 * onRespose or onError. fields, parse, deliver and client are package-visible so the multipart
 * uploader uses the same path. getMacAddress only reads the phone's Wi-Fi info.
 */
package com.teltelix.cardv.http;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Toast;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.http.requestbean.BaseRequest;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv4g.R;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Cloud form API: a request bean's fields are sent as form parameters to the msdk.do endpoint,
 * and the JSON reply reaches the callback on the main thread.
 */
public class CustomOkHttp {

    public enum Method {POST, GET}

    private static final CustomOkHttp instant = new CustomOkHttp();

    final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper, so deliver runs callbacks on the UI thread even though OkHttp
     * answers on its worker threads.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    private CustomOkHttp() {
    }

    public static CustomOkHttp getInstant() {
        return instant;
    }

    static String apiUrl() {
        return Const.cloudApi + "/hc/msdk.do";
    }

    public void formRequest(BaseRequest request, Method method, ResultCallback callback) {
        formRequest(request, method, callback, null);
    }

    /**
     * The bean decides whether a failure shows the network toast; the HUD is shown in send and
     * dismissed in deliver.
     */
    public void formRequest(BaseRequest request, Method method, ResultCallback callback, KProgressHUD hud) {
        send(apiUrl(), fields(request), method, callback, hud, request.showToastWhenNewWrong());
    }

    /**
     * This raw URL and map form has no HUD and always toasts on error.
     */
    public void formRequest(String url, Map<String, String> params, Method method, ResultCallback callback) {
        send(url, params, method, callback, null, true);
    }

    /**
     * The bean's fields, its superclasses' included, by name; null values are left out.
     */
    static Map<String, String> fields(Object bean) {
        // Insertion order keeps the most derived class's fields first, then each superclass's, so
        // the parameter order follows the class chain.
        Map<String, String> map = new LinkedHashMap<>();
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // Skips constants, synthetic fields such as an inner class's outer reference, and
                // any name already taken lower down. For example, if a subclass and BaseRequest
                // both declare the same field, only the subclass value is sent.
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || map.containsKey(f.getName())) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    Object value = f.get(bean);
                    if (value != null) {
                        // Values are sent as their string form, so the int 2016 becomes "2016"; a
                        // null field is left out rather than sent as "null".
                        map.put(f.getName(), String.valueOf(value));
                    }
                } catch (IllegalAccessException e) {
                    // Only the inaccessible field is dropped; the rest are still sent.
                    e.printStackTrace();
                }
            }
        }
        return map;
    }

    private void send(String url, Map<String, String> params, Method method, final ResultCallback callback,
                      final KProgressHUD hud, final boolean toastOnError) {
        Request.Builder builder = new Request.Builder();
        if (method == Method.GET) {
            // url must be a valid http or https URL, because HttpUrl.parse returns null otherwise.
            HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    urlBuilder.addQueryParameter(e.getKey(), e.getValue());
                }
            }
            builder.url(urlBuilder.build());
        } else {
            FormBody.Builder body = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    body.add(e.getKey(), e.getValue());
                }
            }
            builder.url(url).post(body.build());
        }
        final Request request = builder.build();
        // The HUD is shown on the calling thread before the request is enqueued.
        if (hud != null) {
            hud.show();
        }
        // Every outcome, whether a network failure, a read failure, a non-2xx status, a parse
        // failure or a success, ends in exactly one deliver call.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(request, callback, null, e, hud, toastOnError);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    // A missing body becomes "": a String callback then gets "", while Gson reads
                    // "" as null and parse raises "empty reply".
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    response.close();
                    deliver(request, callback, null, e, hud, toastOnError);
                    return;
                }
                // The body is read and the response closed before the status check, so an error
                // page's body is dropped.
                response.close();
                if (!response.isSuccessful()) {
                    // A status of 404, for example, reaches onError as IOException("HTTP 404").
                    deliver(request, callback, null, new IOException("HTTP " + response.code()), hud, toastOnError);
                    return;
                }
                Object result;
                try {
                    // Gson syntax errors are caught here and passed to onError instead of escaping
                    // on the worker thread.
                    result = parse(body, callback);
                } catch (Exception e) {
                    deliver(request, callback, null, e, hud, toastOnError);
                    return;
                }
                deliver(request, callback, result, null, hud, toastOnError);
            }
        });
    }

    /**
     * Parses the body into the type the callback handles: the second parameter of its own
     * (Request, X) method, X being neither Object nor Exception. String takes the raw body.
     */
    Object parse(String body, ResultCallback callback) throws IOException {
        Type type = responseType(callback);
        Object result = type == String.class ? body : gson.fromJson(body, type);
        if (result == null) {
            throw new IOException("empty reply");
        }
        return result;
    }

    private static Type responseType(ResultCallback callback) {
        // Walks from the callback's runtime class up to, but not including, ResultCallback, and
        // the first matching declared method wins. For a ResultCallback<BaseResponse> subclass,
        // onRespose(Request, BaseResponse) gives BaseResponse. onError is rejected because its
        // second parameter is Exception, and the bridge method is rejected by isBridge.
        // CustomCallBacks yields String.
        for (Class<?> c = callback.getClass(); c != null && c != ResultCallback.class; c = c.getSuperclass()) {
            for (java.lang.reflect.Method m : c.getDeclaredMethods()) {
                Class<?>[] p = m.getParameterTypes();
                if (!m.isBridge() && p.length == 2 && p[0] == Request.class
                        && p[1] != Object.class && p[1] != Exception.class) {
                    // The generic parameter type keeps type arguments such as List<X> for Gson.
                    return m.getGenericParameterTypes()[1];
                }
            }
        }
        // When no method matches, the raw body string is returned.
        return String.class;
    }

    /**
     * Runs the callback on the main thread after dismissing the HUD.
     */
    void deliver(final Request request, final ResultCallback callback, final Object result, final Exception error,
                 final KProgressHUD hud, final boolean toastOnError) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The HUD is dismissed before the callback runs, whether the call succeeded or
                // failed.
                if (hud != null) {
                    hud.dismiss();
                }
                if (error == null) {
                    callback.onRespose(request, result);
                    return;
                }
                // The toast is shown before onError, and only when the request allows it.
                if (toastOnError) {
                    Toast.makeText(CarDvApplication.instance, R.string.network_wrong, Toast.LENGTH_SHORT).show();
                }
                callback.onError(request, error);
            }
        });
    }

    /**
     * The phone's Wi-Fi MAC address, or its Android id where the system hides the MAC.
     */
    public String getMacAddress() {
        Context context = CarDvApplication.getAppContext();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager != null ? wifiManager.getConnectionInfo() : null;
        String mac = info != null ? info.getMacAddress() : null;
        // A null MAC and this fixed hidden-MAC value both fall back to ANDROID_ID.
        if (mac == null || "02:00:00:00:00:00".equals(mac)) {
            mac = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Never null: "" when neither the MAC nor the id is available.
        return mac != null ? mac : "";
    }
}
