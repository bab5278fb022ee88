/*
 * Click handler for the guide pager that opens FristMainActivity and finishes the host
 * MainActivity, so Back does not return to the guide.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;
import android.view.View;

import com.teltelix.cardv.FristMainActivity;

class GoHomeClickListener implements View.OnClickListener {
    /**
     * Holds the pager adapter, not an activity; the host is reached through the adapter's
     * mainActivity field.
     */
    final MainActivity.GuidePagerAdapter activity;
    GoHomeClickListener(MainActivity.GuidePagerAdapter guidePagerAdapter) {
        activity = guidePagerAdapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent(activity.mainActivity, FristMainActivity.class);
        activity.mainActivity.startActivity(intent);
        activity.mainActivity.finish();
    }
}
