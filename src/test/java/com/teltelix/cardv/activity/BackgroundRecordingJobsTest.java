/*
 * Checks, under Robolectric with StandInRunner's device, that the app follows the device's
 * recording state and restarts recording after a setting change. Setup, teardown, the switch-state
 * reader and the list chooser are borrowed from DeviceSettingsJobsTest. Every step waits on the
 * app's socket connection or on DeviceSingleton fields before checking, because the app learns the
 * device's state asynchronously.
 */
package com.teltelix.cardv.activity;

import static com.teltelix.cardv.activity.DeviceSettingsJobsTest.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandInRunner.device;

import android.app.Application;
import android.content.Intent;

import com.teltelix.cardv.Phone;
import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.utils.DeviceSingleton;
import com.teltelix.cardv.view.SwitchView;
import com.teltelix.cardv4g.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInRunner;

/** The device's recording state as the app follows it: its notice (recordState) and the delayed restart after a setting. */
@RunWith(StandInRunner.class)
public class BackgroundRecordingJobsTest {
    /**
     * The Robolectric application, used to build intents and, through its shadow, to read sent
     * broadcasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void onCamWifi() {
        DeviceSettingsJobsTest.onCamWifi(app);
    }

    @After
    public void settle() {
        DeviceSettingsJobsTest.settle(false);
    }

    private SettingActivity openSettings() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().get();
        // The page is handed back only once its dirty flag is set and the app's socket to the
        // device is connected.
        Phone.waitFor(() -> settings.dirty && CarDvApplication.getInstance().isSocketConnected());
        return settings;
    }

    /** Sets the device's recording state as its own button does, and waits until the app has heard it. */
    private static void deviceRecording(boolean on) {
        // Changing the device alone is not enough; the wait ensures the app's own copy matches
        // before the test goes on.
        device.setRecording(on);
        Phone.waitFor(() -> DeviceSingleton.getSingleton().isRecording == on);
    }

    @Test
    public void theDevicesOwnRecordButtonMovesTheSwitch() {
        // The fragment extra makes MainSlidingActivity host the settings page, whose record switch
        // is read below.
        MainSlidingActivity host = Robolectric.buildActivity(MainSlidingActivity.class,
                new Intent(app, MainSlidingActivity.class).putExtra("fragment", MainSlidingActivity.FRAGMENT_SETTINGS)).setup().get();
        Phone.waitFor(() -> CarDvApplication.getInstance().isSocketConnected());
        SwitchView record = host.findViewById(R.id.record_switch);
        deviceRecording(false);
        // With recording off the switch reads state 1; the test then waits for 4 once recording is
        // on.
        assertEquals(1, state(record));
        // Broadcasts are cleared first, so the search finds only the recordState intent sent for
        // this change; get() throws if none was sent.
        shadowOf(app).clearBroadcastIntents();
        deviceRecording(true);
        Intent sent = shadowOf(app).getBroadcastIntents().stream().filter(i -> "recordState".equals(i.getAction())).findFirst().get();
        assertTrue(sent.getBooleanExtra("state", false));
        // The settings page's receiver follows it.
        Phone.waitFor(() -> state(record) == 4);
        deviceRecording(false);
        Phone.waitFor(() -> state(record) == 1);
    }

    @Test
    public void recordingStartsAgainFiveSecondsAfterASettingChange() {
        // Motion detection on keeps the app from starting recording, so it is off here.
        int motion = device.getSetting("2006");
        // When setting 2006 is 1 it is turned off through the motion detection switch, waiting
        // until both the device and DeviceSingleton show 0.
        if (motion == 1) {
            ((SwitchView) openSettings().findViewById(R.id.motion_detection)).performClick();
            Phone.waitFor(() -> device.getSetting("2006") == 0 && DeviceSingleton.getSingleton().motion_detection == 0);
        }
        SettingActivity settings = openSettings();
        deviceRecording(false);
        // The user's record switch on.
        if (state(settings.recordSwitch) == 4) {
            // The switch already showed on, so it is turned off first; the next click then always
            // turns recording on.
            settings.recordSwitch.performClick();
            Phone.waitFor(() -> state(settings.recordSwitch) == 1);
        }
        settings.recordSwitch.performClick();
        Phone.waitFor(() -> device.isRecording() && DeviceSingleton.getSingleton().isRecording);

        // choose(page, was % 3) makes the device value was % 3 + 1, which for values 1 to 3 always
        // differs from was; a value of 3 picks index 0 and gives 1.
        int was = device.getSetting("2003");
        CyclicTimeActivity page = Robolectric.buildActivity(CyclicTimeActivity.class, new Intent(app, CyclicTimeActivity.class)).setup().get();
        DeviceSettingsJobsTest.choose(page, was % 3);
        Phone.waitFor(() -> device.getSetting("2003") == was % 3 + 1);
        // A setting change stops recording, and the app is expected to start it again after a
        // delay.
        assertFalse(device.isRecording());
        // The time is taken only after the wait saw the stop, so the measured gap is shorter than
        // the real one; the check therefore allows 4.5 seconds rather than five.
        long stopped = android.os.SystemClock.uptimeMillis();
        Phone.waitFor(() -> device.isRecording());
        assertTrue(android.os.SystemClock.uptimeMillis() - stopped >= 4500);

        // Index was - 1 restores the original value, and the wait also lets recording restart
        // before teardown.
        DeviceSettingsJobsTest.choose(page, was - 1);
        Phone.waitFor(() -> device.getSetting("2003") == was && device.isRecording());
        if (motion == 1) {
            ((SwitchView) openSettings().findViewById(R.id.motion_detection)).performClick();
            // Motion detection is switched back on only if it was on at the start.
            Phone.waitFor(() -> device.getSetting("2006") == 1);
        }
    }
}
