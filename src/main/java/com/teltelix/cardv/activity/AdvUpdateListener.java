/*
 * Handles a registration result on the register screen. For any result it removes itself as the
 * application's register callback, sends the ordered advert-update broadcast and dismisses the
 * loading dialog if one is showing. Unlike the brand-screen version, it leaves the activity open.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;

import com.teltelix.cardv.application.CarDvApplication;

class AdvUpdateListener implements RegisterCarDvActivity.RegisterCallback {
    final RegisterCarDvActivity activity;

    public void onResult(boolean flag) {
        CarDvApplication.getInstance().setRegisterCallback((RegisterCarDvActivity.RegisterCallback) null);
        Intent intent = new Intent();
        intent.setAction("com.teltelix.cardv.update.adv");
        activity.sendOrderedBroadcast(intent, null);
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
            activity.loadingDialog = null;
        }
    }

    AdvUpdateListener(RegisterCarDvActivity registercardvactivity) {
        activity = registercardvactivity;
    }
}
