/*
 * Handles the server reply to the topic deletion that DeleteTopicClick posts. On success it toasts
 * and posts a DeleteTopicSuccess on EventBus for any subscribers; an unsuccessful reply changes
 * nothing.
 */
package com.teltelix.cardv.activity;

import android.widget.Toast;

import com.teltelix.cardv.entity.DeleteTopicSuccess;
import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.BaseResponse;
import com.teltelix.cardv4g.R;

import org.greenrobot.eventbus.EventBus;

class DeleteTopicCallback3 extends ResultCallback {
    final DeleteTopicClick parent;

    DeleteTopicCallback3(DeleteTopicClick parent) {
        this.parent = parent;
    }

    @Override
    public void onRespose(okhttp3.Request request, Object response) {
        this.a(request, (BaseResponse)response);
    }

    @Override
    public void onError(okhttp3.Request request, Exception e) {
    }

    public void a(okhttp3.Request request, BaseResponse response) {
        if(response.responseIsSuccess()) {
            Toast.makeText(this.parent.activity, this.parent.activity.getResources().getString(R.string.delete_sucess), Toast.LENGTH_SHORT).show();
            // The id comes from the parent click, not from the response.
            DeleteTopicSuccess event = new DeleteTopicSuccess(this.parent.topicId);
            EventBus.getDefault().post(event);
        }
    }
}
