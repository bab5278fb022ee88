/*
 * On every broadcast it receives, whatever the intent holds, it calls the activity's loadAdvImages
 * and then setupViewFlow, in that order.
 */
package com.teltelix.cardv.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FeatureSelectReceiver extends BroadcastReceiver {

    private final FeatureSelectActivity activity;

    FeatureSelectReceiver(FeatureSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadAdvImages();

        activity.setupViewFlow();
    }
}
