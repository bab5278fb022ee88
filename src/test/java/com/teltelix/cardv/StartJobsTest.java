package com.teltelix.cardv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.teltelix.cardv.activity.HuoDongActivity;
import com.teltelix.cardv.activity.LocalPhotoListActivity;
import com.teltelix.cardv.activity.LocalVideoListActivity;
import com.teltelix.cardv.activity.MainActivity;
import com.teltelix.cardv.entity.BegainRecordRequest;
import com.teltelix.cardv4g.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandInRunner;

/** Start jobs A1-A7: splash and update offer, main tabs, agreement, permissions, auto-connect, "+" menu, exit. */
@RunWith(StandInRunner.class)
public class StartJobsTest {
    /**
     * These are the permissions in the order the app must request them; the tests compare them as
     * lists, so both order and count matter.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE};

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller a test builds is added here, so that closeScreens can tear it down.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void onCamWifi() {
        // Each test starts on the cam hotspot, so the auto-connect runs every time a main screen
        // opens.
        Phone.onCamWifi();
    }

    /** Closes this test's screens, so that none of them hears the app's events in a later test. */
    @After
    public void closeScreens() {
        // Settling first lets replies still in flight be handled while their screens are alive,
        // instead of reaching the next test.
        settle();
        for (ActivityController<?> screen : screens) {
            // Tests such as the agreement and permission ones destroy a screen themselves but
            // leave it in the list, so those are skipped here.
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
    }

    // A1: the stand-in offers no newer version: the splash shows the version and hands over.
    @Test
    public void splashShowsVersionAndHandsOverWithoutOffer() {
        MainActivity splash = launch().get();
        // The version line is the version_name text followed directly by "1.0".
        assertEquals(splash.getString(R.string.version_name) + "1.0",
                ((TextView) splash.findViewById(R.id.version_textview)).getText().toString());
        assertEquals(FristMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // No dialog was ever shown, not just none left open.
        assertNull(ShadowDialog.getLatestDialog());
    }

    // A1: a newer version on the cloud is offered; skipping it goes on to the main screen.
    @Test
    public void updateOfferedAndSkipped() {
        int was = StandInRunner.cloud.latestVersion;
        // Version 2 is above the app's own version, so the splash offers an update.
        StandInRunner.cloud.latestVersion = 2;
        try {
            MainActivity splash = launch().get();
            // awaitDialog holds the clock, so the splash's timer cannot hand over before the offer
            // shows.
            Dialog offer = awaitDialog();
            // Three seconds of clock pass while the offer is up, and no screen may start during
            // them.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertNull("the offer holds the hand-over", shadowOf(app).getNextStartedActivity());
            click(offer, splash.getString(R.string.skip_version));
            assertEquals(FristMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        } finally {
            StandInRunner.cloud.latestVersion = was;
        }
    }

    // A1: updating downloads the stand-in's package and hands it to the installer; back from it, the app goes on.
    @Test
    public void updateDownloadsApkAndStartsInstaller() throws Exception {
        int was = StandInRunner.cloud.latestVersion;
        // Version 3 is the package the cloud serves at /apk/cardv-3.apk, which is compared below
        // with the downloaded file.
        StandInRunner.cloud.latestVersion = 3;
        // Storage is mounted so the download has somewhere to go.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try {
            File apk = new File(Environment.getExternalStorageDirectory(), "updata.apk");
            // The phone: this app installed signed by one key, and the download read as this app signed by it.
            Signature key = new Signature(new byte[] {1, 2, 3});
            PackageManager pm = app.getPackageManager();
            // Both the installed package and the archive at the download path report the same
            // package name and signature, so the two compare as equal.
            shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] {key};
            PackageInfo archive = new PackageInfo();
            archive.packageName = app.getPackageName();
            archive.signatures = new Signature[] {key};
            shadowOf(pm).setPackageArchiveInfo(apk.getPath(), archive);
            ActivityController<MainActivity> splash = launch();
            click(awaitDialog(), splash.get().getString(R.string.update_conform));
            Intent[] install = new Intent[1];
            // The download runs off the main thread, so await keeps polling for its messages until
            // the installer intent appears.
            await(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
            // The failure message prints the whole intent, so a wrong action shows what was
            // actually started.
            assertEquals(install[0].toString(), Intent.ACTION_VIEW, install[0].getAction());
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            assertEquals(apk.getPath(), install[0].getData().getPath());
            // The file on storage must match the served bytes exactly.
            try (InputStream served = new URL(StandInRunner.cloud.baseUrl() + "/apk/cardv-3.apk").openStream()) {
                assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
            }
            // Pausing and resuming stands for coming back from the installer, and the splash then
            // hands over.
            splash.pause().resume();
            assertEquals(FristMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        } finally {
            StandInRunner.cloud.latestVersion = was;
        }
    }

    // A1 rule: a download that is not this app's package is deleted, not installed.
    @Test
    public void foreignDownloadIsRefused() {
        // This uses version 4 with storage mounted; the download must fail with the message and
        // leave no updata.apk behind.
        updateFailsWithMessage(4, Environment.MEDIA_MOUNTED);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "updata.apk").exists());
    }

    // A1: with the phone's storage unmounted there is nowhere to download to: the update fails with a message.
    @Test
    public void updateWithoutStorageFailsWithMessage() {
        // This is the same version 3 as a good update, but with storage unmounted.
        updateFailsWithMessage(3, Environment.MEDIA_UNMOUNTED);
    }

    /** Confirms the update to the given version; the download fails with a message and the app moves on. */
    private void updateFailsWithMessage(int version, String storageState) {
        int was = StandInRunner.cloud.latestVersion;
        StandInRunner.cloud.latestVersion = version;
        ShadowEnvironment.setExternalStorageState(storageState);
        try {
            MainActivity splash = launch().get();
            click(awaitDialog(), splash.getString(R.string.update_conform));
            String failed = splash.getString(R.string.download_apk_failed);
            // Waiting for the failure toast holds the clock; only afterwards does nextStarted move
            // it toward the hand-over.
            await(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(FristMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        } finally {
            StandInRunner.cloud.latestVersion = was;
        }
    }

    // A2
    @Test
    public void tabsSwitchPages() {
        FristMainActivity main = openMain();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        ViewPager pages = main.findViewById(R.id.vpContent);
        int selected = main.getResources().getColor(R.color.tab_select_color);
        // Going 1, 2, 0 lands on a different tab at each step and ends back on the first page.
        for (int position : new int[] {1, 2, 0}) {
            ((View) tabs.getTabAt(position).getCustomView().getParent()).performClick();
            idle();
            assertEquals(position, pages.getCurrentItem());
            assertEquals(position, FristMainActivity.getCurrentPage());
            // The main screen's getGridView must be the very fragment of the selected page.
            assertSame(main.fragments.get(position), main.getGridView());
            for (int i = 0; i < tabs.getTabCount(); i++) {
                TextView name = tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_name);
                // For each tab, the tab_select_color must be on its name exactly when that tab is
                // the selected one.
                assertEquals(i == position, name.getCurrentTextColor() == selected);
            }
        }
    }

    // A3
    @Test
    public void agreementShownOnceOnFirstStart() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // On a fresh start the key is absent, so the read falls back to true.
        assertTrue(prefs.getBoolean("ShowProtocol", true));
        ActivityController<FristMainActivity> first = startMain();
        FristMainActivity main = first.get();
        Dialog agreement = dialogWith(main.getString(R.string.xieyi_title));
        click(agreement, main.getString(R.string.protocol_agree));
        assertFalse(agreement.isShowing());
        assertFalse(main.isFinishing());
        // Agreeing writes false, and that is what keeps the second start quiet.
        assertFalse(prefs.getBoolean("ShowProtocol", true));
        first.pause().stop().destroy();
        startMain();
        // dialogWith counts only showing dialogs, so the first start's dismissed agreement does
        // not match here.
        assertNull(dialogWith(main.getString(R.string.xieyi_title)));
    }

    // A4: the five permissions are asked for; once granted, the next start asks nothing.
    @Test
    public void permissionsAskedAndAnswered() {
        ActivityController<FristMainActivity> first = startMain();
        FristMainActivity main = first.get();
        // The shadow records the latest requestPermissions call, with its code and its list.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(request.requestedPermissions));
        // Granting in the shadow makes the next start find every permission already held. The
        // all-zero results array reads as PERMISSION_GRANTED (0) for each of the five.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[PERMISSIONS.length]);
        first.pause().stop().destroy();
        // null means the second start made no request at all.
        assertNull(shadowOf(startMain().get()).getLastRequestedPermission());
    }

    // A4 rule: where the system would explain a permission, each handler goes on with the request.
    @Test
    public void rationaleHandlersGoOnToRequest() {
        for (String permission : PERMISSIONS) {
            // Every permission is flagged as needing an explanation, so each rationale branch is
            // taken.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        FristMainActivity main = openMain();
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
    }

    // A5
    @Test
    public void connectsToCamAndStartsRecording() {
        boolean was = StandInRunner.device.isRecording();
        // The cam records on its own; setting its clock stops it, and the app starts it again.
        StandInRunner.device.setRecording(true);
        // The subscriber counts BegainRecordRequest events, which are posted when the app asks the
        // cam to record.
        RecordStarts starts = new RecordStarts();
        // Registering before the main screen opens means no early event is missed.
        EventBus.getDefault().register(starts);
        try {
            FristMainActivity main = openMain();
            // The test needs all three at once: the main screen connected, at least one start
            // request, and the device recording.
            Phone.waitFor(() -> main.connected && starts.count > 0 && StandInRunner.device.isRecording());
        } finally {
            // Unregistering in finally keeps the subscriber from counting events in later tests.
            EventBus.getDefault().unregister(starts);
            StandInRunner.device.setRecording(was);
        }
    }

    // A6
    @Test
    public void plusMenuOpensEachEntry() {
        FristMainActivity main = openMain();
        View menu = main.findViewById(R.id.menuLayout);
        // Entries pair with targets by index, so f_A and f_C both lead to LocalVideoListActivity.
        int[] items = {R.id.f_A, R.id.f_B, R.id.f_C, R.id.f_D};
        Class<?>[] targets = {LocalVideoListActivity.class, LocalPhotoListActivity.class, LocalVideoListActivity.class,
                HuoDongActivity.class};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(R.id.add).performClick();
            // 500 ms of clock let the menu finish showing before its visibility is checked.
            idleFor(500);
            assertEquals(View.VISIBLE, menu.getVisibility());
            main.findViewById(items[i]).performClick();
            // The started intent is read without waiting, so the item's click must start its
            // screen at once.
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(targets[i].getName(), opened.getComponent().getClassName());
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(targets[i].asSubclass(Activity.class), opened);
            // The opened screen joins screens so that closeScreens takes it down after the test.
            this.screens.add(screen);
            assertFalse(screen.setup().get().isFinishing());
            idleFor(500);
            assertEquals(View.GONE, menu.getVisibility());
        }
    }

    // A7: the first back only warns, a second one leaves.
    @Test
    public void backTwiceLeavesApp() {
        FristMainActivity main = openMain();
        // idle does not move the clock, so the second press falls well inside the window the
        // warning opens.
        pressBack(main);
        assertEquals(main.getString(R.string.exit_application), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    // A7: the exit button (declining the agreement) leaves the app.
    @Test
    public void exitButtonLeavesApp() {
        FristMainActivity main = openMain();
        click(dialogWith(main.getString(R.string.protocol_disagree)), main.getString(R.string.protocol_disagree));
        assertTrue(main.isFinishing());
    }

    // A7 rule: the splash ignores back.
    @Test
    public void splashIgnoresBack() {
        MainActivity splash = launch().get();
        pressBack(splash);
        pressBack(splash);
        assertFalse(splash.isFinishing());
    }

    /**
     * EventBus calls onStart on the thread that posts the event, so count is volatile for the test
     * thread to read.
     */
    public static class RecordStarts {
        public volatile int count;

        @Subscribe
        public void onStart(BegainRecordRequest request) {
            count++;
        }
    }

    private ActivityController<MainActivity> launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class, launch);
        // The splash is added before setup, so it is closed even if setup fails partway.
        screens.add(splash);
        return splash.setup();
    }

    private FristMainActivity openMain() {
        return startMain().get();
    }

    /** The main screen as the splash opens it. */
    private ActivityController<FristMainActivity> startMain() {
        // An explicit intent opens the main screen the way the splash does, skipping the splash
        // itself.
        ActivityController<FristMainActivity> main = Robolectric.buildActivity(FristMainActivity.class,
                new Intent(app, FristMainActivity.class));
        screens.add(main);
        main.setup();
        // Idling after setup lets posted start work run, such as the agreement dialog and the
        // permission request.
        idle();
        return main;
    }

    /** The showing dialog with this text, or null. */
    private static Dialog dialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also keeps dismissed dialogs, hence the isShowing test.
            if (dialog.isShowing() && Phone.find(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        return null;
    }

    private Intent nextStarted() {
        Intent[] next = new Intent[1];
        // waitFor moves the clock, so a timed hand-over fires while this waits.
        Phone.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for the update offer without moving the clock, as the reply comes within the splash's time. */
    private static Dialog awaitDialog() {
        // The latest dialog can be one already dismissed, so it must also be showing.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Runs the main looper as messages arrive from other threads, without moving its clock. */
    private static void await(BooleanSupplier condition) {
        // The cast needs the paused looper mode; in any other mode it throws.
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        boolean reached;
        // The loop stops when the condition holds or after 10 s of real time. reached keeps the
        // last result, so the assertion uses the same check that ended the loop.
        for (long end = System.nanoTime() + 10_000_000_000L; !(reached = condition.getAsBoolean()) && System.nanoTime() < end; ) {
            // poll waits up to 100 ms for a message posted from another thread, and idle then runs
            // whatever is due without moving the clock.
            looper.poll(100);
            looper.idle();
        }
        assertTrue("condition not reached in time", reached);
    }

    /** Lets replies still on their way from the stand-ins arrive (clock held), so none lands in a later test. */
    private static void settle() {
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        // Settling stops at the first 200 ms with no message, and in any case after 3 s.
        for (long end = System.nanoTime() + 3_000_000_000L; System.nanoTime() < end; ) {
            looper.poll(200);
            if (looper.isIdle()) {
                return;
            }
            looper.idle();
        }
    }

    private static void click(Dialog dialog, String text) {
        // A missing button gives a NullPointerException here rather than a named assertion.
        Phone.find(dialog.getWindow().getDecorView(), text).performClick();
        idle();
    }

    private static void pressBack(Activity activity) {
        // onKeyDown is called directly with only the down event, without dispatch through the
        // window.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
