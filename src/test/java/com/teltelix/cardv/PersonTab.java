package com.teltelix.cardv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.teltelix.cardv.activity.MainActivity;
import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv.fragment.DeviceTab;
import com.teltelix.cardv.fragment.LoginFragment;
import com.teltelix.cardv.fragment.PersonContentFragment;
import com.teltelix.cardv.fragment.PersonFragment;
import com.teltelix.cardv4g.R;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInRunner;

/** The main screen's person tab, as the account tests reach it. */
final class PersonTab {
    private PersonTab() {
    }

    static final String HOME_SSID = "HomeNet18";

    /** The main screen opened last, to pause and resume it around the screens it opens. */
    static ActivityController<FristMainActivity> mainScreen;

    static WifiManager wifi() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    /** A network saved on the phone. */
    static void save(String ssid) {
        WifiConfiguration c = new WifiConfiguration();
        c.SSID = "\"" + ssid + "\"";
        wifi().addNetwork(c);
    }

    /** The launcher's way in, on the home WiFi: the splash, then the main screen it starts. */
    static FristMainActivity openMain() {
        try {
            DeviceTab.newProcess();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        save(HOME_SSID);
        save(Phone.CAM_SSID);
        DeviceTab.join(HOME_SSID);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(MainActivity.class, launch).setup();
        Intent[] next = new Intent[1];
        Phone.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        mainScreen = Robolectric.buildActivity(FristMainActivity.class, next[0]).setup();
        return mainScreen.get();
    }

    /** Selects the "me" tab and returns what it shows (LoginFragment or PersonContentFragment). */
    static Fragment select(FristMainActivity main) {
        main.tabLayout.getTabAt(2).select();
        PersonFragment person = (PersonFragment) main.fragments.get(2);
        Phone.waitFor(() -> person.getChildFragmentManager().findFragmentById(R.id.content1) != null);
        return person.getChildFragmentManager().findFragmentById(R.id.content1);
    }

    /** The screen the app started last, built from the app's own intent and brought up. */
    static <T extends Activity> ActivityController<T> started(Class<T> cls) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        assertNotNull("no screen started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    static Fragment shown(FristMainActivity main) {
        return ((PersonFragment) main.fragments.get(2)).getChildFragmentManager().findFragmentById(R.id.content1);
    }

    /** The person tab's login page, logging out first when someone is logged in. */
    static LoginFragment loggedOut(FristMainActivity main) {
        Fragment shown = select(main);
        if (shown instanceof PersonContentFragment) {
            click(shown.getView().findViewById(R.id.logout_btn));
            clickDialogButton(main.getString(R.string.conform));
            Phone.waitFor(() -> shown(main) instanceof LoginFragment);
        }
        return (LoginFragment) shown(main);
    }

    /** Logs in from the person tab with the SMS code the cloud sent; returns the profile page. */
    static PersonContentFragment login(FristMainActivity main, String mobile) {
        LoginFragment login = loggedOut(main);
        ((EditText) login.getView().findViewById(R.id.phone)).setText(mobile);
        int toasts = ShadowToast.shownToastCount();
        click(login.getView().findViewById(R.id.get_yzm));
        // The app says the code is on its way, then the SMS (the cloud's captcha) arrives.
        Phone.waitFor(() -> ShadowToast.shownToastCount() > toasts
                && main.getString(R.string.message_has_send).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.getView().findViewById(R.id.yzm)).setText(StandInRunner.cloud.captcha(mobile));
        click(login.getView().findViewById(R.id.login_btn));
        Phone.waitFor(() -> shown(main) instanceof PersonContentFragment);
        assertTrue(PersonModel.getSingleton().isLogin());
        return (PersonContentFragment) shown(main);
    }

    /** A tap, and the main looper run after it. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the button with this text in the dialog that shows it (the newest first). */
    static void clickDialogButton(String text) {
        View button = null;
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0 && button == null; i--) {
            if (dialogs.get(i).isShowing()) {
                button = Phone.find(dialogs.get(i).getWindow().getDecorView(), text);
            }
        }
        assertNotNull("no button " + text, button);
        click(button);
    }
}
