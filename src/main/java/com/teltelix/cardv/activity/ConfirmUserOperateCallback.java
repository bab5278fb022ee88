/*
 * Result handler for a confirm-user operation request: a successful response shows a success toast
 * and closes the activity, and a request error shows a failure toast.
 */
package com.teltelix.cardv.activity;

import android.widget.Toast;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.BaseResponse;

class ConfirmUserOperateCallback extends ResultCallback {
    final ConfirmUserActivity activity;

    ConfirmUserOperateCallback(ConfirmUserActivity activity) {
        this.activity = activity;
    }

    public void onRespose(okhttp3.Request request, Object result) {
        handleOperateResponse(request, (BaseResponse) result);
    }

    public void onError(okhttp3.Request request, Exception e) {
        Toast.makeText(this.activity, "操作失败", Toast.LENGTH_LONG).show();
    }

    public void handleOperateResponse(okhttp3.Request request, BaseResponse response) {
        // A response that arrives but is not successful shows no toast and keeps the screen open.
        if (response.responseIsSuccess()) {
            Toast.makeText(this.activity, "操作成功", Toast.LENGTH_LONG).show();
            this.activity.finish();
        }
    }
}
