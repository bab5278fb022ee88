/*
 * Covers the push switches, the FAQ with feedback, clearing the image cache, opening the device
 * settings through the cam's WiFi, and the system notices. Each test logs in a new number, sets up
 * records in CloudActions and drives the screens from the person tab, waiting with Phone.waitFor
 * for cloud answers. opened reads a SwitchView's private state, text reads a row's TextView, and
 * nextStarted drains the application's queue of started screens to find one of a given class. The
 * WiFi tests move the phone between networks with DeviceTab.join and read what the app asked of
 * the WifiManager shadow.
 */
package com.teltelix.cardv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltelix.cardv.activity.HelpCallBackActivity;
import com.teltelix.cardv.activity.MessageMangerActivity;
import com.teltelix.cardv.activity.SettingActivity;
import com.teltelix.cardv.activity.SystemNotifyActivity;
import com.teltelix.cardv.activity.WifiSelectActivity;
import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv.fragment.DeviceTab;
import com.teltelix.cardv.fragment.PersonContentFragment;
import com.teltelix.cardv.utils.ToogleWifiTool;
import com.teltelix.cardv.view.SwitchView;
import com.teltelix.cardv.fragment.DeviceTab;
import com.teltelix.cardv4g.R;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInRunner;
import standin.cloud.CloudActions;

/** Jobs I12-I14, I16, I17: push switches, FAQ and feedback, image cache, device settings, notices. */
@RunWith(StandInRunner.class)
public class PersonSettingsJobsTest {

