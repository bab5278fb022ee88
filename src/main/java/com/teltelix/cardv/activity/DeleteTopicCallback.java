/*
 * Completes a topic deletion started by DeleteTopicClickListener. On success it toasts
 * delete_sucess, posts a DeleteTopicSuccess event carrying the media id on the default EventBus
 * for any subscribers, and closes the detail activity.
 */
package com.teltelix.cardv.activity;

import android.widget.Toast;

import com.teltelix.cardv.entity.DeleteTopicSuccess;
import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.BaseResponse;
import com.teltelix.cardv4g.R;

class DeleteTopicCallback extends ResultCallback {
    final DeleteTopicClickListener clickListener;

    DeleteTopicCallback(DeleteTopicClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onError(okhttp3.Request call, Exception e) {

    }

    @Override
    public void onRespose(okhttp3.Request call, Object response) {
        handleResponse(call, (BaseResponse) response);
    }

    public void handleResponse(okhttp3.Request call, BaseResponse response) {
        if (response.responseIsSuccess()) {
            Toast.makeText(clickListener.activity, clickListener.activity.getResources().
                    getString(R.string.delete_sucess), Toast.LENGTH_SHORT).show();
            org.greenrobot.eventbus.EventBus.getDefault().post(new DeleteTopicSuccess(clickListener.activity.mediaId));
            // Errors and unsuccessful replies leave the screen open with no message.
            clickListener.activity.finish();
        }
    }
}
