/*
 * Forwards the reply-push switch to saveMessageSettings, passing true as the first argument and
 * the new on or off state as the second.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import com.teltelix.cardv.view.SwitchView;

class ReplyPushSwitchListener implements SwitchView.SwitchListener {

    final MessageMangerActivity activity;

    ReplyPushSwitchListener(MessageMangerActivity messageMangerActivity) {
        activity = messageMangerActivity;
    }

    @Override
    public void onSwitchOn(View v) {
        activity.saveMessageSettings(true, true);
    }

    @Override
    public void onSwitchOff(View v) {
        activity.saveMessageSettings(true, false);
    }
}
