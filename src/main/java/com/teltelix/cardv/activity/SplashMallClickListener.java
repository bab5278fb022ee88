/*
 * Opens the mall page from the splash screen, passing imageUrl as adWebUrl and setting
 * jump_feature. This happens only when imageUrl is longer than Const.showShoppingMallLimit;
 * shorter URLs make the click do nothing.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;
import android.view.View;

import com.teltelix.cardv.utils.Const;

class SplashMallClickListener implements View.OnClickListener {
    final SplashActivity activity;

    SplashMallClickListener(SplashActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        if (activity.imageUrl.length() > Const.showShoppingMallLimit) {
            Intent intent = new Intent(activity.activity, CarDvMallActivity.class);
            intent.putExtra("adWebUrl", activity.imageUrl);
            intent.putExtra("jump_feature", true);
            // Before the mall opens, pending countdown messages (what 1) are removed, jumpDisabled
            // is set, and the button stops taking taps.
            activity.handler.removeMessages(1);
            activity.jumpDisabled = true;
            activity.interestButton.setClickable(false);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
