/*
 * Applies a push-toggle reply to the PersonModel singleton. It redraws MessageMangerActivity's
 * switches on success, failure or error, so they always show the stored state.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.BaseResponse;

class TogglePushCallback extends ResultCallback {
    final MessageMangerActivity activity;
    final boolean enable;
    TogglePushCallback(MessageMangerActivity messageMangerActivity, boolean z) {
        activity = messageMangerActivity;
        this.enable=z;
    }

    @Override
    public void onRespose(okhttp3.Request call, Object result) {
        BaseResponse response=(BaseResponse) result;
        handleTogglePush(call, response);
    }

    @Override
    public void onError(okhttp3.Request call, Exception e) {
        activity.refreshSwitchStates();
    }

    public void handleTogglePush(okhttp3.Request call, BaseResponse response) {
        if (response.responseIsSuccess()) {
            PersonModel personModel = PersonModel.getSingleton();
            // The stored flag is inverted, not set: enable true flips system push and false flips
            // reply push. For example, system push that is on becomes off after a successful
            // reply.
            if (enable) {
                personModel.setSystemPush(!personModel.isSystemPush());
            } else {
                personModel.setReplyPush(!personModel.isReplyPush());
            }
        }
        activity.refreshSwitchStates();
    }
}
