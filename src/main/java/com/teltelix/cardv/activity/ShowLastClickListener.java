/*
 * Starts the APK download using MainActivity.downloadUrl as it stands at click time, not when the
 * listener was made.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class ShowLastClickListener implements View.OnClickListener {

    final MainActivity activity;

    ShowLastClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        activity.downloadApk(activity.downloadUrl);
    }
}
