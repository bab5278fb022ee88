/*
 * Covers daily check-in, the points mall, the points rules page and the points history, each
 * reached from the person tab after logging in a new number. Each test first sets up the user's
 * record in CloudActions, then opens the screen with PersonTab.started and waits with
 * Phone.waitFor for the cloud's answer to reach the views. page fetches a web page the app loads
 * so its text can be checked. pullUp plays a finger drag on an XRefreshView so the next page
 * loads; the settings tests reuse it.
 */
package com.teltelix.cardv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.teltelix.cardv.activity.DaySignActivity;
import com.teltelix.cardv.activity.JiFenHistoryActivity;
import com.teltelix.cardv.activity.MediaDetailActivity;
import com.teltelix.cardv.activity.ProtocolActivity;
import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv.fragment.PersonContentFragment;
import com.teltelix.cardv4g.R;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.StandInRunner;
import standin.cloud.CloudActions;

/** Jobs I8-I11: daily check-in, the points mall, the points rules, the points history. */
@RunWith(StandInRunner.class)
public class PersonPointsJobsTest {

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the whole response body as UTF-8 text, since the cloud's pages hold Chinese text that
     * is matched literally.
     */
    static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void dailyCheckInShowsStreakAndPoints() {
        PersonContentFragment content = PersonTab.login(PersonTab.openMain(), "13900000121");
        CloudActions.User user = PersonLoginJobsTest.cloudUser("13900000121");
        // Today is taken from the cloud's own clock, so the streak days line up with the days the
        // cloud counts.
        LocalDate today = LocalDate.now(StandInRunner.cloud.actions.clock);
        // This gives a two-day streak ending yesterday, without today.
        user.signDays.add(today.minusDays(1));
        user.signDays.add(today.minusDays(2));
        PersonTab.click(content.getView().findViewById(R.id.everyday_btn));
        DaySignActivity sign = PersonTab.started(DaySignActivity.class).get();
        // Before signing, sign_days shows 2 and 2 for that streak, and the total is 0 points.
        Phone.waitFor(() -> text(sign, R.id.daySignTextView).equals(sign.getString(R.string.sign_days, 2, 2)));
        assertEquals(sign.getString(R.string.current_jifen) + "0", text(sign, R.id.totalTextView));

        // Signing today extends the streak to 3.
        PersonTab.click(sign.findViewById(R.id.daySignBtn));
        Phone.waitFor(() -> text(sign, R.id.daySignTextView).equals(sign.getString(R.string.sign_days, 3, 3)));
        assertTrue(user.signDays.contains(today));
        // Five points a day and one more for each day of the streak before today.
        assertEquals(7, user.balance);
        assertEquals(sign.getString(R.string.current_jifen) + "7", text(sign, R.id.totalTextView));
        assertEquals(sign.getString(R.string.alread_sign), text(sign, R.id.daySignBtn));
        // After signing, the button reads alread_sign and is disabled, and PersonModel's growth
        // equals the new balance.
        assertFalse(sign.findViewById(R.id.daySignBtn).isEnabled());
        assertEquals("7", PersonModel.getSingleton().getGrowth());
    }

    @Test
    public void pointsMallShowsMyPoints() throws Exception {
        PersonContentFragment content = PersonTab.login(PersonTab.openMain(), "13900000122");
        CloudActions.User user = PersonLoginJobsTest.cloudUser("13900000122");
        // The balance is set on the cloud before the mall opens, so the mall page must show 250.
        user.balance = 250;
        PersonTab.click(content.getView().findViewById(R.id.shooping_mall_btn));
        MediaDetailActivity mall = PersonTab.started(MediaDetailActivity.class).get();
        WebView web = mall.findViewById(R.id.detailWebView);
        // The mall page is the cloud's root URL with the user's uid as a query parameter.
        String url = StandInRunner.cloud.baseUrl() + "/?uid=" + user.uid;
        Phone.waitFor(() -> url.equals(shadowOf(web).getLastLoadedUrl()));
        assertTrue(page(url).contains("当前积分：250"));

        // The check-in page leads to the same mall.
        PersonTab.click(content.getView().findViewById(R.id.everyday_btn));
        DaySignActivity sign = PersonTab.started(DaySignActivity.class).get();
        PersonTab.click(sign.findViewById(R.id.checkMoreView));
        // Only the started intent is checked: it must name MediaDetailActivity and set the
        // EXTRA_SHOPPING_MALL flag.
        Intent intent = shadowOf(sign).getNextStartedActivity();
        assertEquals(MediaDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra(MediaDetailActivity.EXTRA_SHOPPING_MALL, false));
    }

