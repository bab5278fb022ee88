/*
 * Opens FristMainActivity, finishes MainActivity, then clears the static mainHandler field, so
 * code reading that field afterward sees null.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;

import com.teltelix.cardv.FristMainActivity;

class StartMainRunnable implements Runnable {
    final MainActivity activity;

    StartMainRunnable(MainActivity mainActivity) {
        activity=mainActivity;
    }

    @Override
    public void run() {
        Intent intent=new Intent(activity, FristMainActivity.class);
        activity.startActivity(intent);
        activity.finish();
        MainActivity.mainHandler=null;
    }
}
