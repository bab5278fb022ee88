/*
 * Handles the paged history reply for JiFenHistoryActivity. Page 1 replaces the items, later pages
 * append, and an empty later page steps pageIndex back so the next load-more asks for that page
 * again. The load-more spinner is stopped on both success and error.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.JiFenModel;
import com.teltelix.cardv.http.responsebean.JiFenResponse;

import java.util.ArrayList;
import java.util.Iterator;

class JiFenHistoryCallback extends ResultCallback {
    final JiFenHistoryActivity activity;

    JiFenHistoryCallback(JiFenHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRespose(okhttp3.Request okHttpRequest, Object data) {
        this.handleResponse(okHttpRequest, (JiFenResponse)data);
    }

    @Override
    public void onError(okhttp3.Request okHttpRequest, Exception e) {
        activity.refreshView.stopLoadMore();
    }

    public void handleResponse(okhttp3.Request okHttpRequest, JiFenResponse resopnse) {
        activity.refreshView.stopLoadMore();
        // An unsuccessful response leaves the list, pageIndex and the empty view untouched.
        if(resopnse.responseIsSuccess()) {
            ArrayList list = resopnse.getRecords();
            if(activity.pageIndex == 1) {
                activity.items.clear();
            } else if(list.size() == 0) {
                // E.g. load-more raised pageIndex to 4 and no records came back: it drops to 3,
                // and the clamp keeps it at least 1.
                --activity.pageIndex;
                activity.pageIndex = activity.pageIndex > 0?activity.pageIndex:1;
            }

            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                JiFenModel item = (JiFenModel)iterator.next();
                activity.items.add(item);
            }

            // The empty view follows the total item count, not the size of this page.
            if(activity.items.size() == 0) {
                activity.refreshView.enableEmptyView(true);
            } else {
                activity.refreshView.enableEmptyView(false);
            }

            activity.adapter.notifyDataSetChanged();
        }

    }
}
