/*
 * Handles the reply to the delete request sent by DeleteTopicClickListener2. On success it toasts,
 * posts a DeleteTopicSuccess carrying the activity's mediaId on the default EventBus, then
 * finishes NewMediaDetailActivity. Errors and unsuccessful replies are ignored.
 */
package com.teltelix.cardv.activity;

import android.widget.Toast;

import com.teltelix.cardv.entity.DeleteTopicSuccess;
import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.BaseResponse;
import com.teltelix.cardv4g.R;

class DeleteTopicCallback2 extends ResultCallback {
    final DeleteTopicClickListener2 callerHolder;

    DeleteTopicCallback2(DeleteTopicClickListener2 callerHolder) {
        this.callerHolder = callerHolder;
    }

    @Override
    public void onRespose(okhttp3.Request call, Object response) {

        handleDelete(call, (BaseResponse) response);
    }

    @Override
    public void onError(okhttp3.Request call, Exception e) {

    }

    public void handleDelete(okhttp3.Request call, BaseResponse baseResponse) {
        if (baseResponse.responseIsSuccess()) {
            Toast.makeText(callerHolder.activity, callerHolder.activity.getResources().getString(R.string.delete_sucess), Toast.LENGTH_SHORT).show();
            // The event is posted before finish(), while mediaId is still read from a live
            // activity; any subscriber on the default bus receives it.
            org.greenrobot.eventbus.EventBus.getDefault().post(new DeleteTopicSuccess(callerHolder.activity.mediaId));
            callerHolder.activity.finish();
        }
    }
}
