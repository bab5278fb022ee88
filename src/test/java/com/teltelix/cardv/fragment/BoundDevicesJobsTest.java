/*
 * Checks the home page's device rows against the cloud's device map: bound cams, the cam on the
 * current Wi-Fi, binding it under a name, and unbinding or moving out through
 * ConfirmUserActivity's SMS code. Tests add or remove entries in
 * StandInRunner.cloud.actions.devices, open HomePageFragment through DashCamsHome, act on a row or
 * its menu, then wait for the map or the page to change. restoreHost sets Const.host back to
 * Const.deviceHost after every test, so a value changed during one test does not carry into the
 * next. confirmWithSmsCode reads the code the cloud sent for the mobile and types it, or a
 * different one.
 */
package com.teltelix.cardv.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.teltelix.cardv.DashCamsHome;
import com.teltelix.cardv.Phone;
import com.teltelix.cardv.activity.ConfirmUserActivity;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv4g.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInRunner;
import standin.cloud.CloudActions;

/** Jobs D1, D3-D5: my dash cams on the home page, bind under a name, unbind and move out with an SMS code. */
@RunWith(StandInRunner.class)
public class BoundDevicesJobsTest {
    /**
     * The id the tests expect for the cam on the Wi-Fi; bind tests remove it from the cloud first
     * so its row shows as unbound.
     */
    static final String CAM = "CV0000000001";
    /** One user for the class: a login posts an event that makes every open home page refresh. */
    static final String MOBILE = "13900013001";

    @After
    public void restoreHost() {
        Const.host = Const.deviceHost;
    }

    static String rowText(HomePageFragment home, int position, int id) {
        return ((TextView) DashCamsHome.rowView(home, position).findViewById(id)).getText().toString();
    }

    /** The row's settings/bind button, as a finger taps it. */
    static void tapRowButton(HomePageFragment home, int position) {
        // On an unbound row this opens home.inputDialog, which the bind test expects to start with
        // the Wi-Fi's SSID.
        DashCamsHome.rowView(home, position).findViewById(R.id.deviceSettingBtn).performClick();
    }

    /** From the row menu of a device bound to me: the SMS confirmation screen it opens. */
    static ConfirmUserActivity openConfirmFromMenu(HomePageFragment host, String deviceId, int item) {
        // rowMenu picks the menu item for that device and returns the intent it started; the
        // screen is then built from that intent.
        Intent intent = DashCamsHome.rowMenu(host, deviceId, item);
        assertEquals(ConfirmUserActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ConfirmUserActivity.class, intent).setup().get();
    }

