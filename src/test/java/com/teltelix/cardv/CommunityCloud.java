package com.teltelix.cardv;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.teltelix.cardv4g.R;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import standin.StandInRunner;
import standin.cloud.CloudActions;

/** The community tests' shared steps: members and posts on the cloud stand-in, the phone's home WiFi, login. */
public final class CommunityCloud {
    public static final String HOME_SSID = "HomeNet";
    private static final OkHttpClient HTTP = new OkHttpClient();

    private CommunityCloud() {
    }

    public static CloudActions cloud() {
        return StandInRunner.cloud.actions;
    }

    /**
     * The phone on its saved home WiFi (gateway not the cam's), as the system reports it on joining,
     * so the app's toogleWifi(false) finds the internet at once; and its storage mounted.
     */
    public static void onHomeWifi() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Phone.onWifi(HOME_SSID, "192.168.31.1");
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        boolean saved = false;
        for (WifiConfiguration c : wifi.getConfiguredNetworks()) {
            saved |= ("\"" + HOME_SSID + "\"").equals(c.SSID);
        }
        if (!saved) {
            WifiConfiguration config = new WifiConfiguration();
            config.SSID = "\"" + HOME_SSID + "\"";
            wifi.addNetwork(config);
        }
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, cm.getActiveNetworkInfo()));
        settle();
    }

    /** Lets the main looper run what is due within a moment (replies already in, short delays). */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Logs in as mobile through LoginActivity with the code the cloud sent, unless already so; returns the uid. */
    public static String login(String mobile) {
        return DashCamsHome.login(mobile);
    }

    public static CloudActions.User user(String uid) {
        synchronized (cloud()) {
            return cloud().users.get(uid);
        }
    }

    /** Another member of the community, made on the cloud stand-in. */
    public static String newMember(String nickname) {
        synchronized (cloud()) {
            CloudActions.User u = new CloudActions.User();
            u.uid = "" + (17000 + cloud().users.size() * 7 + (int) (Math.random() * 5000));
            while (cloud().users.containsKey(u.uid)) {
                u.uid = "" + (Integer.parseInt(u.uid) + 1);
            }
            u.mobile = "1770000" + u.uid.substring(u.uid.length() - 4);
            u.nickname = nickname;
            cloud().users.put(u.uid, u);
            return u.uid;
        }
    }

    public static CloudActions.Media media(String id) {
        synchronized (cloud()) {
            return cloud().media.get(id);
        }
    }

    /** A photo post of uid with n pictures, published through the cloud's upload action; returns its id. */
    public static String publishPhoto(String uid, String title, int n) throws IOException {
        byte[] png = get(StandInRunner.cloud.baseUrl() + "/files/home.png");
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("app_action", "2006").addFormDataPart("uid", uid)
                .addFormDataPart("content", title).addFormDataPart("location", "上海");
        for (int i = 1; i <= n; i++) {
            body.addFormDataPart("file" + i, "p" + i + ".png", RequestBody.create(MediaType.parse("image/png"), png));
        }
        return (String) post(body.build()).get("mid");
    }

    /** A video post of uid (bytes of video), published through the cloud's upload action; returns its id. */
    public static String publishVideo(String uid, String title, int bytes) throws IOException {
        byte[] png = get(StandInRunner.cloud.baseUrl() + "/files/home.png");
        byte[] video = new byte[bytes];
        for (int i = 0; i < bytes; i++) {
            video[i] = (byte) (i * 31);
        }
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("app_action", "2005").addFormDataPart("uid", uid).addFormDataPart("title", title)
                .addFormDataPart("location", "杭州").addFormDataPart("duration", "12").addFormDataPart("file_size", "" + bytes / 1024)
                .addFormDataPart("file1", "a.mp4", RequestBody.create(MediaType.parse("video/mp4"), video))
                .addFormDataPart("file2", "a.png", RequestBody.create(MediaType.parse("image/png"), png)).build();
        return (String) post(body).get("mid");
    }

    /** A comment of uid on a post, sent to the cloud as the app sends one; returns its id. */
    public static String comment(String uid, String mediaId, String text) throws IOException {
        return (String) post(new FormBody.Builder().add("app_action", "2029").add("uid", uid).add("media_id", mediaId)
                .add("body", text).add("src_id", "0").build()).get("id");
    }

    /** The reply of a cloud action, as the app would get it. */
    public static Map<?, ?> post(RequestBody body) throws IOException {
        Request request = new Request.Builder().url(StandInRunner.cloud.baseUrl() + "/api/msdk.do").post(body).build();
        try (Response response = HTTP.newCall(request).execute()) {
            Map<?, ?> reply = new Gson().fromJson(response.body().string(), Map.class);
            if (!"1".equals(reply.get("result_code"))) {
                throw new IOException("cloud refused: " + reply);
            }
            return reply;
        }
    }

    public static byte[] get(String url) throws IOException {
        try (Response response = HTTP.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().bytes();
        }
    }

    /** The next activity the app started, after waiting for it. */
    public static Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        Phone.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Drops the activities started so far, so the next one seen is the one a step starts. */
    public static void clearStarted() {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drained
        }
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static void clickDialogText(String text) {
        View button = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull("no " + text + " in the dialog", button);
        button.performClick();
        settle();
    }

    public static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks the item with this text in the menu dialog shown last. */
    public static void chooseFromMenu(String item) {
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(menu.getListView().getAdapter().getItem(i)))) {
                shadowOf(menu).clickOnItem(i);
                settle();
                return;
            }
        }
        throw new AssertionError("no " + item + " in the menu");
    }

    /** A finger pushing the list up past its end and letting go. */
    public static void pullUp(XRefreshView view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = 900;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int dy = 40; dy <= 800; dy += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + dy, MotionEvent.ACTION_MOVE, x, y - dy, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, x, y - 800, 0));
    }

    /** A finger pulling the list down and letting go. */
    public static void pullDown(XRefreshView view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = 100;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int dy = 40; dy <= 800; dy += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + dy, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, x, y + 800, 0));
    }

    /** The "javascript:android.m(args)" links of a page, as {method, args...}. */
    public static List<String[]> bridgeLinks(String html) {
        List<String[]> links = new ArrayList<>();
        Matcher m = Pattern.compile("href=\"javascript:android\\.(\\w+)\\(([^\"]*)\\)\"").matcher(html);
        while (m.find()) {
            List<String> call = new ArrayList<>();
            call.add(m.group(1));
            Matcher a = Pattern.compile("'((?:[^'\\\\]|\\\\.)*)'|(\\d+)").matcher(m.group(2).replace("&amp;", "&"));
            while (a.find()) {
                call.add(a.group(1) != null ? a.group(1).replace("\\'", "'").replace("\\\\", "\\") : a.group(2));
            }
            links.add(call.toArray(new String[0]));
        }
        return links;
    }

    /** The shown TextViews under a view, by text. */
    public static List<String> texts(View view, int id) {
        List<String> found = new ArrayList<>();
        collect(view, id, found);
        return found;
    }

    private static void collect(View view, int id, List<String> found) {
        if (view.getId() == id && view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }
}
