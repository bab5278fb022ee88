/*
 * Unregisters itself from MainSlidingActivity on its first broadcast, so it acts at most once. It
 * must have been registered through that same activity.
 */
package com.teltelix.cardv.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SelfUnregisterReceiver extends BroadcastReceiver {
    final MainSlidingActivity activity;
    SelfUnregisterReceiver(MainSlidingActivity mainSlidingActivity) {
        activity = mainSlidingActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.unregisterReceiver(this);
    }
}
