/*
 * Drives the live view shown under the main screen's device tab against the dash cam server held
 * in StandInRunner.device. It checks playback and its retry, full screen, photo capture, the
 * camera-view and audio toggles, the recording status and the pages its cells open. Each test
 * starts from openLiveView, which begins a new process, sets the cam recording, joins the cam
 * network and waits until the fragment's player is playing and the queue is idle. restoreDevice
 * then closes everything and puts the recording flag back. Private fields are read through
 * DeviceTab.get, and time passes on the main looper through idle.
 */
package com.teltelix.cardv.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.teltelix.cardv.FristMainActivity;
import com.teltelix.cardv.Phone;
import com.teltelix.cardv.activity.CyclicTimeActivity;
import com.teltelix.cardv.activity.GSensorActivity;
import com.teltelix.cardv.activity.SettingActivity;
import com.teltelix.cardv.activity.VideoQualityActvity;
import com.teltelix.cardv.entity.CaptureSuccess;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.DeviceSingleton;
import com.teltelix.cardv.utils.RequestConfigManager;
import com.teltelix.cardv.utils.ToogleWifiTool;
import com.teltelix.cardv.view.SwitchView;
import com.teltelix.cardv4g.R;

import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.videolan.libvlc.MediaPlayer;

import standin.StandInRunner;
import standin.device.DashCamServer;

/** Jobs C1-C7: the live view (RealTimeFragment) on the main screen's device tab, on the cam's WiFi. */
@RunWith(StandInRunner.class)
public class LiveViewJobsTest {
    /**
     * One server object is shared by every test in the JVM, so any setting a test changes stays
     * changed for later tests unless it is put back.
     */
    private final DashCamServer device = StandInRunner.device;
    private ActivityController<FristMainActivity> main;
    private RealTimeFragment live;

    /**
     * Holds the recording flag from before setup, so restoreDevice can leave the cam as the
     * previous test had it.
     */
    private boolean wasRecording;

    /** The cam records (the car runs), the phone is on its WiFi; the user opens the app and taps the device tab. */
    @Before
    public void openLiveView() throws Exception {
        DeviceTab.newProcess();
        // The flag is read before setRecording(true) overwrites it.
        wasRecording = device.isRecording();
        device.setRecording(true);
        DeviceTab.join(Phone.CAM_SSID);
        // The main screen is opened only after netStatus is WIFI_TOOGLING and the queue is idle,
        // so it does not race the connection set-up.
        Phone.waitFor(() -> ToogleWifiTool.getInstance().netStatus == ToogleWifiTool.WIFI_TOOGLING && DeviceTab.queueIdle());
        main = DeviceTab.openMain();
        SecondTabFragment tab = DeviceTab.select(main.get());
        // The assignment to live sits inside the wait condition, so the field holds the fragment
        // shown when the condition first holds. player() gives null while the field cannot be
        // read, which keeps the condition false instead of throwing.
        Phone.waitFor(() -> (live = (RealTimeFragment) DeviceTab.shown(tab)) != null && player() != null && player().isPlaying());
        // A second wait for an idle queue keeps requests left from start-up apart from the ones
        // each test triggers.
        Phone.waitFor(DeviceTab::queueIdle);
    }

    @After
    public void restoreDevice() {
        DeviceTab.closeAll();
        device.setRecording(wasRecording);
    }

