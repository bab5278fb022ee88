/*
 * Checks the app's device settings screens against the simulated dash cam that StandInRunner
 * shares as `device`, driving the real activities under Robolectric. Before each test the phone
 * joins the cam's WiFi and a connectivity broadcast makes the app load the cam's config. After
 * each test NetworkGet's request queue is drained so late replies cannot reach the next test. Most
 * tests read the device's current value, change it through a page, wait for the device to hold it,
 * reopen a page to see it read back, and then set the old value again so the shared device is left
 * as it was found. Private fields such as SwitchView's state and NetworkGet's queue are read by
 * reflection.
 */
package com.teltelix.cardv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.teltelix.cardv.Phone;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.RequestConfigManager;
import com.teltelix.cardv.view.SwitchView;
import com.teltelix.cardv4g.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInRunner;
import standin.device.DashCamServer;

/** The device's settings (jobs F1-F15, F17), from SettingActivity and the pages it opens. */
@RunWith(StandInRunner.class)
public class DeviceSettingsJobsTest {
    /**
     * Indexed by the device's value 0..3 for the settings keyed "2011" and "3038"; for example, 2
     * gives "Medium", which the factory reset test expects for "2011".
     */
    private static final String[] LEVELS = {"Off", "Low", "Medium", "High"};
    /**
     * One device object is shared by every test in the run, so any setting left changed carries
     * into later tests; this is why tests restore what they change.
     */
    private final DashCamServer device = StandInRunner.device;
    private Application app;

    /**
     * Runs before each test, so every test starts with the app already holding the cam's config.
     */
    @Before
    public void onCamWifi() {
        app = RuntimeEnvironment.getApplication();
        onCamWifi(app);
    }

    /** The phone joins the cam's WiFi and says so; the app's WiFi watcher greets the cam and loads its config. */
    static void onCamWifi(Application app) {
        Phone.onCamWifi();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The broadcast carries the active network info, so the app's receiver sees the network
        // the phone has just joined.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, cm.getActiveNetworkInfo()));
        // Returns only once the loaded config has a GSENSOR node and NetworkGet has no request
        // left queued, so no test starts while the app is still talking to the cam.
        Phone.waitFor(() -> RequestConfigManager.getSingleton().findCmdNodeByKey(Const.GSENSOR) != null
                && queue().isEmpty());
    }

    /** Lets the replies still on their way reach this test's screens. */
    @After
    public void settle() {
        // Waits until the queue is empty, so replies to this test's requests are handled before
        // the next test's screens exist.
        settle(false);
    }

    /**
     * Waits until the queue's emptiness differs from busy: true waits for at least one request to
     * be queued, and false waits for the queue to drain. Calling true and then false waits for a
     * request to go out and then for it to finish.
     */
    static void settle(boolean busy) {
        Phone.waitFor(() -> queue().isEmpty() != busy);
    }

    static List<?> queue() {
        // Reads NetworkGet's private static "list" by reflection; callers only use isEmpty on it,
        // so the wildcard element type is enough.
        return ReflectionHelpers.getStaticField(com.teltelix.cardv.utils.NetworkGet.class, "list");
    }

