/*
 * Appends a page of published media to MyInfoActivity's publishList, then refreshes contentAdapter
 * and the header.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.MyPublishResponse;

class MyPublishCallback extends ResultCallback {
    final MyInfoActivity activity;

    MyPublishCallback(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRespose(okhttp3.Request request, Object result) {
        MyPublishResponse response = (MyPublishResponse) result;
        handlePublishResponse(request, response);
    }

    @Override
    public void onError(okhttp3.Request request, Exception error) {
        this.activity.refreshView.stopLoadMore();
    }

    public void handlePublishResponse(okhttp3.Request request, MyPublishResponse response) {
        // refreshView.stopLoadMore() runs on every outcome, including errors, before any result check.
        this.activity.refreshView.stopLoadMore();
        // A reply that arrives after the user has left tab 0 is dropped, so published items never
        // enter the collection tab's view and publishResponse keeps its old value.
        if (response.responseIsSuccess() && this.activity.currentTab == 0) {
            this.activity.publishResponse = response;
            this.activity.publishList.addAll(this.activity.publishResponse.getMedias());
            this.activity.contentAdapter.notifyDataSetChanged();
            this.activity.updateHeader();
        }
    }
}
