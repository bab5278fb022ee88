/*
 * Handles one page of system notifications for SystemNotifyActivity, adding its records to
 * notifyList and redrawing the list. Page 1 replaces the list; an empty later page steps pageIndex
 * back so the next load-more asks for it again. The empty view is switched on whenever notifyList
 * ends up with no entries.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.SystemNotifyModel;
import com.teltelix.cardv.http.responsebean.SystemNotifyResponse;

import java.util.ArrayList;

import okhttp3.Request;

class SystemNotifyCallback extends ResultCallback {
    final SystemNotifyActivity activity;

    SystemNotifyCallback(SystemNotifyActivity activity) {
        this.activity = activity;
    }

    public void onRespose(Request request, Object obj) {
        handleResponse(request, (SystemNotifyResponse) obj);
    }

    public void onError(Request request, Exception exception) {
        // On error both the load-more spinner and the progress overlay close, but pageIndex keeps
        // the value onLoadMore advanced it to.
        this.activity.refreshView.stopLoadMore();
        this.activity.progressHud.dismiss();
    }

    public void handleResponse(Request call, SystemNotifyResponse response) {
        this.activity.refreshView.stopLoadMore();
        this.activity.progressHud.dismiss();
        if (response.responseIsSuccess()) {
            ArrayList<SystemNotifyModel> records = response.getRecords();

            // An empty page 1 takes this branch, so it is never stepped back.
            if (this.activity.pageIndex == 1) {
                this.activity.notifyList.clear();
            } else if (records.size() == 0) {
                // For example, an empty page 3 leaves pageIndex at 2. The clamp keeps it at 1 or
                // more, so an empty page 2 gives 1.
                this.activity.pageIndex--;
                this.activity.pageIndex = this.activity.pageIndex > 0 ? this.activity.pageIndex : 1;
            }

            for (SystemNotifyModel systemNotifyModel : records) {
                this.activity.notifyList.add(systemNotifyModel);
            }
            if (this.activity.notifyList.size() == 0) {
                this.activity.refreshView.enableEmptyView(true);
            } else {
                this.activity.refreshView.enableEmptyView(false);
            }
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
