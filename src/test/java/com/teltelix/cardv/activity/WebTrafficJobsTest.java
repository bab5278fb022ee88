/*
 * Follows the path from the main screen's third tab to WebTrafficActivity and checks the one row
 * it shows for a bound device. The test adds a cloud device with a set usedBytes, opens
 * FristMainActivity, selects tab index 2 and taps liuliang_btn, then builds WebTrafficActivity
 * from the intent that tap started, as Robolectric only records the intent.
 */
package com.teltelix.cardv.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.teltelix.cardv.DashCamsHome;
import com.teltelix.cardv.FristMainActivity;
import com.teltelix.cardv.Phone;
import com.teltelix.cardv4g.R;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.StandInRunner;
import standin.cloud.CloudActions;

/** Job D15: the 4G data plan and usage per device (WebTrafficActivity), from the main screen's "me" tab. */
@RunWith(StandInRunner.class)
public class WebTrafficJobsTest {

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void dataPlanAndUsagePerDevice() {
        Phone.onCamWifi();
        String uid = DashCamsHome.login("13900013015");
        CloudActions.Device cam = DashCamsHome.cloudDevice("CV1301500001", "流量车", uid);
        // 1572864 bytes is 1.5 × 1024 × 1024, which the row must show as "1.5MB".
        cam.usedBytes = 1572864;
        FristMainActivity main = Robolectric.buildActivity(FristMainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // The button exists only once the selected tab's view is built, so the click waits for it.
        Phone.waitFor(() -> main.findViewById(R.id.liuliang_btn) != null);
        main.findViewById(R.id.liuliang_btn).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebTrafficActivity.class.getName(), intent.getComponent().getClassName());
        WebTrafficActivity traffic = Robolectric.buildActivity(WebTrafficActivity.class, intent).setup().get();
        ListView list = traffic.webTrafficListView;
        // The wait is for a row whose status text is non-empty, not just for any row, so the
        // fields read below have been filled.
        Phone.waitFor(() -> list.getChildCount() > 0 && text(list.getChildAt(0), R.id.status_view).length() > 0);
        View row = list.getChildAt(0);
        // bindAt begins with an ISO date; its first ten characters give the card's open date, and
        // the plan's end is expected exactly one year later.
        LocalDate open = LocalDate.parse(cam.bindAt.substring(0, 10));
        assertEquals("设备名称：流量车", text(row, R.id.device_name));
        assertEquals("开卡日期：" + open, text(row, R.id.start_time));
        assertEquals("激活时间：未激活", text(row, R.id.active_time));
        assertEquals("套餐到期时间：" + open.plusYears(1), text(row, R.id.end_name));
        assertEquals("已用流量：1.5MB", text(row, R.id.amount_view));
        assertEquals("卡状态：正常", text(row, R.id.status_view));
    }
}