    private SettingActivity openSettings() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app, SettingActivity.class)).setup().get();
        // Returns only after the activity has set its dirty flag, so the checks see the page after
        // it has filled itself in.
        Phone.waitFor(() -> settings.dirty);
        return settings;
    }

    /** Taps a row of the settings page and opens the screen it starts, with the app's intent. */
    private <T extends Activity> T open(Activity from, int row, Class<T> page) {
        from.findViewById(row).performClick();
        // Takes, and so removes, the intent the click started; if nothing was started it is null
        // and the next line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), next.getComponent().getClassName());
        // The page is built from the app's own intent, so any extras the settings page put in
        // reach the page under test.
        return Robolectric.buildActivity(page, next).setup().get();
    }

    static int state(SwitchView v) {
        // Reads SwitchView's private state; these tests treat 4 as on and 1 as off, for example a
        // device value of 1 for "2006" must show 4.
        return ReflectionHelpers.getField(v, "state");
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void choose(Activity page, int position) {
        ListView list = page.findViewById(R.id.listView);
        // Clicks the list row at position with no view and the position as its id, as a tap on
        // that row would.
        list.performItemClick(null, position, position);
    }

    /** Sets a device setting as another client of the cam would (a test precondition). */
    private void deviceCommand(String cmd, int par) throws IOException {
        // Sends the command straight to the cam's HTTP interface; cmd and par go into the query
        // unencoded, which works for the plain numbers passed here.
        try (InputStream in = new URL("http://" + Const.host + "/?custom=1&cmd=" + cmd + "&par=" + par).openStream()) {
            // Reading the whole reply makes sure the cam has handled the command before the test
            // opens any screen.
            in.readAllBytes();
        }
    }

    @Test
    public void showsCurrentSettingsAndFirmwareVersion() {
        SettingActivity settings = openSettings();
        // The firmware version comes back from the cam asynchronously, so the help row is polled
        // until it contains VERSION.
        Phone.waitFor(() -> text(settings, R.id.tv_help).contains(DashCamServer.VERSION));
        // Rows as allconfig.xml shows them; video quality and loop time stay hidden on this page.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.capture_pic_size).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.cell3).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.tv_shipinzl).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.cyclic_time).getVisibility());
        assertEquals(LEVELS[device.getSetting("2011")], text(settings, R.id.mv_gensor_value));
        assertEquals(LEVELS[device.getSetting("3038")], text(settings, R.id.device_text3));
        // The device's photo size value 0..3 picks the label, for example 2 gives "5M".
        assertEquals(new String[] {"12M", "8M", "5M", "3M"}[device.getSetting("1002")], text(settings, R.id.capture_pic_size_value));
        // A device value of 1 must show the switch on (4); any other value must show it off (1).
        assertEquals(device.getSetting("2006") == 1 ? 4 : 1, state(settings.findViewById(R.id.motion_detection)));
        assertEquals(Phone.CAM_SSID, text(settings, R.id.wifi_name));
    }

    @Test
    public void recordSwitchStartsAndStopsRecording() {
        SwitchView sw = openSettings().findViewById(R.id.record_switch);
        // If recording is already on, it is stopped first, so the two clicks below always test
        // start and then stop.
        if (state(sw) == 4) {
            sw.performClick();
            Phone.waitFor(() -> state(sw) == 1 && !device.isRecording());
        }
        sw.performClick();
        Phone.waitFor(() -> device.isRecording() && state(sw) == 4);
        sw.performClick();
        Phone.waitFor(() -> !device.isRecording() && state(sw) == 1);
    }

    @Test
    public void motionDetectionSwitchReachesDevice() {
        SettingActivity settings = openSettings();
        // The value is 0 or 1, so 1 - was is always the other value.
        int was = device.getSetting("2006");
        ((SwitchView) settings.findViewById(R.id.motion_detection)).performClick();
        Phone.waitFor(() -> device.getSetting("2006") == 1 - was && !settings.progressHud7.isShowing());
        SettingActivity again = openSettings();
        SwitchView sw = again.findViewById(R.id.motion_detection);
        // The new value is 1 - was, so for was = 1 the device now holds 0 and the reopened switch
        // must be off (1).
        assertEquals(was == 1 ? 1 : 4, state(sw));
        sw.performClick();
        Phone.waitFor(() -> device.getSetting("2006") == was);
    }

    @Test
    public void videoQualityReachesDevice() {
        int was = device.getSetting("2002");
        VideoQualityActvity page = Robolectric.buildActivity(VideoQualityActvity.class,
                new Intent(app, VideoQualityActvity.class)).setup().get();
        assertEquals(was, page.getSelectedPosition());
        // (was + 1) % 4 is always a different quality; for example, was = 3 chooses row 0.
        choose(page, (was + 1) % 4);
        Phone.waitFor(() -> device.getSetting("2002") == (was + 1) % 4 && !page.progressHud9.isShowing());
        openSettings();
        VideoQualityActvity again = Robolectric.buildActivity(VideoQualityActvity.class,
                new Intent(app, VideoQualityActvity.class)).setup().get();
        assertEquals((was + 1) % 4, again.getSelectedPosition());
        // Chooses the old row on the second page to put the device back as it was.
        choose(again, was);
        Phone.waitFor(() -> device.getSetting("2002") == was);
    }

    @Test
    public void loopTimeReachesDevice() {
        int was = device.getSetting("2003");
        CyclicTimeActivity page = Robolectric.buildActivity(CyclicTimeActivity.class,
                new Intent(app, CyclicTimeActivity.class)).setup().get();
        // Rows are the loop times 1..3 (3, 5, 10 min); the device reports the time, the row is one less.
        assertEquals(was - 1, page.getSelectedIndex());
        // Always a row other than the current one (was - 1): was 1 gives row 1, was 2 gives row 2,
        // and was 3 gives row 0.
        int other = was % 3;
        choose(page, other);
        // The device holds the row plus one, so row 0 must arrive as 1.
        Phone.waitFor(() -> device.getSetting("2003") == other + 1);
        openSettings();
        CyclicTimeActivity again = Robolectric.buildActivity(CyclicTimeActivity.class,
                new Intent(app, CyclicTimeActivity.class)).setup().get();
        assertEquals(other, again.getSelectedIndex());
        choose(again, was - 1);
        Phone.waitFor(() -> device.getSetting("2003") == was);
    }

    @Test
    public void photoSizeReachesDeviceAndShows() {
        SettingActivity settings = openSettings();
        int was = device.getSetting("1002");
        CapturePicSizeActivity page = open(settings, R.id.capture_pic_size, CapturePicSizeActivity.class);
        assertEquals(was, page.getSelectedPosition());
        // 3 - was mirrors the value (0 with 3, 1 with 2) and can never equal was, so a real change
        // is always sent.
        choose(page, 3 - was);
        Phone.waitFor(() -> device.getSetting("1002") == 3 - was);
        // A freshly opened settings page must show the label for the new size.
        assertEquals(new String[] {"12M", "8M", "5M", "3M"}[3 - was], text(openSettings(), R.id.capture_pic_size_value));
        // The first page is still alive, so it is used again to restore the old size.
        choose(page, was);
        Phone.waitFor(() -> device.getSetting("1002") == was);
    }

    @Test
    public void gSensorLevelReachesDeviceAndShows() {
        SettingActivity settings = openSettings();
        int was = device.getSetting("2011");
        GSensorActivity page = open(settings, R.id.mv_gensor, GSensorActivity.class);
        // As with photo size, 3 - was always differs from the current level.
        choose(page, 3 - was);
        Phone.waitFor(() -> device.getSetting("2011") == 3 - was);
        assertEquals(LEVELS[3 - was], text(openSettings(), R.id.mv_gensor_value));
        choose(page, was);
        Phone.waitFor(() -> device.getSetting("2011") == was);
    }

    @Test
    public void parkingMonitorLevelReachesDeviceAndShows() {
        SettingActivity settings = openSettings();
        int was = device.getSetting("3038");
        GSensorActivity page = open(settings, R.id.cell3, GSensorActivity.class);
        // Opened from this row, the same page must run in its parking mode and write "3038" rather
        // than "2011".
        assertTrue(page.parkDetection);
        choose(page, 3 - was);
        Phone.waitFor(() -> device.getSetting("3038") == 3 - was);
        assertEquals(LEVELS[3 - was], text(openSettings(), R.id.device_text3));
        choose(page, was);
        Phone.waitFor(() -> device.getSetting("3038") == was);
    }

    /** Opens the rename dialog, lets the user type name and confirms it. */
    private void rename(SettingActivity settings, String name) {
        settings.findViewById(R.id.wifi_name_line).performClick();
        EditText edit = settings.wifiNameDialog.getEditText();
        // The dialog must start with the current name, so callers need the phone on CAM_SSID; the
        // tests that switch networks call Phone.onCamWifi before renaming back.
        assertEquals(Phone.CAM_SSID, edit.getText().toString());
        edit.setText(name);
        Phone.clickDialogButton(settings.getString(R.string.conform));
    }

    @Test
    public void renameWifiReachesDeviceAndPhoneReconnects() {
        SettingActivity settings = openSettings();
        String was = device.getSsid();
        rename(settings, "MY_CAR_CAM");
        Phone.waitFor(() -> "MY_CAR_CAM".equals(device.getSsid()));
        // A one-element array lets the lambda store the intent it finds, because a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        Phone.waitFor(() -> (next[0] = shadowOf(settings).getNextStartedActivity()) != null);
        // After a rename the app sends the user to the system WiFi settings to join the renamed
        // network.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, next[0].getAction());
        // Once the queue has drained, no second start may be waiting, which shows the confirm was
        // handled only once.
        settle(false);
        // Confirmed once: one rename, one hand-over to the WiFi settings.
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertFalse(settings.progressHud7.isShowing());
        // Once the phone has joined the renamed WiFi, the page shows its name.
        Phone.onWifi("MY_CAR_CAM", System.getProperty("cardv.device.ip"));
        SettingActivity again = openSettings();
        assertEquals("MY_CAR_CAM", text(again, R.id.wifi_name));
        // Back on the cam's usual WiFi, the rename dialog again shows CAM_SSID, as rename expects.
        Phone.onCamWifi();
        rename(openSettings(), was);
        Phone.waitFor(() -> was.equals(device.getSsid()));
    }

    @Test
    public void wifiNameWithSpacesAndAmpersandReachesDeviceWhole() {
        SettingActivity settings = openSettings();
        String was = device.getSsid();
        // The space and the ampersand must reach the device inside one name, not split it or be
        // dropped.
        rename(settings, "My Car&Cam 1");
        Phone.waitFor(() -> "My Car&Cam 1".equals(device.getSsid()));
        // Waits for, and removes, the hand-over to WiFi settings before the next page is opened.
        Phone.waitFor(() -> shadowOf(settings).getNextStartedActivity() != null);
        rename(openSettings(), was);
        Phone.waitFor(() -> was.equals(device.getSsid()));
    }

    @Test
    public void wifiNameStopsAtTwentyFiveCharacters() {
        SettingActivity settings = openSettings();
        String was = device.getSsid();
        settings.findViewById(R.id.wifi_name_line).performClick();
        EditText edit = settings.wifiNameDialog.getEditText();
        String name = "ABCDEFGHIJKLMNOPQRSTUVWXY";
        // Replaces the whole text with 25 characters and then puts the cursor at the end, so the
        // appended character is a 26th one.
        edit.getText().replace(0, edit.length(), name);
        edit.setSelection(edit.length());
        // The extra character is refused: a toast warns and the text stays at the 25 characters.
        edit.getText().append('Z');
        assertEquals(settings.getString(R.string.wifi_name_alert), ShadowToast.getTextOfLatestToast());
        assertEquals(name, edit.getText().toString());
        Phone.clickDialogButton(settings.getString(R.string.conform));
        Phone.waitFor(() -> name.equals(device.getSsid()));
        Phone.waitFor(() -> shadowOf(settings).getNextStartedActivity() != null);
        rename(openSettings(), was);
        Phone.waitFor(() -> was.equals(device.getSsid()));
    }

    @Test
    public void emptyWifiNameIsRefused() {
        SettingActivity settings = openSettings();
        String was = device.getSsid();
        rename(settings, "");
        // The cam answers with a failure Status: the name stays and the phone is not sent to reconnect.
        settle(true);
        settle(false);
        assertEquals(was, device.getSsid());
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    private WifiPassWordActivity typePassword(SettingActivity settings, String password, String again) {
        // Opens the password page from the settings row and fills both fields; the page must show
        // the current name CAM_SSID.
        WifiPassWordActivity page = open(settings, R.id.wifi_password, WifiPassWordActivity.class);
        assertEquals(Phone.CAM_SSID, text(page, R.id.wifi_name_modify));
        ((EditText) page.findViewById(R.id.modify_wifi_password)).setText(password);
        ((EditText) page.findViewById(R.id.wifi_password_again)).setText(again);
        // The right-hand title button submits the form; callers check the outcome.
        page.findViewById(R.id.txt_right).performClick();
        return page;
    }

    @Test
    public void wifiPasswordReachesDeviceAndPhoneReconnects() {
        SettingActivity settings = openSettings();
        String was = device.getPassword();
        WifiPassWordActivity page = typePassword(settings, "car2024pass", "car2024pass");
        // Waits for both the device's new password and the page closing, which happen after the
        // cam replies.
        Phone.waitFor(() -> "car2024pass".equals(device.getPassword()) && page.isFinishing());
        // As with rename, the app hands the user to WiFi settings to rejoin with the new password.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
        WifiPassWordActivity back = typePassword(openSettings(), was, was);
        Phone.waitFor(() -> was.equals(device.getPassword()) && back.isFinishing());
    }

    @Test
    public void wifiPasswordWithSpacesAndAmpersandReachesDeviceWhole() {
        String was = device.getPassword();
        WifiPassWordActivity page = typePassword(openSettings(), "my car&cam 1", "my car&cam 1");
        Phone.waitFor(() -> page.isFinishing());
        assertEquals("my car&cam 1", device.getPassword());
        WifiPassWordActivity back = typePassword(openSettings(), was, was);
        Phone.waitFor(() -> was.equals(device.getPassword()) && back.isFinishing());
    }

    @Test
    public void wifiPasswordOutOfRangeOrMismatchedIsRefused() {
        SettingActivity settings = openSettings();
        String was = device.getPassword();
        // Seven characters is refused as out of range, and below fourteen characters is refused
        // too, so the accepted length lies strictly between those two.
        WifiPassWordActivity page = typePassword(settings, "1234567", "1234567");
        assertEquals(page.getString(R.string.wifi_too_long), ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.modify_wifi_password)).setText("12345678901234");
        ((EditText) page.findViewById(R.id.wifi_password_again)).setText("12345678901234");
        page.findViewById(R.id.txt_right).performClick();
        assertEquals(page.getString(R.string.wifi_too_long), ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.modify_wifi_password)).setText("car2024pass");
        ((EditText) page.findViewById(R.id.wifi_password_again)).setText("car2024past");
        page.findViewById(R.id.txt_right).performClick();
        assertEquals(page.getString(R.string.wifi_password_inconsistent), ShadowToast.getTextOfLatestToast());
        Phone.waitFor(() -> true);
        // None of the three refused attempts reached the device, and the page stays open.
        assertEquals(was, device.getPassword());
        assertFalse(page.isFinishing());
    }

    private static long count(List<String> files, String ext) {
        // Counts names ending in ext but not in "V" + ext; for example, "A.MOV" counts and
        // "AV.MOV" does not.
        return files.stream().filter(f -> f.endsWith(ext) && !f.endsWith("V" + ext)).count();
    }

    @Test
    public void storageCapacityShowsCardContents() throws IOException {
        SettingActivity settings = openSettings();
        List<String> files = device.getFiles();
        StorageCapacityActivity page = open(settings, R.id.tv_rongliang, StorageCapacityActivity.class);
        // The video count, photo count and size arrive asynchronously, so the page is polled until
        // all three show and the progress HUD is gone.
        Phone.waitFor(() -> text(page, R.id.tv_desp).contains(String.valueOf(count(files, ".MOV")))
                && text(page, R.id.tv_des).contains(String.valueOf(count(files, ".JPG")))
                && text(page, R.id.tv_size).endsWith("G") && !page.progressHud8.isShowing());
        // With no videos a count of 0 could pass by chance, so the card must hold at least one.
        assertTrue(count(files, ".MOV") > 0);
    }

    @Test
    public void formatEmptiesTheCard() throws IOException {
        Path card = device.getFolder().toPath().resolve("CARDV");
        // The card folder is copied aside first because formatting empties the shared device for
        // later tests.
        Path saved = Files.createTempDirectory("card");
        copy(card, saved);
        try {
            StorageCapacityActivity page = open(openSettings(), R.id.tv_rongliang, StorageCapacityActivity.class);
            Phone.waitFor(() -> !page.progressHud8.isShowing());
            page.findViewById(R.id.formatt_button).performClick();
            Phone.clickDialogButton(page.getString(R.string.conform));
            Phone.waitFor(page::isFinishing);
            assertEquals(page.getString(R.string.format_success), ShadowToast.getTextOfLatestToast());
            assertTrue(device.getFiles().isEmpty());
        } finally {
            // Restores the card even if the test fails; copy adds the saved files back into the
            // folder that formatting emptied.
            copy(saved, card);
        }
    }

    private static void copy(Path from, Path to) throws IOException {
        // Files.walk yields a directory before its contents, so each directory exists before files
        // are copied into it.
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                // Resolving by the relative path's string maps each source path onto the target
                // tree.
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
                }
            }
        }
    }

    @Test
    public void factoryResetRestoresDefaults() throws IOException {
        // Sets the value to 0 ("Off") directly on the cam, so the reset visibly changes it.
        deviceCommand("2011", 0);
        SettingActivity settings = openSettings();
        assertEquals("Off", text(settings, R.id.mv_gensor_value));
        settings.findViewById(R.id.btn_tuchu).performClick();
        Phone.clickDialogButton(settings.getString(R.string.conform));
        // After the reset the device must hold 2 and the page must show "Medium".
        Phone.waitFor(() -> device.getSetting("2011") == 2 && "Medium".equals(text(settings, R.id.mv_gensor_value)));
        assertEquals(settings.getString(R.string.system_reset_success), ShadowToast.getTextOfLatestToast());
        assertFalse(settings.progressHud7.isShowing());
    }

    @Test
    public void unregisterClearsRegistration() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Stores a registration so that unregistering has something to clear.
        prefs.edit().putString("hdid", "HD0001").putString("cardv_register", "1").commit();
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.btn_jiechu).performClick();
        Phone.clickDialogButton(settings.getString(R.string.conform));
        // The keys are left as empty strings rather than removed, since a removed key would return
        // the null default.
        assertEquals("", prefs.getString("hdid", null));
        assertEquals("", prefs.getString("cardv_register", null));
        assertEquals(FeatureSelectActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals(settings.getString(R.string.jiechu_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bigFileDownloadSwitchIsKept() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // A missing key counts as on (true).
        boolean was = prefs.getBoolean(SettingActivity.DOWNLOAD_KEY, true);
        SwitchView sw = openSettings().findViewById(R.id.check_download);
        // The stored value decides the switch: true shows 4 and false shows 1.
        assertEquals(was ? 4 : 1, state(sw));
        sw.performClick();
        // Reading with was as the default proves the flipped value was really written.
        assertEquals(!was, prefs.getBoolean(SettingActivity.DOWNLOAD_KEY, was));
        assertEquals(was ? 1 : 4, state(openSettings().findViewById(R.id.check_download)));
        // Clicks the first page's switch again to put the preference back.
        sw.performClick();
        assertEquals(was, prefs.getBoolean(SettingActivity.DOWNLOAD_KEY, !was));
    }

    @Test
    public void aboutShowsVersionCompanySiteAndAgreement() {
        AboutUsActivity about = open(openSettings(), R.id.tv_help, AboutUsActivity.class);
        // The version row must contain the version label followed by "1.0".
        assertTrue(text(about, R.id.version_textview).contains(about.getString(R.string.about_us_version) + "1.0"));
        about.findViewById(R.id.device_set_btn).performClick();
        Intent site = shadowOf(about).getNextStartedActivity();
        assertEquals(MediaDetailActivity.class.getName(), site.getComponent().getClassName());
        assertEquals(Const.cloudVendor, site.getStringExtra("mediaUrl"));
        // Runs the main looper's queued work before the second click.
        ShadowLooper.idleMainLooper();
        ProtocolActivity agreement = open(about, R.id.help_btn, ProtocolActivity.class);
        WebView web = findWebView(agreement.getWindow().getDecorView());
        // Only the start up to "t=" is checked; whatever follows t= is not compared.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(StandInRunner.cloud.baseUrl() + "/protocol_zx.html?t="));
    }

    /**
     * Depth-first search that returns the first WebView in tree order, or null if there is none;
     * the loop condition skips children of views that are not groups.
     */
    static WebView findWebView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = findWebView(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }
}
