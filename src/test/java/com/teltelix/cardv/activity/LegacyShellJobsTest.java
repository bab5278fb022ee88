/*
 * Drives the older entry screens under Robolectric: the splash, feature select, the mall web page,
 * activation-code registration, the firmware version screen and the vehicle form. Each test builds
 * activities directly with Robolectric.buildActivity, clicks their views, and then checks the
 * intent each click started, along with toasts, preferences and the WebView's loaded URL. next()
 * waits for and consumes the next started intent from the application's shadow. button() finds a
 * dialog button by its label. Values set by one screen, such as the home page link the splash
 * stores in CarDvApplication, are read back on later screens within the same test.
 */
package com.teltelix.cardv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.teltelix.cardv.Phone;
import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.cont.Connect;
import com.teltelix.cardv4g.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInRunner;

/** The legacy shell no screen opens: splash, feature select, mall, device-activation registration. */
@RunWith(StandInRunner.class)
public class LegacyShellJobsTest {
    /**
     * Robolectric's application; its shadow queues started activities, and its default preferences
     * are what the screens write to.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Polls until an activity start is queued; the one-element array lets the lambda keep the
     * intent it popped, because getNextStartedActivity removes it and a second call would return
     * the following start.
     */
    private Intent next() {
        Intent[] next = new Intent[1];
        Phone.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Depth-first search for a Button whose text equals the label exactly; returns null when none
     * matches, so a caller's performClick then fails with a NullPointerException.
     */
    static View button(View v, String text) {
        if (v instanceof android.widget.Button && text.equals(((android.widget.Button) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = button(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void splashCountsDownToFeatureSelectThenSkipsToTheCloudsMall() {
        Phone.onCamWifi();
        // This first splash is left to run by itself; the first start it queues should be feature
        // select.
        Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).setup();
        assertEquals(FeatureSelectActivity.class.getName(), next().getComponent().getClassName());
        // Waits until the splash's cloud fetch has filled the action image, so the home page link
        // checked next has already been set.
        Phone.waitFor(() -> CarDvApplication.getInstance().getActionImage() != null);
        String home = StandInRunner.cloud.baseUrl() + "/";
        assertEquals(home, CarDvApplication.getInstance().getHomePageLink());

        // A second splash is built because the first has already moved on; this one is used to
        // test the interest button instead of the countdown.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).setup().get();
        splash.findViewById(R.id.bt_interest).performClick();
        Intent mall = next();
        assertEquals(CarDvMallActivity.class.getName(), mall.getComponent().getClassName());
        // The mall intent carries the home link under "adWebUrl", and the mall page later loads
        // exactly that URL into its pull-to-refresh WebView.
        assertEquals(home, mall.getStringExtra("adWebUrl"));
        assertTrue(splash.isFinishing());

        CarDvMallActivity page = Robolectric.buildActivity(CarDvMallActivity.class, mall).setup().get();
        WebView web = ((PullToRefreshWebView) page.findViewById(R.id.pull_refresh_webview)).getRefreshableView();
        assertEquals(home, shadowOf(web).getLastLoadedUrl());
        // Back does not just finish the mall; it also starts feature select again.
        page.findViewById(R.id.btn_back).performClick();
        assertEquals(FeatureSelectActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void featureSelectShowsTheRecorderConnectedAndOpensLocalFiles() {
        Phone.onCamWifi();
        // Stores the registered value before the screen is created, so feature select starts out
        // in its registered state.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("cardv_register", Connect.CARDV_REGISTER_OK).commit();
        FeatureSelectActivity select = Robolectric.buildActivity(FeatureSelectActivity.class, new Intent(app, FeatureSelectActivity.class)).setup().get();
        Phone.waitFor(() -> select.isConnected);
        // The status icon is checked against the drawable resource it was created from, not by
        // comparing bitmaps.
        assertEquals(R.drawable.tachograph_connect, shadowOf(((android.widget.ImageView) select.findViewById(R.id.cardv_status_icon)).getDrawable()).getCreatedFromResId());

        // Not connected: the click offers connecting or the phone's files.
        select.isConnected = false;
        // With isConnected forced false, the click opens the dialog instead of going to the
        // recorder.
        select.findViewById(R.id.car_dv).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        button(dialog.getWindow().getDecorView(), app.getString(R.string.select_local_files)).performClick();
        assertEquals(LocalResourceSelectActivity.class.getName(), next().getComponent().getClassName());
        // Choosing local files also sets the application's connectionFlag.
        assertTrue(CarDvApplication.instance.connectionFlag);
    }

    @Test
    public void activationCodeIsRefusedByTheCloudAndNothingIsStored() {
        // Ordinary home Wi-Fi, not the camera's network, so the code check must go out to the
        // cloud.
        Phone.onWifi("home", "10.0.0.1");
        RegisterCarDvActivity register = Robolectric.buildActivity(RegisterCarDvActivity.class, new Intent(app, RegisterCarDvActivity.class)).setup().get();
        EditText code = register.findViewById(R.id.register_num);
        code.setText("12345");
        // The field keeps only four characters, so typing "12345" leaves "1234", and that
        // four-character code is what gets checked.
        assertEquals("1234", code.getText().toString());
        Phone.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(View.VISIBLE, register.statusImage.getVisibility());
        assertEquals("激活码无效", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.error, shadowOf(register.statusImage.getBackground()).getCreatedFromResId());
        // After the refusal, requestSent stays false and neither "cardv_register" nor "hdid" is
        // written; the empty-string default shows that the key is absent.
        assertFalse(register.requestSent);
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(app).getString("cardv_register", ""));
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(app).getString("hdid", ""));
    }

    @Test
    public void firmwareVersionVehicleFormAndStaticScreensOpen() {
        Phone.onCamWifi();
        BanBenXinXiActivity version = Robolectric.buildActivity(BanBenXinXiActivity.class, new Intent(app, BanBenXinXiActivity.class)).setup().get();
        version.findViewById(R.id.btn_version).performClick();
        // Other toasts may already be queued, so the wait looks for the one that contains the
        // server's version string.
        Phone.waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains(standin.device.DashCamServer.VERSION));
        // The exact layout of the version toast, spaces included, as the screen formats it.
        assertEquals(" 3012  0  " + standin.device.DashCamServer.VERSION + " aa", ShadowToast.getTextOfLatestToast());

        CheLiangXinXiActivity form = Robolectric.buildActivity(CheLiangXinXiActivity.class, new Intent(app, CheLiangXinXiActivity.class)).setup().get();
        ((EditText) form.findViewById(R.id.chexing)).setText("SUV");
        // The form's submit button goes on to the recordings screen once a car type is filled in.
        form.findViewById(R.id.bnt_xz).performClick();
        assertEquals(RecResourcesActivity.class.getName(), next().getComponent().getClassName());
        // This screen is only checked to be created with a window.
        assertNotNull(Robolectric.buildActivity(SuiBianKanKanActivity.class, new Intent(app, SuiBianKanKanActivity.class)).setup().get().getWindow());
    }
}
