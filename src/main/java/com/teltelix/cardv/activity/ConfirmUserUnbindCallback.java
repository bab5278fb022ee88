/*
 * Result handler for the unbind request. On success it posts an UnBindMessage on the default
 * EventBus so subscribers elsewhere can react, then shows a toast and finishes the activity. A
 * request error only shows a failure toast.
 */
package com.teltelix.cardv.activity;

import android.widget.Toast;

import com.teltelix.cardv.entity.UnBindMessage;
import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.BaseResponse;

class ConfirmUserUnbindCallback extends ResultCallback {
    final ConfirmUserActivity activity;

    ConfirmUserUnbindCallback(ConfirmUserActivity activity) {
        this.activity = activity;
    }

    public void onRespose(okhttp3.Request request, Object result) {
        handleUnbindResponse(request, (BaseResponse) result);
    }

    public void onError(okhttp3.Request request, Exception e) {
        Toast.makeText(this.activity, "解绑失败", Toast.LENGTH_LONG).show();
    }

    public void handleUnbindResponse(okhttp3.Request request, BaseResponse response) {
        if (response.responseIsSuccess()) {
            // A response that is not successful skips this post, the toast and finish, and leaves
            // the screen open.
            org.greenrobot.eventbus.EventBus.getDefault().post(new UnBindMessage());
            Toast.makeText(this.activity, "解绑成功", Toast.LENGTH_LONG).show();
            this.activity.finish();
        }
    }
}
