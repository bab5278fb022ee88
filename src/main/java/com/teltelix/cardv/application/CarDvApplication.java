/*
 * Keeps state shared by all screens. onCreate sets the static references, registers this object
 * for activity lifecycle callbacks, which keep the list of open activities and the last resumed
 * one, starts the image loader, push and Wi-Fi observer, and loads the last saved server data. The
 * device socket is read on a background thread that splits the stream at each "</Function>" and
 * hands every message, and finally "SocketDissconnect", to SocketMessageHandler. Home page data
 * goes requestHomePage, then onHomePage, then one image load per picture, then onImageCached, then
 * reportHomePage, with homePageLoading allowing one fetch at a time.
 */
package com.teltelix.cardv.application;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.teltelix.cardv.activity.RegisterCarDvActivity;
import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.cont.Connect;
import com.teltelix.cardv.entity.ActionImage;
import com.teltelix.cardv.entity.Images;
import com.teltelix.cardv.entity.SocketDisconnectEvent;
import com.teltelix.cardv.service.DownloadFileService;
import com.teltelix.cardv.utils.AutoStartRecording;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.PostNetWork;
import com.teltelix.cardv.utils.ToogleWifiTool;
import com.teltelix.cardv.utils.Tools;
import com.teltelix.cardv.utils.Utils;
import com.teltelix.cardv.utils.VersionInfo;
import com.teltelix.cardv4g.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

/**
 * Application state shared by all screens: the open activities, the device notification socket,
 * the server's home page and advert images, and app-wide flags.
 */
