/*
 * Handles one page of the fans list for UserInfoActivity. It appends the users to fansList,
 * refreshes the adapter and slides the list panel into view on the first result. The shared
 * fansPage counter drives paging: page 1 replaces the list, and an empty page or an error steps
 * the counter back so the same page is asked for again. The title is picked from the activity's
 * showingFans flag.
 */
package com.teltelix.cardv.activity;

import android.view.View;
import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.FansResponse;
import com.teltelix.cardv4g.R;

import okhttp3.Request;

class FansListCallback extends ResultCallback {
    final UserInfoActivity activity;

    FansListCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    public void onRespose(Request request, Object obj) {
        handleResponse(request, (FansResponse) obj);
    }

    public void onError(Request request, Exception exception) {
        // Steps the page back by one
        this.activity.fansPage = this.activity.fansPage-- >= 0 ? this.activity.fansPage-- : 0;
        this.activity.refreshView.stopLoadMore();
    }

    public void handleResponse(Request request, FansResponse response) {
        // Load-more is stopped before the success check, so a failed response also ends the
        // spinner.
        this.activity.refreshView.stopLoadMore();
        if (response.responseIsSuccess()) {
            if (this.activity.fansPage == 1) {
                this.activity.fansList.clear();
            }
            // This steps back the same way as onError: a page 4 that returns no users leaves
            // fansPage at 3.
            if (response.getUsers().size() == 0) {
                this.activity.fansPage = this.activity.fansPage-- >= 0 ? this.activity.fansPage-- : 0;
            }
            this.activity.fansList.addAll(response.getUsers());
            this.activity.fansAdapter.notifyDataSetChanged();
            // 0 is View.VISIBLE, so the panel is animated in only when it was hidden, and later
            // pages just extend the list.
            if (this.activity.fansPopView.getVisibility() != 0) {
                this.activity.fansPopView.setVisibility(View.VISIBLE);
                this.activity.fansBottomView.startAnimation(this.activity.pushUpInAnim);
                this.activity.fansPopView.startAnimation(this.activity.showAlphaAnim);
                // FansPopShowListener sets the panel clickable again when the animation it is
                // attached to ends.
                this.activity.fansPopView.setClickable(false);
            }
            if (this.activity.showingFans) {
                this.activity.titleView.setText(this.activity.getResources().getString(R.string.fans));
            } else {
                this.activity.titleView.setText(this.activity.getResources().getString(R.string.care_about));
            }
        }
    }
}
