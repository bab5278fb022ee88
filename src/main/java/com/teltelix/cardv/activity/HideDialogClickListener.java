/*
 * On click calls MainActivity.scheduleJump(false), the same as DismissDialogRunnable but triggered
 * from a view.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class HideDialogClickListener implements View.OnClickListener {

    final MainActivity activity;

    HideDialogClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        activity.scheduleJump(false);
    }
}
