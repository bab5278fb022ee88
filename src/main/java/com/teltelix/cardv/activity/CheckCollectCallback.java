/*
 * Handles the server reply to a favourite-status check for one media item in PublishListActivity.
 * On success it opens a two-row dialog whose taps go to CollectDialogClick: row 0 is the report
 * entry, and row 1 reads favourite when the returned type is "0" and cancel favourite otherwise. A
 * failed request shows the activity's empty view instead.
 */
package com.teltelix.cardv.activity;

import android.app.AlertDialog;

import com.teltelix.cardv.adapter.ChoiceAdapter2;
import com.teltelix.cardv.entity.MediaDetailInfo;
import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.CheckCollectResponse;
import com.teltelix.cardv4g.R;

class CheckCollectCallback extends ResultCallback {
    final PublishListActivity activity;
    final MediaDetailInfo media;

    CheckCollectCallback(PublishListActivity activity, MediaDetailInfo media) {
        this.activity = activity;
        this.media = media;
    }

    @Override
    public void onRespose(okhttp3.Request request, Object response) {
        this.a(request, (CheckCollectResponse)response);
    }

    @Override
    public void onError(okhttp3.Request request, Exception e) {
        this.activity.showEmptyView();
    }

    /**
     * The load-more indicator is hidden before the status check, so it clears even when the server
     * reports failure.
     */
    public void a(okhttp3.Request request, CheckCollectResponse response) {
        this.activity.hideLoadMore();
        if(response.responseIsSuccess()) {
            int favouriteText = response.getType().equals("0")?R.string.favourite:R.string.cancle_favourite;
            String[] items = new String[]{this.activity.getResources().getString(R.string.jubao), this.activity.getResources().getString(favouriteText)};
            (new AlertDialog.Builder(this.activity)).setAdapter(new ChoiceAdapter2(items, this.activity), new CollectDialogClick(this)).show();
        }

    }
}