    @Test
    public void pointsRulesOpenFromCheckIn() throws Exception {
        PersonContentFragment content = PersonTab.login(PersonTab.openMain(), "13900000123");
        PersonTab.click(content.getView().findViewById(R.id.everyday_btn));
        DaySignActivity sign = PersonTab.started(DaySignActivity.class).get();
        // The rules link is found by its sign_day_right text and not by an id.
        PersonTab.click(Phone.find(sign.getWindow().getDecorView(), sign.getString(R.string.sign_day_right)));
        ProtocolActivity rules = PersonTab.started(ProtocolActivity.class).get();
        String url = shadowOf((WebView) rules.findViewById(R.id.protocolWebView)).getLastLoadedUrl();
        // Only the prefix is fixed, because t= follows it; the page must name SIGN_POINTS as the
        // daily points.
        assertTrue(url, url.startsWith(StandInRunner.cloud.baseUrl() + "/doc/jf.html?t="));
        assertTrue(page(url).contains("每日签到得" + CloudActions.SIGN_POINTS + "积分"));
    }

    @Test
    public void pointsHistoryLoadsMoreOnPullUp() {
        PersonContentFragment content = PersonTab.login(PersonTab.openMain(), "13900000124");
        CloudActions.User user = PersonLoginJobsTest.cloudUser("13900000124");
        // Twelve records with scores 1 to 12. Record i falls on day 10 + i of the month, so record
        // 12 falls on day 22.
        for (int i = 1; i <= 12; i++) {
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("mode", "0");
            record.put("reason", "记录" + i);
            record.put("score", "" + i);
            record.put("time", "2024-05-" + (10 + i) + " 08:00:00");
            user.points.add(record);
        }
        PersonTab.click(content.getView().findViewById(R.id.growthView));
        JiFenHistoryActivity history = PersonTab.started(JiFenHistoryActivity.class).get();
        ListView list = history.findViewById(R.id.jifen_listview);
        // The first page holds PAGE_SIZE records, and rows must be laid out before child 0 can be
        // read.
        Phone.waitFor(() -> list.getAdapter().getCount() == CloudActions.PAGE_SIZE && list.getChildCount() > 0);
        View newest = list.getChildAt(0);
        assertEquals("记录12", ((TextView) newest.findViewById(R.id.jifenReasonView)).getText().toString());
        assertEquals("+12", ((TextView) newest.findViewById(R.id.jifenNumView)).getText().toString());
        // The row shows only the date part of the stored time, without the hour.
        assertEquals("2024-05-22", ((TextView) newest.findViewById(R.id.jifenTimeView)).getText().toString());

        // At the end of the list, a pull up loads the next page.
        list.setSelection(list.getAdapter().getCount() - 1);
        // Runs the queued main-thread work so the selection takes effect before the drag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        pullUp(history.findViewById(R.id.refreshView));
        // All 12 records are in the list once the second page has loaded.
        Phone.waitFor(() -> list.getAdapter().getCount() == 12);
    }

    /**
     * Plays one upward drag on view. The finger goes down at mid-width and at 80% of the height,
     * makes six moves 10 ms apart with each one step higher, then lifts at the last point. With
     * density 2 and height 1000, the finger goes from y 800 to 800 - 6 * 80 = 320. Idling the main
     * looper afterwards runs what the release posted.
     */
    static void pullUp(XRefreshView view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() * 0.8f;
        // Converts 40 dp to pixels, so the drag covers the same distance on any screen density.
        float step = 40 * view.getResources().getDisplayMetrics().density;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 6; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * step, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - 6 * step, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
