/*
 * Loads push settings from the server into the PersonModel singleton, then redraws
 * MessageMangerActivity's switches. Failed replies and errors change nothing.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.MessageMangerResponse;

class PushSettingsCallback extends ResultCallback {
    final MessageMangerActivity activity;

    PushSettingsCallback(MessageMangerActivity messageMangerActivity) {
        activity = messageMangerActivity;
    }

    @Override
    public void onRespose(okhttp3.Request call, Object result) {
        MessageMangerResponse response=(MessageMangerResponse) result;
        handlePushSettings(call, response);
    }

    @Override
    public void onError(okhttp3.Request call, Exception e) {
    }

    public void handlePushSettings(okhttp3.Request call, MessageMangerResponse response) {
        if (response.responseIsSuccess()) {
            PersonModel personModel = PersonModel.getSingleton();
            // Only the string "0" means off; any other value means on. For example, system_push
            // "1" and reply_push "0" give system push on and reply push off.
            if (response.getSystem_push().equals("0")) {
                personModel.setSystemPush(false);
            } else {
                personModel.setSystemPush(true);
            }
            if (response.getReply_push().equals("0")) {
                personModel.setReplyPush(false);
            } else {
                personModel.setReplyPush(true);
            }
            // Called after both flags are stored so that the switches read the new values.
            activity.refreshSwitchStates();
        }
    }
}
