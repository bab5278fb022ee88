/*
 * Covers how the device tab picks and joins WiFi networks. It lists and rescans nearby networks,
 * joins the cam by a typed or saved password, handles a failed add, switches between home and the
 * cam, keeps the cam recording when the app opens on its WiFi, and renames the cam's WiFi. Each
 * test starts a fresh process and closes every activity afterwards. openSelector builds the home
 * scene and returns the selector once two networks are listed. listed, tapNetwork and typePassword
 * drive the list and the password dialog. assertLiveViewAfterJoining checks the end state shared
 * by the join tests, using the tab field set by openSelector or the test.
 */
package com.teltelix.cardv.fragment;

import static com.teltelix.cardv.fragment.DeviceTab.HOME_SSID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.teltelix.cardv.FristMainActivity;
import com.teltelix.cardv.Phone;
import com.teltelix.cardv.StartJobsTest;
import com.teltelix.cardv.activity.SettingActivity;
import com.teltelix.cardv.utils.DeviceSingleton;
import com.teltelix.cardv.utils.ToogleWifiTool;
import com.teltelix.cardv4g.R;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInRunner;

/** Jobs B1-B4: the phone's WiFi and the dash cam's hotspot, from the main screen's device tab. */
@RunWith(StandInRunner.class)
public class WifiJobsTest {
    private static final String CAM = Phone.CAM_SSID;
    /**
     * Null until openSelector or a test sets it; assertLiveViewAfterJoining and
     * b2_tooShortPasswordRefused read it.
     */
    private SecondTabFragment tab;

    @Before
    public void newProcess() throws Exception {
        DeviceTab.newProcess();
    }

    @After
    public void close() {
        DeviceTab.closeAll();
    }

    /** At home, the device tab offers the nearby networks. */
    private WifiSelectorFragment openSelector() {
        DeviceTab.save(HOME_SSID, "homepass1");
        DeviceTab.join(HOME_SSID);
        // The phone is on a saved home network and sees two networks, the cam at -40 and home at
        // -60.
        DeviceTab.nearby(DeviceTab.network(CAM, -40), DeviceTab.network(HOME_SSID, -60));
        SecondTabFragment tab = DeviceTab.select(DeviceTab.openMain().get());
        // Waiting for exactly two entries keeps tests from acting on a list the scan has not
        // filled yet.
        Phone.waitFor(() -> DeviceTab.shown(tab) instanceof WifiSelectorFragment
                && listed((WifiSelectorFragment) DeviceTab.shown(tab)).size() == 2);
        // Stored so later checks can ask the tab what it shows.
        this.tab = tab;
        return (WifiSelectorFragment) DeviceTab.shown(tab);
    }