    /** Asks for the SMS code and types the one the cloud sent (or another). */
    static void confirmWithSmsCode(ConfirmUserActivity confirm, String mobile, boolean right) {
        // The code from before the tap is kept so the wait below ends only on a newly sent code,
        // not on one left by an earlier test with the same mobile.
        String before = StandInRunner.cloud.captcha(mobile);
        confirm.findViewById(R.id.get_yzm).performClick();
        Phone.waitFor(() -> StandInRunner.cloud.captcha(mobile) != null && !StandInRunner.cloud.captcha(mobile).equals(before));
        String code = StandInRunner.cloud.captcha(mobile);
        ((EditText) confirm.findViewById(R.id.yzm)).setText(right ? code : code.equals("000000") ? "111111" : "000000");
        confirm.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void myDashCamsFromTheCloudAndPullToRefresh() {
        DashCamsHome.onMobileData();
        String uid = DashCamsHome.login(MOBILE);
        DashCamsHome.cloudDevice("CV1300100001", "家用车", uid);
        HomePageFragment home = DashCamsHome.open();
        // waitForRow returns the row's position once the device shows; the name column must hold
        // the name stored on the cloud.
        assertEquals("家用车", rowText(home, DashCamsHome.waitForRow(home, "CV1300100001"), R.id.bind_device_textview));
        // A device added after the page is open only shows after pullDown, which covers the
        // refresh path.
        DashCamsHome.cloudDevice("CV1300100002", "新车", uid);
        DashCamsHome.pullDown(home.refreshView);
        assertEquals("新车", rowText(home, DashCamsHome.waitForRow(home, "CV1300100002"), R.id.bind_device_textview));
    }

    @Test
    public void theCamOnTheCurrentWifiIsListed() {
        Phone.onCamWifi();
        DashCamsHome.login(MOBILE);
        HomePageFragment home = DashCamsHome.open();
        // The adapter may be null before the first load, so the wait checks it before asking for
        // exactly one device marked as connected by Wi-Fi.
        Phone.waitFor(() -> home.adapter != null && home.adapter.getCount() == 1
                && home.adapter.getDevices().get(0).isConnectByWiFi());
        assertEquals(CAM, home.adapter.getDevices().get(0).getDevice_id());
        String status = rowText(home, DashCamsHome.waitForRow(home, CAM), R.id.unbind_alert_view);
        // Either of the two status texts passes, and the status is the failure message so the
        // actual text is printed.
        assertTrue(status, status.equals("设备可能未绑定") || status.equals("已连接上记录仪\n" + Phone.CAM_SSID));
    }

    @Test
    public void bindTheCamOnTheWifiUnderAName() {
        Phone.onCamWifi();
        String uid = DashCamsHome.login(MOBILE);
        // With CAM gone from the cloud its row offers the bind label instead of settings.
        StandInRunner.cloud.actions.devices.remove(CAM);
        HomePageFragment home = DashCamsHome.open();
        int row = DashCamsHome.waitForRow(home, CAM);
        assertEquals(home.getString(R.string.bind), rowText(home, row, R.id.settingTextView));
        tapRowButton(home, row);
        assertEquals(Phone.CAM_SSID, home.inputDialog.getEditText().getText().toString());
        // The dialog's text is replaced with the name; once the cloud has the device, its name and
        // owner uid are checked.
        DashCamsHome.answerDialog("我的记录仪", home.getString(R.string.conform));
        Phone.waitFor(() -> StandInRunner.cloud.actions.devices.containsKey(CAM));
        CloudActions.Device cam = StandInRunner.cloud.actions.devices.get(CAM);
        assertEquals("我的记录仪", cam.name);
        assertEquals(uid, cam.uid);
        Phone.waitFor(() -> home.getString(R.string.bind_device_success).equals(ShadowToast.getTextOfLatestToast()));
        // CAM is removed again so this bind leaves no entry for later tests in the class.
        StandInRunner.cloud.actions.devices.remove(CAM);
    }

    @Test
    public void emptyOrTooLongNameIsRefused() {
        Phone.onCamWifi();
        DashCamsHome.login(MOBILE);
        StandInRunner.cloud.actions.devices.remove(CAM);
        HomePageFragment home = DashCamsHome.open();
        int row = DashCamsHome.waitForRow(home, CAM);
        tapRowButton(home, row);
        // An empty name is refused with a toast, and the row can be tapped again for the next try.
        DashCamsHome.answerDialog("", home.getString(R.string.conform));
        assertEquals(home.getString(R.string.input_device_name_empty), ShadowToast.getTextOfLatestToast());
        tapRowButton(home, row);
        // Seventeen characters is refused as too long, and after both refusals the cloud still has
        // no entry for CAM.
        DashCamsHome.answerDialog("一二三四五六七八九十一二三四五六七", home.getString(R.string.conform));
        assertEquals(home.getString(R.string.input_device_name_too_long), ShadowToast.getTextOfLatestToast());
        assertFalse(StandInRunner.cloud.actions.devices.containsKey(CAM));
    }

    @Test
    public void unbindWithTheSmsCode() {
        DashCamsHome.onMobileData();
        String uid = DashCamsHome.login(MOBILE);
        DashCamsHome.cloudDevice("CV1300400001", "旧车", uid);
        HomePageFragment host = DashCamsHome.open();
        ConfirmUserActivity confirm = openConfirmFromMenu(host, "CV1300400001", R.id.unbind);
        // The confirm screen shows the logged-in mobile, the number the code is sent to.
        assertEquals(MOBILE, ((TextView) confirm.findViewById(R.id.phone)).getText().toString());
        confirmWithSmsCode(confirm, MOBILE, true);
        // The screen finishing marks success; the device then has no cloud entry and no row, rowOf
        // giving -1.
        Phone.waitFor(() -> confirm.isFinishing());
        assertNull(StandInRunner.cloud.actions.devices.get("CV1300400001"));
        assertEquals(-1, DashCamsHome.rowOf(host, "CV1300400001"));
    }

    @Test
    public void wrongSmsCodeKeepsTheDevice() {
        DashCamsHome.onMobileData();
        String uid = DashCamsHome.login(MOBILE);
        DashCamsHome.cloudDevice("CV1300400002", "旧车二", uid);
        ConfirmUserActivity confirm = openConfirmFromMenu(DashCamsHome.open(), "CV1300400002", R.id.unbind);
        confirmWithSmsCode(confirm, MOBILE, false);
        // The latest dialog is taken right after the tap, and the test waits for it to close
        // before checking that nothing changed.
        Dialog hud = ShadowDialog.getLatestDialog();
        Phone.waitFor(() -> !hud.isShowing());
        assertTrue(StandInRunner.cloud.actions.devices.containsKey("CV1300400002"));
        // After a wrong code the device stays on the cloud and the screen stays open.
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void moveOutWithTheSmsCode() {
        DashCamsHome.onMobileData();
        String uid = DashCamsHome.login(MOBILE);
        DashCamsHome.cloudDevice("CV1300500001", "车一", uid);
        DashCamsHome.cloudDevice("CV1300500002", "车二", uid);
        ConfirmUserActivity confirm = openConfirmFromMenu(DashCamsHome.open(), "CV1300500001", R.id.moveout);
        confirmWithSmsCode(confirm, MOBILE, true);
        Phone.waitFor(() -> confirm.isFinishing());
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // Moving out from one device's menu must leave no device in the map with this uid, so the
        // second bound device goes too.
        assertTrue(StandInRunner.cloud.actions.devices.values().stream().noneMatch(d -> d.uid.equals(uid)));
    }
}
