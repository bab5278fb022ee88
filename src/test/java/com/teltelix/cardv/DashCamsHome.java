package com.teltelix.cardv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.teltelix.cardv.activity.LoginActivity;
import com.teltelix.cardv.activity.WoDeSheBeiActivity;
import com.teltelix.cardv.adapter.BindDeviceAdapter;
import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv.fragment.HomePageFragment;
import com.teltelix.cardv4g.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPopupMenu;

import standin.StandInRunner;
import standin.cloud.CloudActions;

/** The bound-device tests' shared steps: the app's own SMS login, and the home page on its screen. */
public final class DashCamsHome {
    private DashCamsHome() {
    }

    /** The phone on mobile data only (its APN named as a carrier's). */
    public static void onMobileData() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(mobile).setExtraInfo("cmnet");
        shadowOf(cm).setActiveNetworkInfo(mobile);
    }

    /** Logs in as mobile through LoginActivity with the code the cloud sent, unless already so. */
    public static String login(String mobile) {
        PersonModel person = PersonModel.getSingleton();
        if (!person.isLogin() || !mobile.equals(person.getPhoneNum())) {
            ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
            signIn(controller.get(), mobile);
            controller.pause().stop().destroy();
        }
        return person.getUserId();
    }

    /** On the login page: asks the cloud for a captcha, types the one it sent and logs in. */
    public static void signIn(LoginActivity login, String mobile) {
        PersonModel person = PersonModel.getSingleton();
        ((EditText) login.findViewById(R.id.phone)).setText(mobile);
        String before = StandInRunner.cloud.captcha(mobile);
        login.findViewById(R.id.get_yzm).performClick();
        Phone.waitFor(() -> StandInRunner.cloud.captcha(mobile) != null && !StandInRunner.cloud.captcha(mobile).equals(before));
        ((EditText) login.findViewById(R.id.yzm)).setText(StandInRunner.cloud.captcha(mobile));
        login.findViewById(R.id.login_btn).performClick();
        Phone.waitFor(() -> login.isFinishing() && person.isLogin() && mobile.equals(person.getPhoneNum()));
    }

    /** The app's "my devices" screen, started by its own intent; its home page after the automatic refresh. */
    public static HomePageFragment open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WoDeSheBeiActivity.class);
        Activity screen = Robolectric.buildActivity(WoDeSheBeiActivity.class, intent).setup().get();
        HomePageFragment home = (HomePageFragment) screen.getFragmentManager().findFragmentById(android.R.id.content);
        Phone.waitFor(() -> home.getView() != null);
        return home;
    }

    /** A device bound to uid on the cloud. */
    public static CloudActions.Device cloudDevice(String id, String name, String uid) {
        CloudActions.Device d = new CloudActions.Device();
        d.id = id;
        d.name = name;
        d.uid = uid;
        d.bindAt = StandInRunner.cloud.actions.now();
        StandInRunner.cloud.actions.devices.put(id, d);
        return d;
    }

    /** The device's list position (header included), or -1 while it is not listed. */
    public static int rowOf(HomePageFragment home, String deviceId) {
        ListView list = (ListView) home.getView().findViewById(R.id.homepage_listView);
        if (!(list.getAdapter() instanceof HeaderViewListAdapter)) {
            return -1;
        }
        BindDeviceAdapter adapter = (BindDeviceAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (deviceId.equals(adapter.getDevices().get(i).getDevice_id())) {
                return i + list.getHeaderViewsCount();
            }
        }
        return -1;
    }

    /** Taps a row of the home list (position as the ListView counts it, header included). */
    public static void clickRow(HomePageFragment home, int position) {
        ListView list = (ListView) home.getView().findViewById(R.id.homepage_listView);
        list.performItemClick(rowView(home, position), position, position);
    }

    /** Types into the edit box of the dialog shown last and presses its button with this label. */
    public static void answerDialog(String text, String button) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) Phone.find(root, null)).setText(text);
        Phone.find(root, button).performClick();
    }

    /** The shown row view of a list position (header included), as the ListView laid it out. */
    public static View rowView(HomePageFragment home, int position) {
        ListView list = (ListView) home.getView().findViewById(R.id.homepage_listView);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** A finger pulls the view down from its top and lets go. */
    public static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 40; y <= 400; y += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, 400, 0));
    }

    /** Waits for the device's row; its list position (header included). */
    public static int waitForRow(HomePageFragment home, String deviceId) {
        int[] row = {-1};
        Phone.waitFor(() -> (row[0] = rowOf(home, deviceId)) >= 0 && rowView(home, row[0]) != null);
        return row[0];
    }

    /** Taps the settings button of a bound device's row and picks a menu item; the screen it starts. */
    public static Intent rowMenu(HomePageFragment home, String deviceId, int item) {
        rowView(home, waitForRow(home, deviceId)).findViewById(R.id.deviceSettingBtn).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        return shadowOf(home.getActivity()).getNextStartedActivity();
    }
}
