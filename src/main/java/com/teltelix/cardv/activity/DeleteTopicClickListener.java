/*
 * Sends a POST delete request for the activity's current mediaId through the shared CustomOkHttp
 * instance; DeleteTopicCallback receives this listener so it can reach the activity when the reply
 * arrives.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import com.teltelix.cardv.http.CustomOkHttp;
import com.teltelix.cardv.http.requestbean.DeleteTopicRequest;

class DeleteTopicClickListener implements View.OnClickListener {
    final ExoMediaDetailActivity activity;

    DeleteTopicClickListener(ExoMediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DeleteTopicRequest request = new DeleteTopicRequest(activity.mediaId);
        CustomOkHttp.getInstant().formRequest(request, CustomOkHttp.Method.POST, new DeleteTopicCallback(this));
    }
}