    /**
     * Reads the fragment's private mediaPlayer field reflectively. Any exception yields null, so
     * the method can sit inside wait conditions.
     */
    private MediaPlayer player() {
        try {
            return (MediaPlayer) DeviceTab.get(live, "mediaPlayer");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Advances the main looper's clock by d and runs the tasks due in that span. The tests use it
     * for the stream retry, the blinking dot and the delayed restart of recording.
     */
    private static void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    @Test
    public void c1_streamFromDeviceAddressPlaysAndRetriesAtItsEnd() {
        // The address comes from the system property StandInRunner sets, so the expected URL
        // follows whichever address the server got.
        String ip = System.getProperty("cardv.device.ip");
        // The device reports a camera view (3014 code 3028), so the live view takes its HTTP stream.
        assertTrue(device.getSetting("3028") >= 0);
        assertEquals("http://" + ip + ":8192", player().getMedia().getLocation());
        Phone.waitFor(() -> live.videoLoadingBar.getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, live.playBtn.getVisibility());

        // The stand-in player ends a non-rtsp stream after 30 s; the live view starts it again.
        idle(Duration.ofSeconds(31));
        assertTrue(player().isPlaying());
        // Checking the location again shows the restart reused the same HTTP address.
        assertEquals("http://" + ip + ":8192", player().getMedia().getLocation());
    }

    /** The stand-in player never fails on a network stream, so its error event is given here. */
    @Test
    public void c1_playButtonShownOnErrorRestartsStream() throws Exception {
        MediaPlayer.EventListener listener = (MediaPlayer.EventListener) DeviceTab.get(live, "mediaPlayerListener");
        // The int constructor is taken with getDeclaredConstructor and made accessible, so an
        // event of a chosen type can be built by hand.
        Constructor<MediaPlayer.Event> event = MediaPlayer.Event.class.getDeclaredConstructor(int.class);
        event.setAccessible(true);
        // The player is stopped first, so the later isPlaying check shows the play button
        // restarted it and that it was not simply still running.
        player().stop();
        listener.onEvent(event.newInstance(MediaPlayer.Event.EncounteredError));
        assertEquals(View.VISIBLE, live.playBtn.getVisibility());

        live.playBtn.performClick();
        assertTrue(player().isPlaying());
        assertEquals(View.GONE, live.playBtn.getVisibility());
        Phone.waitFor(() -> live.videoLoadingBar.getVisibility() != View.VISIBLE);
    }

    /**
     * A rotation takes two steps: the qualifiers switch which resources load, and
     * configurationChange hands the new orientation to the activity. The looper is then drained so
     * layout changes land before the assertions.
     */
    private void rotate(int orientation) {
        Configuration config = new Configuration(main.get().getResources().getConfiguration());
        config.orientation = orientation;
        RuntimeEnvironment.setQualifiers(orientation == Configuration.ORIENTATION_LANDSCAPE ? "+land" : "+port");
        main.configurationChange(config);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void c2_fullScreenAndBack() {
        View tabs = main.get().findViewById(R.id.tabLayout);
        // The full-screen button only requests landscape; the layout switch is checked after the
        // separate rotate call.
        live.changeScreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.get().getRequestedOrientation());
        rotate(Configuration.ORIENTATION_LANDSCAPE);
        assertEquals(View.GONE, tabs.getVisibility());
        assertEquals(View.VISIBLE, live.landscapeCaptureView.getVisibility());

        // Back leaves full screen instead of leaving the app.
        assertTrue(main.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.get().getRequestedOrientation());
        rotate(Configuration.ORIENTATION_PORTRAIT);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(View.GONE, live.landscapeCaptureView.getVisibility());
        // isFinishing staying false confirms the back key was consumed without closing the
        // activity.
        assertFalse(main.get().isFinishing());
    }

    /**
     * EventBus subscriber that keeps each CaptureSuccess posted, in arrival order, so a test can
     * compare the reported photo with the device's files.
     */
    public static class Captures {
        final List<CaptureSuccess> got = new ArrayList<>();

        @Subscribe
        public void on(CaptureSuccess capture) {
            got.add(capture);
        }
    }

    @Test
    public void c3_takePhoto() throws Exception {
        // The files are listed before the click, so the new photo can be found as the difference.
        List<String> before = device.getFiles();
        Captures captures = new Captures();
        EventBus.getDefault().register(captures);
        live.capture1.performClick();
        Phone.waitFor(() -> !captures.got.isEmpty() && DeviceTab.queueIdle() && player().isPlaying());
        List<String> added = new ArrayList<>(device.getFiles());
        // removeAll leaves only what the capture added, and exactly one entry means a single photo
        // was taken.
        added.removeAll(before);
        assertEquals(1, added.size());
        assertTrue(added.get(0).endsWith("/" + captures.got.get(0).getAddPhoto().getName()));
        // getFpath is compared in the device's list form: backslashes become slashes and a leading
        // capital letter and colon are dropped, so A:\DIR\P.JPG becomes /DIR/P.JPG.
        assertEquals(added.get(0), captures.got.get(0).getAddPhoto().getFpath().replace('\\', '/').replaceFirst("^[A-Z]:", ""));
        // Back in video mode and recording.
        assertEquals(1, (int) device.getSetting("3001"));
        assertTrue(device.isRecording());
    }

    @Test
    public void c4_switchCameraViewCycles() {
        int start = device.getSetting("3028");
        for (int i = 1; i <= 4; i++) {
            // The value wraps modulo 4. From a start of 2 the clicks expect 3, 0, 1 and 2, so four
            // clicks end where they began and the device is left unchanged.
            int expected = (start + i) % 4;
            live.toogleCameraView.performClick();
            // Waiting on the app's capture_state and then reading the device's setting checks that
            // both sides agree after each click.
            Phone.waitFor(() -> DeviceSingleton.getSingleton().capture_state == expected);
            assertEquals(expected, (int) device.getSetting("3028"));
        }
    }

    /**
     * Reads the SwitchView's private state field through DeviceTab.get.
     */
    private int switchState() throws Exception {
        return (int) DeviceTab.get(live.audioSwitch, "state");
    }

    @Test
    public void c5_recordingAudioOffAndOn() throws Exception {
        int start = device.getSetting("2007");
        assertEquals(start == 1 ? SwitchView.STATE_SWITCH_ON : SwitchView.STATE_SWITCH_OFF, switchState());
        for (int i = 1; i <= 2; i++) {
            // Two clicks flip the value and flip it back, for example from 1 to 0 and back to 1,
            // which leaves the device as found.
            int expected = (start + i) % 2;
            live.audioSwitch.performClick();
            Phone.waitFor(() -> DeviceSingleton.getSingleton().movie_audio == expected && DeviceTab.queueIdle());
            assertEquals(expected, (int) device.getSetting("2007"));
            assertEquals(expected == 1 ? SwitchView.STATE_SWITCH_ON : SwitchView.STATE_SWITCH_OFF, switchState());
            // Recording starts again on its own a few seconds later.
            assertFalse(device.isRecording());
            // Six seconds of looper time run before polling, so a delayed restart posted on the
            // main looper can fire.
            idle(Duration.ofSeconds(6));
            Phone.waitFor(() -> device.isRecording());
        }
    }

    @Test
    public void c6_recordingStateQualityAndLoopTimeFromDevice() {
        // The status already reads is_recording because openLiveView set the cam recording.
        assertEquals(live.getString(R.string.is_recording), live.tv_time.getText().toString());
        // Quality and loop time (read at connection) are shown, and the dot blinks while recording,
        // once the screen resumes on the device tab (the user comes back to the app).
        main.pause().resume();
        RequestConfigManager config = RequestConfigManager.getSingleton();
        // The expected labels are looked up through RequestConfigManager from the device's current
        // values, so the test holds for any quality and loop time the cam has.
        assertEquals(config.selectLocalStr(Const.WIFIAPP_CMD_VIDEOSIZE, device.getSetting("2002")), live.movieQualityText.getText().toString());
        assertEquals(config.selectLocalStr(Const.MOVIE_CYCLICREC, device.getSetting("2003")), live.recordDurationText.getText().toString());
        // Without this check, an empty lookup and an empty view would still pass the equality
        // above.
        assertFalse(live.movieQualityText.getText().toString().isEmpty());
        int shown = live.tv_icon.getVisibility();
        idle(Duration.ofMillis(500));
        // The dot's visibility is sampled, then compared after 500 ms of looper time; any change
        // shows it toggles.
        assertTrue(shown != live.tv_icon.getVisibility());

        // The device's own button stops recording; its notice reaches the live view.
        device.setRecording(false);
        Phone.waitFor(() -> live.getString(R.string.record_pause).equals(live.tv_time.getText().toString()));
        idle(Duration.ofMillis(1000));
        // With recording paused, the dot must be visible after a further second.
        assertEquals(View.VISIBLE, live.tv_icon.getVisibility());
        // Turning recording back on checks that the reverse notice also reaches the view.
        device.setRecording(true);
        Phone.waitFor(() -> live.getString(R.string.is_recording).equals(live.tv_time.getText().toString()));
    }

    @Test
    public void c7_opensQualityLoopTimeSettingsAndParkingPages() {
        // Visibility is asserted first because performClick fires on hidden views too, so a click
        // alone would not prove the user can reach the cell.
        assertEquals(View.VISIBLE, live.cell1.getVisibility());
        assertEquals(View.VISIBLE, live.cell2.getVisibility());
        live.cell1.performClick();
        // Each click's started intent is taken from DeviceTab.nextStarted and checked by its
        // target class name.
        assertEquals(VideoQualityActvity.class.getName(), DeviceTab.nextStarted().getComponent().getClassName());
        live.cell2.performClick();
        assertEquals(CyclicTimeActivity.class.getName(), DeviceTab.nextStarted().getComponent().getClassName());
        live.cell4.performClick();
        Intent settings = DeviceTab.nextStarted();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());

        // The parking page is reached from the settings page.
        SettingActivity page = DeviceTab.open(SettingActivity.class, settings).get();
        View park = page.findViewById(R.id.cell3);
        assertEquals(View.VISIBLE, park.getVisibility());
        park.performClick();
        Intent parking = DeviceTab.nextStarted();
        assertEquals(GSensorActivity.class.getName(), parking.getComponent().getClassName());
        // The parkDetection extra defaults to false when absent, so this passes only if the
        // parking cell sets it true.
        assertTrue(parking.getBooleanExtra("parkDetection", false));
    }
}