public class CarDvApplication extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * instance and application are both this object once onCreate has run, and null before.
     */
    public static CarDvApplication instance;
    public static CarDvApplication application;
    public static Context appContext;

    /**
     * Set by nothing; when true it forces the registered path and the landscape layouts.
     */
    public boolean pendingRetry;
    /**
     * True: run the post-connect device set-up on the next connection.
     */
    public boolean initialized = true;
    /**
     * Gate of NetworkGet's one-at-a-time device queue.
     */
    public boolean serviceEnabled = true;
    public boolean connectionFlag;
    /**
     * May be null; resumeDownloadService checks it.
     */
    public DownloadFileService downloadService;
    public AutoStartRecording autoStartRecording;

    /**
     * In creation order, so index 0 is the oldest activity still alive.
     */
    private final List<Activity> activities = new ArrayList<>();
    private Activity topActivity;
    /**
     * True only after finishAllActivities(true) or setFinishing(true).
     */
    private boolean finishing;
    private ProgressDialog loadingDialog;

    private SocketMessageHandler socketHandler;
    private volatile Socket socket;
    /**
     * Volatile because the reader thread writes it and other threads read it.
     */
    private volatile boolean socketConnected;
    /**
     * Set before a planned disconnect; cleared when a connection opens and when one disconnect has
     * been swallowed.
     */
    private volatile boolean suppressDisconnect;

    private ActionImage actionImage;
    private RegisterCarDvActivity.RegisterCallback registerCallback;
    private boolean homePageLoading;
    /**
     * Images of the current fetch still to be reported by onImageCached.
     */
    private int pendingImages;

    public static CarDvApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        application = this;
        appContext = getApplicationContext();
        // Without this registration the activities list and topActivity would never change.
        registerActivityLifecycleCallbacks(this);
        socketHandler = new SocketMessageHandler(this);
        autoStartRecording = new AutoStartRecording();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        JPushInterface.init(this);
        ToogleWifiTool.getInstance().begainObserverWifiStatus();
        // The saved data lets the home page link and bitmap work before any network reply.
        actionImage = readActionImage();
    }

    // ---- activities ----

    public Activity getTopActivity() {
        return topActivity;
    }

    /**
     * exit true closes every screen; false closes all but the first (the home screen). The
     * "finishAllActivity" broadcast tells the open screens about it.
     */
    public void finishAllActivities(boolean exit) {
        finishing = exit;
        sendBroadcast(new Intent("finishAllActivity"));
        // Going backwards from the newest: with three activities and exit false, indices 2 and 1
        // are finished and 0 stays. finish() does not remove an entry at once; removal happens
        // later in onActivityDestroyed, so the indices stay valid during the loop.
        for (int i = activities.size() - 1; i >= (exit ? 0 : 1); i--) {
            activities.get(i).finish();
        }
    }

    public boolean isFinishing() {
        return finishing;
    }

    public void setFinishing(boolean finishing) {
        this.finishing = finishing;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Cleared only when that same activity is destroyed, so it can still point at a paused
        // one.
        topActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        if (topActivity == activity) {
            topActivity = null;
        }
    }

    /**
     * A global progress dialog over the current screen.
     */
    public void showLoading(int stringRes) {
        // Dismissing first keeps at most one dialog open.
        hideLoading();
        if (topActivity != null) {
            // The dialog cannot be cancelled by the user, so it stays until hideLoading runs.
            loadingDialog = ProgressDialog.show(topActivity, null, getString(stringRes), true, false);
        }
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    // ---- language ----

    public Boolean isChineseLocale() {
        return "zh".equals(getResources().getConfiguration().locale.getLanguage());
    }

    /**
     * Makes the app's resources follow the current system language.
     */
    public void applyLocaleLanguage() {
        Configuration config = getResources().getConfiguration();
        // Locale.getDefault() is read at call time, so this picks up a language the system changed
        // since start.
        config.locale = Locale.getDefault();
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    // ---- networks ----

    public boolean isPreNougat() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }

    public void openWifiSettings() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Reconnects to the remembered camera Wi-Fi; the outcome reaches handler as "netTypeKey".
     * False when no camera network is known yet.
     */
    public boolean consumeNetResult(Handler handler) {
        // A null SSID means no camera network is remembered yet.
        if (ToogleWifiTool.getInstance().getCarDVSSID() == null) {
            return false;
        }
        ToogleWifiTool.getInstance().toogleWifi(true, new NetResultForwarder(null, handler, true));
        return true;
    }

    /**
     * Leaves the camera Wi-Fi for a network with internet; "netTypeKey" 1 means it is available.
     */
    public void requestWifiConnection(Activity activity, Handler handler) {
        ToogleWifiTool.getInstance().toogleWifi(false, new NetResultForwarder(activity, handler, false));
    }

    /**
     * Stops the running download: every caller is about to leave the device.
     */
    public void resumeDownloadService() {
        if (downloadService != null) {
            downloadService.stopDownload();
        }
    }

    // ---- device notification socket ----

    public boolean isSocketConnected() {
        return socketConnected;
    }

    public void setSuppressDisconnect(boolean suppress) {
        suppressDisconnect = suppress;
    }

    /**
     * Opens the device's notification socket unless it is open. Each XML message, and
     * "SocketDissconnect" when an open link drops, goes to SocketMessageHandler.
     */
    public synchronized void connectSocket() {
        // synchronized together with setting the field before the thread starts, so a second call
        // while connecting or connected returns here.
        if (socket != null) {
            return;
        }
        final Socket s = new Socket();
        socket = s;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The connect gives up after 5000 ms; the failure only clears the field, so a
                    // later call can try again, and no disconnect is posted for a link that never
                    // opened.
                    s.connect(new InetSocketAddress(Const.deviceIp, Const.socketPort), 5000);
                } catch (Exception e) {
                    closeSocket(s);
                    return;
                }
                socketConnected = true;
                suppressDisconnect = false;
                try {
                    Reader in = new InputStreamReader(s.getInputStream(), "UTF-8");
                    StringBuilder text = new StringBuilder();
                    char[] buf = new char[1024];
                    int n;
                    // The loop ends when the device closes the stream.
                    while ((n = in.read(buf)) > 0) {
                        text.append(buf, 0, n);
                        int end;
                        // A read can hold part of a message or several: one full message plus half
                        // of the next posts the first and keeps the half in text for the next
                        // read.
                        while ((end = text.indexOf("</Function>")) >= 0) {
                            end += "</Function>".length();
                            postSocketMessage(text.substring(0, end).trim());
                            text.delete(0, end);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached at end of stream or after a read error, so every opened link ends with
                // one "SocketDissconnect".
                closeSocket(s);
                postSocketMessage("SocketDissconnect");
            }
        }).start();
    }

    private synchronized void closeSocket(Socket s) {
        try {
            s.close();
        } catch (Exception ignored) {
        }
        // Clears the shared state only if the field still points at this socket.
        if (socket == s) {
            socket = null;
            socketConnected = false;
        }
    }

    private void postSocketMessage(String text) {
        // The text crosses from the reader thread to socketHandler under the key
        // "socketErrorInfo".
        Message msg = socketHandler.obtainMessage();
        Bundle data = new Bundle();
        data.putString("socketErrorInfo", text);
        msg.setData(data);
        socketHandler.sendMessage(msg);
    }

    /**
     * Tells the user the device link dropped, unless the app left the device on purpose.
     */
    public void onSocketDisconnected() {
        // One suppression swallows exactly one disconnect.
        if (suppressDisconnect) {
            suppressDisconnect = false;
            return;
        }
        Toast.makeText(this, R.string.disconnect_device, Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new SocketDisconnectEvent());
    }

    /**
     * The Status of a device notification: 1 recording started, 2 recording stopped.
     */
    public void dealSocketCallbackWithFunction(String status) {
        // Any status other than "1" or "2" is ignored.
        if ("1".equals(status)) {
            new SocketRecordStartCallback(this).run(status);
        } else if ("2".equals(status)) {
            new SocketRecordStopCallback(this).run(status);
        }
    }

    // ---- home page and adverts ----

    public ActionImage getActionImage() {
        return actionImage;
    }

    /**
     * The mall/home link from the server, "" when there is none.
     */
    public String getHomePageLink() {
        // Returns "" rather than null so callers can use the result directly.
        if (actionImage == null || actionImage.getHomepage() == null
                || actionImage.getHomepage().getUrl() == null) {
            return "";
        }
        return actionImage.getHomepage().getUrl();
    }

    /**
     * The cached splash image, or null.
     */
    public Bitmap getHomePageBitmap() {
        if (actionImage == null || actionImage.getHomepage() == null
                || TextUtils.isEmpty(actionImage.getHomepage().getImage())) {
            return null;
        }
        // The file is looked up in CACHE_ADV_PATH under the name Utils.getFileName gives for the
        // image URL, and is decoded on the calling thread.
        File file = new File(Const.CACHE_ADV_PATH + Utils.getFileName(actionImage.getHomepage().getImage()));
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    /**
     * Stores the screen waiting for fresh home page data (null clears it) and fetches it.
     */
    public void setRegisterCallback(RegisterCarDvActivity.RegisterCallback callback) {
        registerCallback = callback;
        if (callback != null) {
            requestHomePage();
        }
    }

    /**
     * The home page data depends on the registration, so it is fetched again.
     */
    public void onRegisterComplete() {
        requestHomePage();
    }

    /**
     * Fetches the home page and advert data (signed action 3001 with the registration's hdid),
     * caches it and preloads its images into CACHE_ADV_PATH.
     */
    public void requestHomePage() {
        // While a fetch and its image loads run, further calls are dropped; the flag clears on
        // failure or after the last image.
        if (homePageLoading) {
            return;
        }
        homePageLoading = true;
        Map<String, String> params = new HashMap<>();
        params.put("app_action", Connect.app_action_home_page);
        params.put("app_version", Connect.getAppVersion());
        params.put("app_platform", Connect.getAppPlatform());
        // "" when no hdid is stored.
        params.put("hdid", PreferenceManager.getDefaultSharedPreferences(this).getString("hdid", ""));
        // The sign is computed from the parameters put so far, so this line must stay after all
        // the others.
        params.put("app_sign", Tools.makeApiSign(Connect.key, params, Connect.code));
        PostNetWork.netword(this, Const.url, params, new StringResultCallback() {
            @Override
            public void run(String result) {
                onHomePage(result);
            }
        });
    }

    private void onHomePage(String result) {
        ActionImage image = null;
        try {
            // Malformed JSON makes Gson throw; the exception is caught and image stays null, which
            // counts as failure.
            image = new Gson().fromJson(result, ActionImage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure the previous actionImage is kept.
        if (image == null || !"1".equals(image.getResult_code())) {
            homePageLoading = false;
            reportHomePage(false);
            return;
        }
        actionImage = image;
        // The raw response is stored so readActionImage can use it on the next start.
        saveActionImage(result);
        List<String> urls = new ArrayList<>();
        if (image.getHomepage() != null && !TextUtils.isEmpty(image.getHomepage().getImage())) {
            urls.add(image.getHomepage().getImage());
        }
        if (image.getAdv() != null && image.getAdv().getImages() != null) {
            for (Images adv : image.getAdv().getImages()) {
                if (!TextUtils.isEmpty(adv.getImage())) {
                    urls.add(adv.getImage());
                }
            }
        }
        // A home image plus two advert images gives 3. With no images there is no load to count
        // down, so the report is made directly: pendingImages goes from 0 to -1, which still
        // passes the check.
        pendingImages = urls.size();
        if (pendingImages == 0) {
            onImageCached();
        }
        for (String url : urls) {
            ImageLoader.getInstance().loadImage(url, new AdvImageLoadListener(this, url));
        }
    }

    /**
     * Called once per preloaded image, whatever its outcome; the last one reports the update.
     */
    void onImageCached() {
        // With 3 pending, the calls leave 2, 1 and 0, and only the third reports.
        if (--pendingImages > 0) {
            return;
        }
        homePageLoading = false;
        reportHomePage(true);
    }

    private void reportHomePage(boolean success) {
        // A waiting screen gets the outcome either way; with none waiting, only a success is
        // broadcast.
        if (registerCallback != null) {
            registerCallback.onResult(success);
        } else if (success) {
            sendBroadcast(new Intent("com.teltelix.cardv.update.adv"));
        }
    }

    private File actionImageFile() {
        // Stored in the app's private files directory under VersionInfo's file name.
        return new File(getFilesDir(), VersionInfo.serverInfoFile());
    }

    private void saveActionImage(String json) {
        // The file is overwritten each time, and try-with-resources closes it on both paths.
        try (FileOutputStream out = new FileOutputStream(actionImageFile())) {
            out.write(json.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ActionImage readActionImage() {
        File file = actionImageFile();
        // With no file yet, getHomePageLink returns "" and getHomePageBitmap returns null.
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return new Gson().fromJson(new InputStreamReader(in, "UTF-8"), ActionImage.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
