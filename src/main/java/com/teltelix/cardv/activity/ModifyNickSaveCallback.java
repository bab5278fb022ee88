/*
 * Applies a saved edit from ModifyNickActivity. On a successful reply the submitted text goes into
 * the PersonModel singleton, and the activity finishes. isNicknameMode decides whether the text
 * becomes the nickname or the description.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.BaseResponse;

class ModifyNickSaveCallback extends ResultCallback {
    final ModifyNickActivity activity;
    final String text;
    ModifyNickSaveCallback(ModifyNickActivity modifyNickActivity, String text2) {
        activity = modifyNickActivity;
        text=text2;
    }

    @Override
    public void onRespose(okhttp3.Request call, Object result) {
        BaseResponse response =  (BaseResponse) result;
        handleNickSaved(call, response);
    }

    @Override
    public void onError(okhttp3.Request call, Exception e) {
    }

    public void handleNickSaved(okhttp3.Request call, BaseResponse response) {

        // A failed reply or a request error leaves the model unchanged and the screen open.
        if (response.responseIsSuccess()) {

            if (activity.isNicknameMode) {
                PersonModel.getSingleton().setNickName(text);
            } else {
                PersonModel.getSingleton().setDescriptionStr(text);
            }
            activity.finish();
        }
    }
}
