/*
 * On click, posts a form DeleteTopicRequest for the activity's current mediaId through the shared
 * CustomOkHttp instance. DeleteTopicCallback2 handles the reply, so all feedback comes from there
 * rather than from the click.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import com.teltelix.cardv.http.CustomOkHttp;
import com.teltelix.cardv.http.requestbean.DeleteTopicRequest;

class DeleteTopicClickListener2 implements View.OnClickListener {
    final NewMediaDetailActivity activity;

    DeleteTopicClickListener2(NewMediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DeleteTopicRequest deleteTopicRequest = new DeleteTopicRequest(activity.mediaId);
        CustomOkHttp.getInstant().formRequest(deleteTopicRequest, CustomOkHttp.Method.POST, new DeleteTopicCallback2(this));
    }
}