    private static List<String> listed(WifiSelectorFragment selector) {
        ListView list = selector.getView().findViewById(R.id.listView);
        List<String> names = new ArrayList<>();
        // The adapter is checked on every pass, so an unset adapter yields an empty list. Each row
        // view is built from the adapter to read its name.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.textView_wifiname);
            names.add(name.getText().toString());
        }
        return names;
    }

    private static void tapNetwork(WifiSelectorFragment selector, String ssid) {
        ListView list = selector.getView().findViewById(R.id.listView);
        int i = listed(selector).indexOf(ssid);
        // The SSID's index among the listed names serves as both the position and the id of the
        // click.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    private static void typePassword(String password) {
        // The password goes into the latest dialog's text field, and the dialog is confirmed with
        // the button whose label is R.string.conform.
        EditText edit = (EditText) Phone.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), null);
        edit.setText(password);
        Phone.clickDialogButton(RuntimeEnvironment.getApplication().getString(R.string.conform));
    }

    /** The device tab, once the phone is on the cam's WiFi, shows the live view. */
    private void assertLiveViewAfterJoining() {
        // DeviceTab.joinEnabledNetwork must return the cam's SSID before the tab is expected to
        // show the live view. ToogleWifiTool must then name the cam and report WIFI_TOOGLING.
        assertEquals(CAM, DeviceTab.joinEnabledNetwork());
        Phone.waitFor(() -> DeviceTab.shown(tab) instanceof RealTimeFragment);
        assertEquals(CAM, ToogleWifiTool.getInstance().getCarDVSSID());
        assertEquals(ToogleWifiTool.WIFI_TOOGLING, ToogleWifiTool.getInstance().netStatus);
    }

    @Test
    public void b1_nearbyNetworksListedAndRescanned() {
        WifiSelectorFragment selector = openSelector();
        // The expected order puts the stronger cam signal (-40) before home (-60).
        assertEquals(List.of(CAM, HOME_SSID), listed(selector));

        DeviceTab.nearby(DeviceTab.network(CAM, -40), DeviceTab.network(HOME_SSID, -60), DeviceTab.network("Cafe", -70));
        selector.getView().findViewById(R.id.refresh_wifi).performClick();
        // Waiting for three entries shows the refresh button reread the scan results; the weaker
        // network at -70 is expected last.
        Phone.waitFor(() -> listed(selector).size() == 3);
        assertEquals(List.of(CAM, HOME_SSID, "Cafe"), listed(selector));
    }

    @Test
    public void b2_typedPasswordConnectsToCam() {
        WifiSelectorFragment selector = openSelector();
        tapNetwork(selector, CAM);
        typePassword(StandInRunner.device.getPassword());
        assertLiveViewAfterJoining();
    }

    @Test
    public void b2_savedCamNetworkReconnects() {
        // save returns the network id, compared below with the id the app enabled.
        int saved = DeviceTab.save(CAM, StandInRunner.device.getPassword());
        WifiSelectorFragment selector = openSelector();
        tapNetwork(selector, CAM);
        // A saved network brings up a dialog with a reconnect button, which is pressed here.
        Phone.clickDialogButton(selector.getString(R.string.wifi_reconnect));
        // The enabled id must equal the saved one, so the app reused the stored entry.
        assertEquals(saved, (int) shadowOf(DeviceTab.wifi()).getLastEnabledNetwork().first);
        assertLiveViewAfterJoining();
    }

    @Test
    public void b2_tooShortPasswordRefused() {
        WifiSelectorFragment selector = openSelector();
        tapNetwork(selector, CAM);
        // Android's WiFi service refuses a WPA key shorter than 8 characters: addNetwork gives -1.
        shadowOf(DeviceTab.wifi()).setAddNetworkFailure();
        // After setAddNetworkFailure the add fails. The app must then show the password error
        // toast, enable no network and stay on the selector.
        typePassword("1234567");
        assertEquals(selector.getString(R.string.wifi_password_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(DeviceTab.wifi()).getLastEnabledNetwork());
        assertTrue(DeviceTab.shown(tab) instanceof WifiSelectorFragment);
    }

    /** The app takes the phone to the internet for the community tab, and back to the cam for the device tab. */
    @Test
    public void b3_switchesBetweenCamWifiAndInternet() {
        int home = DeviceTab.save(HOME_SSID, "homepass1");
        int cam = DeviceTab.save(CAM, StandInRunner.device.getPassword());
        DeviceTab.join(HOME_SSID);
        DeviceTab.join(CAM);
        // Both networks are saved and the phone ends on the cam, so the app opens with the cam
        // joined and netStatus at WIFI_TOOGLING.
        Phone.waitFor(() -> ToogleWifiTool.getInstance().netStatus == ToogleWifiTool.WIFI_TOOGLING);

        // The community tab, shown at start, asks for the internet: the phone goes back home.
        FristMainActivity main = DeviceTab.openMain().get();
        // The wait ends once the app enables any network, and the id must be home's.
        Phone.waitFor(() -> shadowOf(DeviceTab.wifi()).getLastEnabledNetwork() != null);
        assertEquals(home, (int) shadowOf(DeviceTab.wifi()).getLastEnabledNetwork().first);
        assertEquals(HOME_SSID, DeviceTab.joinEnabledNetwork());
        Phone.waitFor(() -> ToogleWifiTool.getInstance().netStatus == ToogleWifiTool.AVIABLE_WIFI);

        // The device tab asks for the cam: the phone rejoins it and the device answers.
        tab = DeviceTab.select(main);
        // Selecting the device tab must enable the cam's saved id again before the live view
        // checks.
        assertEquals(cam, (int) shadowOf(DeviceTab.wifi()).getLastEnabledNetwork().first);
        assertLiveViewAfterJoining();
    }

    /** The cam records and the phone is on its WiFi before the app opens: the app's connect set-up stops it, and the app starts it again. */
    @Test
    public void b3_camWifiJoinedBeforeTheAppOpensKeepsRecording() {
        boolean was = StandInRunner.device.isRecording();
        StandInRunner.device.setRecording(true);
        StartJobsTest.RecordStarts starts = new StartJobsTest.RecordStarts();
        EventBus.getDefault().register(starts);
        // The finally block unregisters the subscriber and restores the recording flag, so a
        // failed wait leaves no state for later tests.
        try {
            DeviceTab.join(CAM);
            DeviceTab.openMain();
            // The wait needs both a counted event from RecordStarts and the device recording
            // again.
            Phone.waitFor(() -> starts.count > 0 && StandInRunner.device.isRecording());
            assertTrue(DeviceSingleton.getSingleton().isRecording);
        } finally {
            EventBus.getDefault().unregister(starts);
            StandInRunner.device.setRecording(was);
        }
    }

    /** After the cam's WiFi is renamed from the settings page, the phone's WiFi settings open. */
    @Test
    public void b4_systemWifiSettingsOpenAfterRename() throws Exception {
        DeviceTab.join(CAM);
        Phone.waitFor(() -> ToogleWifiTool.getInstance().netStatus == ToogleWifiTool.WIFI_TOOGLING);
        FristMainActivity main = DeviceTab.openMain().get();
        tab = DeviceTab.select(main);
        Phone.waitFor(() -> DeviceTab.shown(tab) instanceof RealTimeFragment);
        DeviceTab.shown(tab).getView().findViewById(R.id.cell4).performClick();
        Intent open = DeviceTab.nextStarted();
        assertEquals(SettingActivity.class.getName(), open.getComponent().getClassName());
        SettingActivity settings = DeviceTab.open(SettingActivity.class, open).get();
        String old = StandInRunner.device.getSsid();
        try {
            settings.findViewById(R.id.wifi_name_line).performClick();
            EditText edit = (EditText) Phone.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), null);
            edit.setText("CARDV_RENAMED");
            Phone.clickDialogButton(settings.getString(R.string.conform));
            // A one-slot array lets the lambda keep the intent it polled, because a lambda cannot
            // assign a local variable.
            Intent[] next = new Intent[1];
            Phone.waitFor(() -> (next[0] = DeviceTab.nextStarted()) != null);
            assertEquals(Settings.ACTION_WIFI_SETTINGS, next[0].getAction());
            assertEquals("CARDV_RENAMED", StandInRunner.device.getSsid());
        } finally {
            // The finally block sends the old SSID to the device over HTTP whether or not the
            // assertions passed. The reply is read in full before the stream closes.
            try (InputStream in = new URL("http://" + System.getProperty("cardv.device.ip") + ":"
                    + StandInRunner.device.getHttpPort() + "/?custom=1&cmd=3003&str=" + old).openStream()) {
                in.readAllBytes();
            }
        }
    }

}
