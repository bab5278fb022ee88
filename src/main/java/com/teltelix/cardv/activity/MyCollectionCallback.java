/*
 * Appends a page of collected media to MyInfoActivity's collectionList and stops the load-more
 * spinner on both success and error.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.MyCollectionResponse;

class MyCollectionCallback extends ResultCallback {
    final MyInfoActivity activity;
    final boolean reset;

    MyCollectionCallback(MyInfoActivity activity, boolean reset) {
        this.activity = activity;
        this.reset = reset;
    }

    @Override
    public void onRespose(okhttp3.Request request, Object result) {
        MyCollectionResponse response = (MyCollectionResponse) result;
        handleCollectionResponse(request, response);
    }

    @Override
    public void onError(okhttp3.Request request, Exception error) {
        this.activity.refreshView.stopLoadMore();
    }

    public void handleCollectionResponse(okhttp3.Request request, MyCollectionResponse response) {
        this.activity.refreshView.stopLoadMore();
        // Taken on either tab: collectionList is the collection tab's own list, and its page
        // counter has already moved on.
        if (response.responseIsSuccess()) {
            this.activity.collectionResponse = response;
            // A reply with no medias list still replaces collectionResponse but adds nothing.
            if (this.activity.collectionResponse.getMedias() != null) {
                this.activity.collectionList.addAll(this.activity.collectionResponse.getMedias());
            }
            // With reset false, the list grows without the adapter being notified, so new rows
            // only show after a later contentAdapter refresh.
            if (this.reset) {
                this.activity.contentAdapter.notifyDataSetChanged();
            }
        }
    }
}