    static boolean opened(SwitchView view) throws Exception {
        // The state field is private, so it is read by reflection. Only STATE_SWITCH_ON counts as
        // on; every other value counts as off. getDeclaredField throws NoSuchFieldException if no
        // field has that name.
        Field state = SwitchView.class.getDeclaredField("state");
        state.setAccessible(true);
        return state.getInt(view) == SwitchView.STATE_SWITCH_ON;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The next screen the app started that is of this class, or null. */
    static Intent nextStarted(Class<?> cls) {
        Intent intent;
        // Each pass removes one intent from the queue, including intents of other classes and
        // intents without a component, so a skipped screen can't be found later. When the queue is
        // empty, getNextStartedActivity gives null and the loop ends with null.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null || !cls.getName().equals(intent.getComponent().getClassName())));
        return intent;
    }

    @Test
    public void pushSwitchesFollowAndChangeCloudSettings() throws Exception {
        PersonContentFragment content = PersonTab.login(PersonTab.openMain(), "13900000131");
        CloudActions.User user = PersonLoginJobsTest.cloudUser("13900000131");
        // Set to off on the cloud before the screen opens, so the switch must show the cloud's
        // value.
        user.systemPush = false;
        PersonTab.click(content.getView().findViewById(R.id.message_btn));
        MessageMangerActivity screen = PersonTab.started(MessageMangerActivity.class).get();
        SwitchView system = screen.findViewById(R.id.pushNotifiSwitch);
        SwitchView reply = screen.findViewById(R.id.receiveSwitch);
        // Waits until the model has taken the cloud's settings; the reply switch stays on.
        Phone.waitFor(() -> !PersonModel.getSingleton().isSystemPush());
        assertFalse(opened(system));
        assertTrue(opened(reply));

        // Each click flips one switch, and the change must reach both the cloud record and the
        // model.
        PersonTab.click(system);
        Phone.waitFor(() -> user.systemPush && PersonModel.getSingleton().isSystemPush());
        assertTrue(opened(system));
        PersonTab.click(reply);
        Phone.waitFor(() -> !user.replyPush && !PersonModel.getSingleton().isReplyPush());
        assertFalse(opened(reply));
        // Changing the reply switch leaves the system setting as it was.
        assertTrue(user.systemPush);
    }

    @Test
    public void faqTabsAndFeedback() {
        PersonContentFragment content = PersonTab.login(PersonTab.openMain(), "13900000132");
        String uid = PersonModel.getSingleton().getUserId();
        PersonTab.click(content.getView().findViewById(R.id.help_btn));
        HelpCallBackActivity help = PersonTab.started(HelpCallBackActivity.class).get();
        ListView list = help.findViewById(R.id.question_listview);
        // Row 0 is the header with the feedback box and the tabs; the questions come newest first.
        Phone.waitFor(() -> list.getAdapter().getCount() == 3 && list.getChildCount() == 3);
        View first = list.getChildAt(1);
        assertEquals("如何绑定记录仪？", text(first, R.id.question_title));
        // Answers start collapsed, and clicking a title opens that row's answer.
        assertEquals(View.GONE, first.findViewById(R.id.question_content).getVisibility());
        PersonTab.click(first.findViewById(R.id.question_title));
        Phone.waitFor(() -> list.getChildAt(1).findViewById(R.id.question_content).getVisibility() == View.VISIBLE);
        assertTrue(text(list.getChildAt(1), R.id.question_content).startsWith("连接记录仪后"));
        // The function tab replaces the questions, and its first question is again at row 1.
        PersonTab.click(help.findViewById(R.id.function_btn));
        Phone.waitFor(() -> list.getChildCount() == 3 && "积分有什么用？".equals(text(list.getChildAt(1), R.id.question_title)));

        EditText box = help.findViewById(R.id.feedBackEditText);
        box.setText("希望增加夜间模式");
        PersonTab.click(help.findViewById(R.id.feedBackBtn));
        // The box is cleared once the cloud has accepted the feedback.
        Phone.waitFor(() -> box.getText().length() == 0);
        assertEquals(help.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
        // Each feedback is stored as an array of the user id followed by the text; the latest one
        // is last.
        String[] last = StandInRunner.cloud.actions.feedbacks.get(StandInRunner.cloud.actions.feedbacks.size() - 1);
        assertEquals(uid, last[0]);
        assertEquals("希望增加夜间模式", last[1]);
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        PersonContentFragment content = PersonTab.login(PersonTab.openMain(), "13900000133");
        // The count taken beforehand lets the test prove the empty submit added nothing.
        int before = StandInRunner.cloud.actions.feedbacks.size();
        PersonTab.click(content.getView().findViewById(R.id.help_btn));
        HelpCallBackActivity help = PersonTab.started(HelpCallBackActivity.class).get();
        PersonTab.click(help.findViewById(R.id.feedBackBtn));
        assertEquals(help.getString(R.string.submit_not_empty), ShadowToast.getTextOfLatestToast());
        Phone.waitFor(() -> true);
        assertEquals(before, StandInRunner.cloud.actions.feedbacks.size());
    }

    @Test
    public void clearImageCacheEmptiesTheDiskCache() {
        PersonTab.login(PersonTab.openMain(), "13900000134");
        // An avatar path is set on the cloud, so the next start shows that avatar and the image
        // loader saves it.
        PersonLoginJobsTest.cloudUser("13900000134").icon = "/files/home.png";
        // The next start shows the cloud's avatar, which the image loader keeps on disk.
        FristMainActivity main = PersonTab.openMain();
        PersonContentFragment content = (PersonContentFragment) PersonTab.select(main);
        // This is the disk cache's file for the avatar URL; the wait holds until the loader has
        // written it.
        File avatar = ImageLoader.getInstance().getDiskCache().get(StandInRunner.cloud.baseUrl() + "/files/home.png");
        Phone.waitFor(avatar::isFile);
        // Pausing and resuming refreshes the cache size label, so the label counts the avatar
        // before it is read.
        PersonTab.mainScreen.pause().resume();
        TextView size = content.getView().findViewById(R.id.cacheTextView);
        String before = size.getText().toString();
        PersonTab.click(content.getView().findViewById(R.id.clearcache_btn));
        PersonTab.clickDialogButton(main.getString(R.string.conform));
        // Every cached image is gone (the folder is the app's cache folder, other folders stay).
        assertEquals(0, avatar.getParentFile().listFiles(File::isFile).length);
        // The label must change after the clearing.
        assertNotEquals(before, size.getText().toString());
    }

    @Test
    public void deviceSettingsSwitchToTheCamWifiFirst() {
        FristMainActivity main = PersonTab.openMain();
        PersonContentFragment content = PersonTab.login(main, "13900000135");
        // The phone was on the cam's WiFi before, so the app knows it; now it is back home.
        DeviceTab.join(Phone.CAM_SSID);
        // The app records the cam's SSID once the phone is on that network.
        Phone.waitFor(() -> Phone.CAM_SSID.equals(ToogleWifiTool.getInstance().getCarDVSSID()));
        // The phone is back on the home network, so device settings must first switch to the cam.
        DeviceTab.join(PersonTab.HOME_SSID);
        PersonTab.click(content.getView().findViewById(R.id.device_set_btn));
        // The app asks the phone to join the cam's saved network; the phone does.
        WifiConfiguration asked = shadowOf(PersonTab.wifi()).getWifiConfiguration(
                shadowOf(PersonTab.wifi()).getLastEnabledNetwork().first);
        // WifiConfiguration keeps an SSID in double quotes, so the cam's name is compared with
        // quotes added. The network read is the id in the first element of the last enabled pair.
        assertEquals("\"" + Phone.CAM_SSID + "\"", asked.SSID);
        DeviceTab.join(Phone.CAM_SSID);
        // A one-element array lets the lambda store the intent it finds, because a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        // Once the phone is on the cam's network, the app starts the settings screen; nextStarted
        // skips any other screens started in the meantime.
        Phone.waitFor(() -> (next[0] = nextStarted(SettingActivity.class)) != null);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next[0]).setup().get();
        // The settings screen must show the cam's SSID.
        Phone.waitFor(() -> Phone.CAM_SSID.equals(((TextView) settings.findViewById(R.id.wifi_name)).getText().toString()));
    }

    @Test
    public void deviceSettingsWithoutKnownCamOpensWifiChoice() {
        FristMainActivity main = PersonTab.openMain();
        PersonContentFragment content = PersonTab.login(main, "13900000136");
        // With no cam network known, device settings opens the WiFi choice screen instead.
        PersonTab.click(content.getView().findViewById(R.id.device_set_btn));
        Phone.waitFor(() -> nextStarted(WifiSelectActivity.class) != null);
    }

    @Test
    public void systemNoticesLoadMoreOnPullUp() {
        PersonTab.login(PersonTab.openMain(), "13900000137");
        String uid = PersonModel.getSingleton().getUserId();
        // Eleven notices for this user, all with the same time.
        for (int i = 1; i <= 11; i++) {
            StandInRunner.cloud.actions.notices.add(new CloudActions.Notice(uid, "通知" + i, "内容" + i, "2024-06-01 10:00:00"));
        }
        // Counts the notices this user sees: those with their uid or with a null uid, including
        // any the cloud already held.
        long mine = StandInRunner.cloud.actions.notices.stream().filter(n -> n.uid() == null || n.uid().equals(uid)).count();
        // The notices screen is built directly from an intent, not reached through the person tab.
        SystemNotifyActivity screen = Robolectric.buildActivity(SystemNotifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SystemNotifyActivity.class)).setup().get();
        ListView list = screen.findViewById(R.id.system_listview);
        // Position 0 is the spacer header.
        Phone.waitFor(() -> list.getAdapter().getCount() == 1 + CloudActions.PAGE_SIZE && list.getChildCount() > 1);
        // The newest is the last one added, 通知11, at row 1 under the header.
        assertEquals("通知11", text(list.getChildAt(1), R.id.titleView));
        assertEquals("内容11", text(list.getChildAt(1), R.id.contentView));
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        PersonPointsJobsTest.pullUp(screen.findViewById(R.id.refreshView));
        // After the second page, the list holds the header plus at most two pages. If mine exceeds
        // 2 * PAGE_SIZE, the count stops at 1 + 2 * PAGE_SIZE.
        Phone.waitFor(() -> list.getAdapter().getCount() == 1 + Math.min(mine, 2 * CloudActions.PAGE_SIZE));
    }
}
