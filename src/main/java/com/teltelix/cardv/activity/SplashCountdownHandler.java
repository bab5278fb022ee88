/*
 * Drives the splash countdown on message 1. Each message decrements the activity's countdown and
 * shows it followed by "S" and the splash_jump text, so 3 becomes "2S…". At zero it opens
 * FeatureSelectActivity, carrying over any notification_data bundle, and finishes the splash.
 * Otherwise it posts jumpTask for the next tick.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.teltelix.cardv4g.R;

class SplashCountdownHandler extends Handler {
    final SplashActivity activity;

    SplashCountdownHandler(SplashActivity a) {
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.countdown--;
                activity.timeText.setText(activity.countdown + "S" + activity.getResources().getString(R.string.splash_jump));
                if (activity.countdown == 0) {
                    Intent intent = new Intent(activity, FeatureSelectActivity.class);
                    Bundle notificationData = activity.getIntent().getBundleExtra("notification_data");
                    if (notificationData != null) {
                        intent.putExtra("notification_data", activity.getIntent().getBundleExtra("notification_data"));
                    }
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    activity.handler.post(activity.jumpTask);
                }
                break;
        }
        // Other message codes reach the base Handler, whose default handleMessage does nothing.
        super.handleMessage(msg);
    }
}
