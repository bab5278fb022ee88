package com.teltelix.cardv.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;

import com.teltelix.cardv.FristMainActivity;
import com.teltelix.cardv.Phone;
import com.teltelix.cardv.utils.DeviceSingleton;
import com.teltelix.cardv.utils.NetworkGet;
import com.teltelix.cardv.utils.ToogleWifiTool;
import com.teltelix.cardv.utils.WifiAdmin;
import com.teltelix.cardv4g.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowScanResult;

import standin.StandInRunner;

/** The phone's WiFi as the device-tab tests drive it, and the main screen's device tab. */
public final class DeviceTab {
    static final String HOME_SSID = "HomeNet";
    /** A home router's address; nothing is sent to it. */
    static final String HOME_GATEWAY = "10.0.0.1";

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private DeviceTab() {
    }

    /**
     * Each test is a new app process: the app's singletons (kept by the shared sandbox) start as a
     * fresh process has them, on this test's application.
     */
    public static void newProcess() throws Exception {
        // A test that ended right after a Butter Knife click leaves its debounce closed (the
        // runnable that reopens it went with that test's looper).
        set(DebouncingOnClickListener.class, "enabled", true);
        Application app = RuntimeEnvironment.getApplication();
        ToogleWifiTool tool = ToogleWifiTool.getInstance();
        set(tool, "context", app);
        set(tool, "wiFiAdmin", new WifiAdmin(app));
        tool.removeToogleObserver((ToogleWifiTool.NetToogleCallBack) get(tool, "netToogleCallBack"));
        tool.clearWifiSSid();
        tool.netStatus = -1;
        ((List<?>) get(NetworkGet.class, "list")).clear();
        Constructor<DeviceSingleton> made = DeviceSingleton.class.getDeclaredConstructor();
        made.setAccessible(true);
        DeviceSingleton fresh = made.newInstance();
        for (Field f : DeviceSingleton.class.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                f.set(DeviceSingleton.getSingleton(), f.get(fresh));
            }
        }
        RealTimeFragment.isLandscape = false;
        set(EventBus.class, "defaultInstance", null);
        wifi().setWifiEnabled(true);
    }

    static WifiManager wifi() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    static ScanResult network(String ssid, int level) {
        ScanResult r = ShadowScanResult.newInstance(ssid, "02:00:00:00:00:" + Integer.toHexString(ssid.hashCode() & 0xff),
                "[WPA2-PSK-CCMP][ESS]", level, 2412);
        r.SSID = ssid;
        return r;
    }

    static void nearby(ScanResult... results) {
        List<ScanResult> list = new ArrayList<>();
        for (ScanResult r : results) {
            list.add(r);
        }
        shadowOf(wifi()).setScanResults(list);
    }

    /** A network saved on the phone; returns its id. */
    static int save(String ssid, String password) {
        WifiConfiguration c = new WifiConfiguration();
        c.SSID = "\"" + ssid + "\"";
        c.preSharedKey = "\"" + password + "\"";
        return wifi().addNetwork(c);
    }

    /** The phone joins a network and announces it as Android does (sticky broadcasts). */
    public static void join(String ssid) {
        Phone.onWifi(ssid, ssid.equals(Phone.CAM_SSID) ? System.getProperty("cardv.device.ip") : HOME_GATEWAY);
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        app.sendStickyBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, cm.getActiveNetworkInfo()));
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, cm.getActiveNetworkInfo()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The phone carries out the app's last enableNetwork: it joins that saved network, the cam's
     * only with the cam's own WiFi password. Returns the SSID joined, or null.
     */
    static String joinEnabledNetwork() {
        if (shadowOf(wifi()).getLastEnabledNetwork() == null) {
            return null;
        }
        WifiConfiguration c = shadowOf(wifi()).getWifiConfiguration(shadowOf(wifi()).getLastEnabledNetwork().first);
        String ssid = c.SSID.replace("\"", "");
        if (ssid.equals(Phone.CAM_SSID)
                && !("\"" + StandInRunner.device.getPassword() + "\"").equals(c.preSharedKey)) {
            return null;
        }
        join(ssid);
        return ssid;
    }

    /** The launcher's way in: the splash, then the main screen it starts. */
    static ActivityController<FristMainActivity> openMain() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        opened.add(Robolectric.buildActivity(launcher(launch), launch).setup());
        Intent[] next = new Intent[1];
        Phone.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        ActivityController<FristMainActivity> main = open(FristMainActivity.class, next[0]);
        // The start-up heartbeat to the device has been answered.
        Phone.waitFor(() -> NetworkGet.getSingleton() != null && queueIdle());
        return main;
    }

    static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c;
    }

    /** Closes the screens a test opened, so none of them hears later tests' events. */
    static void closeAll() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<?> c = opened.get(i);
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        opened.clear();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> launcher(Intent launch) {
        try {
            return (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static boolean queueIdle() {
        try {
            return ((List<?>) get(NetworkGet.class, "list")).isEmpty();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The next started activity that is not the permission request, or null. */
    static Intent nextStarted() {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction()));
        return next;
    }

    /** Taps the device tab and returns its fragment. */
    static SecondTabFragment select(FristMainActivity main) {
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (f instanceof SecondTabFragment) {
                return (SecondTabFragment) f;
            }
        }
        throw new AssertionError("no device tab");
    }

    /** What the device tab shows: WifiSelectorFragment or RealTimeFragment. */
    static Fragment shown(SecondTabFragment tab) {
        Fragment f = tab.getChildFragmentManager().findFragmentById(R.id.second_content);
        return f != null && f.isResumed() ? f : null;
    }

    static Object get(Object owner, String name) throws Exception {
        Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner instanceof Class ? null : owner);
    }

    static void set(Object owner, String name, Object value) throws Exception {
        Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(owner instanceof Class ? null : owner, value);
    }
}
