/*
 * Handles each page of media returned to PublishListActivity and keeps its pageNo in step with
 * what actually loaded. Page 1 replaces mediaList, later pages append, and the adapter is notified
 * after every successful reply. When a page yields nothing (a request error, a failed reply or an
 * empty non-null list), pageNo steps back, never below 1, so the next load asks for the same page
 * again. Refresh indicators stop 500 ms later through RefreshDoneRunnable or RefreshFailRunnable.
 */
package com.teltelix.cardv.activity;

import android.os.Handler;

import com.andview.refreshview.XRefreshView;
import com.teltelix.cardv.entity.MediaDetailInfo;
import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.MoreMediaResponse;

import java.util.ArrayList;

class MoreMediaCallback extends ResultCallback {
    final PublishListActivity activity;

    MoreMediaCallback(PublishListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRespose(okhttp3.Request request, Object response) {
        this.a(request, (MoreMediaResponse)response);
    }

    @Override
    public void onError(okhttp3.Request request, Exception e) {
        (new Handler()).postDelayed(new RefreshFailRunnable(this), 500L);
        // Example: pageNo 3 becomes 2, while pageNo 1 stays 1 because 1 - 1 is not above 0.
        this.activity.pageNo = this.activity.pageNo - 1 > 0?this.activity.pageNo - 1:1;
    }

    public void a(okhttp3.Request request, MoreMediaResponse response) {
        (new Handler()).postDelayed(new RefreshDoneRunnable(this), 500L);
        if(response.responseIsSuccess()) {
            ArrayList<MediaDetailInfo> medias = response.getMedias();
            if(medias != null) {
                // The first page also resets the header's last-refresh time to now.
                if(this.activity.pageNo == 1) {
                    this.activity.mediaList.clear();
                    XRefreshView refreshView = this.activity.refreshView;
                    long now = System.currentTimeMillis();
                    refreshView.restoreLastRefreshTime(now);
                }

                this.activity.mediaList.addAll(medias);
                if(medias.size() == 0) {
                    this.activity.pageNo = this.activity.pageNo - 1 > 0?this.activity.pageNo - 1:1;
                }
            }

            this.activity.mediaAdapter.notifyDataSetChanged();
            String tagTitle = response.getTag_title();
            if(tagTitle != null) {
                this.activity.setTitleText(response.getTag_title());
            }

            // The empty view depends on the whole list, so an empty later page keeps earlier items
            // visible.
            if(this.activity.mediaList.size() == 0) {
                this.activity.refreshView.enableEmptyView(true);
            } else {
                this.activity.refreshView.enableEmptyView(false);
            }
        } else {
            this.activity.pageNo = this.activity.pageNo - 1 > 0?this.activity.pageNo - 1:1;
            if(this.activity.mediaList.size() == 0) {
                this.activity.refreshView.enableEmptyView(true);
            } else {
                this.activity.refreshView.enableEmptyView(false);
            }
        }

    }
}
