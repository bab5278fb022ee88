/*
 * Applies a successful sex change locally: the activity's label is set to the listener's
 * sexOptions entry at sexIndex, and sexValue is stored as a string on the PersonModel singleton.
 * Unsuccessful responses and errors leave both unchanged.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.BaseResponse;

class SexModifyCallback extends ResultCallback {
    final SexPickerDialogListener listener;
    /**
     * sexIndex picks the label and sexValue the stored code; the picker passes the same number for
     * both.
     */
    final int sexIndex;
    final int sexValue;

    SexModifyCallback(SexPickerDialogListener sexPickerDialogListener, int sexIndex, int sexValue) {
        this.listener = sexPickerDialogListener;
        this.sexIndex = sexIndex;
        this.sexValue = sexValue;
    }

    @Override
    public void onRespose(okhttp3.Request request, Object result) {
        BaseResponse response = (BaseResponse) result;
        handleSexResponse(request, response);
    }

    @Override
    public void onError(okhttp3.Request request, Exception error) {
    }

    public void handleSexResponse(okhttp3.Request request, BaseResponse response) {
        if (response.responseIsSuccess()) {
            this.listener.activity.sexTextView.setText(this.listener.sexOptions[this.sexIndex]);
            PersonModel.getSingleton().setSex("" + this.sexValue);
        }
    }
}
