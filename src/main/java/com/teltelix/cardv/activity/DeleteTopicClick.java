/*
 * Sends a POST DeleteTopicRequest for the topic id fixed at construction each time the view is
 * clicked, with no confirmation step; DeleteTopicCallback3 handles the reply and reads the id back
 * from this object.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import com.teltelix.cardv.http.CustomOkHttp;
import com.teltelix.cardv.http.requestbean.DeleteTopicRequest;

class DeleteTopicClick implements View.OnClickListener {
    final PublishListActivity activity;
    final String topicId;

    DeleteTopicClick(PublishListActivity activity, String topicId) {
        this.activity = activity;
        this.topicId = topicId;
    }

    @Override
    public void onClick(View view) {
        String id = this.topicId;
        DeleteTopicRequest request = new DeleteTopicRequest(id);
        CustomOkHttp.getInstant().formRequest(request, CustomOkHttp.Method.POST, new DeleteTopicCallback3(this));
    }
}
