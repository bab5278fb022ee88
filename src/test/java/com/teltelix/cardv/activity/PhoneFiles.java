package com.teltelix.cardv.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.teltelix.cardv.DashCamsHome;
import com.teltelix.cardv.Phone;
import com.teltelix.cardv.utils.WifiAdmin;
import com.teltelix.cardv4g.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import standin.StandInRunner;
import standin.cloud.CloudActions;

/** Files the tests put on the phone's storage, and the app's own login for publishing. */
final class PhoneFiles {
    private PhoneFiles() {
    }

    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** Starts a screen from the intent the app built, as the system does. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The controller the test opened this screen with. */
    private static ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> controller : opened) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new AssertionError("not opened by the test");
    }

    /** The phone turned, for a screen that handles the orientation itself (configChanges). */
    static void rotate(Activity activity, int orientation) {
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = orientation;
        controllerOf(activity).configurationChange(config);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user leaves the screen for a moment (the lock screen, another app) and comes back. */
    static void awayAndBack(Activity activity) {
        controllerOf(activity).pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user leaves every screen opened by the test, the last first. */
    static void closeAll() {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).get().isDestroyed()) {
                opened.get(i).pause().stop().destroy();
            }
        }
        opened.clear();
    }

    /** On a saved home WiFi (not the cam's), so the app can reach the internet. */
    static void onHomeWifi() {
        // A click bound by ButterKnife ignores the next ones until the main looper has run once;
        // a test that ended right after such a click leaves that block behind.
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        Phone.onWifi("HomeNet", "192.168.31.1");
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        if (new WifiAdmin(RuntimeEnvironment.getApplication()).getConfiguration("HomeNet") == null) {
            WifiConfiguration saved = new WifiConfiguration();
            saved.SSID = "\"HomeNet\"";
            wifi.addNetwork(saved);
        }
    }

    /** The phone's last known network location. */
    static void locatedAt(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
    }

    static File write(String path, byte[] data) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
        return file;
    }

    static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** A tiny MP4: an ftyp box and an empty mdat box. */
    static File video(String path) throws IOException {
        return write(path, new byte[] {0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                'm', 'p', '4', '1', 0, 0, 0, 8, 'm', 'd', 'a', 't'});
    }

    static Bitmap bitmap() {
        Bitmap bitmap = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        return bitmap;
    }

    static File jpeg(String path) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap().compress(Bitmap.CompressFormat.JPEG, 90, out);
        return write(path, out.toByteArray());
    }

    /** The item at this adapter position, scrolled into view. */
    static View itemView(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Phone.waitFor(() -> !list.isAnimating() && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap as GestureViewHolder reads it, on the item at this adapter position. */
    static void tapItem(RecyclerView list, int position) {
        View item = itemView(list, position);
        long t = SystemClock.uptimeMillis();
        item.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        item.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The next activity this one starts (permission requests aside), its intent passed through a
     * Parcel as the system does, so Serializable extras arrive as copies.
     */
    static Intent next(Activity from, Class<? extends Activity> expected) {
        Intent[] next = new Intent[1];
        Phone.waitFor(() -> {
            next[0] = shadowOf(from).getNextStartedActivity();
            while (next[0] != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next[0].getAction())) {
                next[0] = shadowOf(from).getNextStartedActivity();
            }
            return next[0] != null;
        });
        if (expected != null) {
            assertEquals(expected.getName(), next[0].getComponent().getClassName());
        }
        Parcel parcel = Parcel.obtain();
        next[0].writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** Logs in on the LoginActivity the app opened, with the SMS code the cloud sent. */
    static void login(Intent loginIntent, String mobile) {
        DashCamsHome.signIn(open(LoginActivity.class, loginIntent), mobile);
    }

    /** The cloud's post with this title, once it is there. */
    static CloudActions.Media posted(String title) {
        CloudActions.Media[] found = new CloudActions.Media[1];
        Phone.waitFor(() -> {
            synchronized (StandInRunner.cloud.actions) {
                for (CloudActions.Media m : StandInRunner.cloud.actions.media.values()) {
                    if (title.equals(m.title)) {
                        found[0] = m;
                    }
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
