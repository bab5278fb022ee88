/*
 * Handles a registration result on the brand screen. For any flag value it removes itself as the
 * application's register callback, sends the ordered advert-update broadcast, and closes the
 * loading dialog.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;

import com.teltelix.cardv.application.CarDvApplication;

class AdvUpdateDismissListener implements RegisterCarDvActivity.RegisterCallback {
    final SelectBrandActivity activity;

    public void onResult(boolean flag) {
        CarDvApplication.getInstance().setRegisterCallback((RegisterCarDvActivity.RegisterCallback) null);
        Intent intent = new Intent();
        intent.setAction("com.teltelix.cardv.update.adv");
        activity.sendOrderedBroadcast(intent, null);
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
            activity.loadingDialog = null;
            // finishOnce runs only while a dialog was still showing, so a later result after the
            // dialog is gone does not finish the screen again.
            activity.finishOnce();
        }
    }

    AdvUpdateDismissListener(SelectBrandActivity selectbrandactivity) {
        activity = selectbrandactivity;
    }
}
