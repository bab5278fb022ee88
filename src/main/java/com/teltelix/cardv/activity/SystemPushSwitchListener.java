/*
 * Forwards the system-push switch to saveMessageSettings, passing false as the first argument and
 * the new on or off state as the second. ReplyPushSwitchListener differs only in passing true.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import com.teltelix.cardv.view.SwitchView;

class SystemPushSwitchListener implements SwitchView.SwitchListener {

    final MessageMangerActivity activity;

    SystemPushSwitchListener(MessageMangerActivity messageMangerActivity) {
        activity = messageMangerActivity;
    }

    @Override
    public void onSwitchOn(View v) {
        activity.saveMessageSettings(false, true);
    }

    @Override
    public void onSwitchOff(View v) {
        activity.saveMessageSettings(false, false);
    }
}
