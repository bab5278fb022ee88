package com.teltelix.cardv.activity;

import static com.teltelix.cardv.activity.DeviceSettingsJobsTest.state;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.teltelix.cardv.Phone;
import com.teltelix.cardv.fragment.SettingsFragment;
import com.teltelix.cardv.view.CustomerDialog;
import com.teltelix.cardv.view.SwitchView;
import com.teltelix.cardv4g.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInRunner;
import standin.device.DashCamServer;

/** The older settings page, SettingsFragment, as MainSlidingActivity shows it (version, audio F16, rename). */
@RunWith(StandInRunner.class)
public class SettingsFragmentJobsTest {
    private final DashCamServer device = StandInRunner.device;
    private Application app;

    @Before
    public void onCamWifi() {
        app = RuntimeEnvironment.getApplication();
        DeviceSettingsJobsTest.onCamWifi(app);
    }

    @After
    public void settle() {
        DeviceSettingsJobsTest.settle(false);
    }

    private SettingsFragment openSettings() {
        MainSlidingActivity host = Robolectric.buildActivity(MainSlidingActivity.class,
                new Intent(app, MainSlidingActivity.class).putExtra("fragment", MainSlidingActivity.FRAGMENT_SETTINGS))
                .setup().get();
        // The fragment is looked up in the content container; anything else placed there makes the
        // cast below fail.
        Fragment shown = host.getFragmentManager().findFragmentById(android.R.id.content);
        SettingsFragment settings = (SettingsFragment) shown;
        // The flag is read by reflection, so renaming the private settingsLoaded field breaks
        // every test here.
        Phone.waitFor(() -> ReflectionHelpers.<Boolean>getField(settings, "settingsLoaded"));
        return settings;
    }

    @Test
    public void showsVersionAndCurrentSwitches() {
        SettingsFragment settings = openSettings();
        TextView help = settings.getView().findViewById(R.id.tv_help);
        Phone.waitFor(() -> help.getText().toString().contains(DashCamServer.VERSION));
        // Settings "2007" and "2006" map to state 4 when the device holds 1 and to state 1
        // otherwise.
        assertEquals(device.getSetting("2007") == 1 ? 4 : 1, state(settings.getView().findViewById(R.id.check_audio)));
        assertEquals(device.getSetting("2006") == 1 ? 4 : 1, state(settings.getView().findViewById(R.id.motion_detection)));
    }

    @Test
    public void recordingAudioSwitchReachesDevice() {
        // The starting value is recorded so the test can flip it and then restore it; 1 - was
        // turns 0 into 1 and 1 into 0.
        int was = device.getSetting("2007");
        SwitchView audio = openSettings().getView().findViewById(R.id.check_audio);
        audio.performClick();
        Phone.waitFor(() -> device.getSetting("2007") == 1 - was && state(audio) == (was == 1 ? 1 : 4));
        // A newly opened fragment must show the flipped state, which proves it came back from the
        // device and not from the clicked view.
        SwitchView again = openSettings().getView().findViewById(R.id.check_audio);
        assertEquals(was == 1 ? 1 : 4, state(again));
        again.performClick();
        // The second click restores the device's original value for later tests.
        Phone.waitFor(() -> device.getSetting("2007") == was);
    }

    @Test
    public void renameWifiReachesDevice() {
        // The camera's current SSID is kept so the test can rename it back at the end.
        String was = device.getSsid();
        SettingsFragment settings = openSettings();
        rename(settings, "FRAGMENT_CAM");
        Phone.waitFor(() -> "FRAGMENT_CAM".equals(device.getSsid()));
        // A one-element array lets the polling lambda store the intent it finds, since a lambda
        // cannot assign a local variable.
        Intent[] next = new Intent[1];
        Phone.waitFor(() -> (next[0] = shadowOf(settings.getActivity()).getNextStartedActivity()) != null);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, next[0].getAction());
        // The restore goes through a freshly opened fragment, and the test waits until the device
        // reports the old name again.
        rename(openSettings(), was);
        Phone.waitFor(() -> was.equals(device.getSsid()));
    }

    private void rename(SettingsFragment settings, String name) {
        settings.getView().findViewById(R.id.wifi_name_line).performClick();
        // The rename dialog is a private field, reached by reflection; its edit box must start
        // filled with the camera's current SSID, Phone.CAM_SSID.
        CustomerDialog dialog = ReflectionHelpers.getField(settings, "customerDialog");
        EditText edit = dialog.getEditText();
        assertEquals(Phone.CAM_SSID, edit.getText().toString());
        edit.setText(name);
        Phone.clickDialogButton(settings.getString(R.string.conform));
    }
}
