/*
 * Handles a tap on a row of the fans list panel. It opens that user's profile in a new
 * UserInfoActivity unless the row is the profile already shown, then starts the slide-down and
 * fade-out animations that close the panel.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.teltelix.cardv.entity.FansModel;

class FansItemClickListener implements AdapterView.OnItemClickListener {
    final UserInfoActivity activity;

    FansItemClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Position i indexes fansList directly, so the adapter rows must match that list one to
        // one.
        FansModel fansModel = (FansModel) this.activity.fansList.get(i);
        if (!fansModel.getUid().equals(this.activity.userId)) {
            Intent intent = new Intent(this.activity, UserInfoActivity.class);
            intent.putExtra("userId", fansModel.getUid());
            this.activity.startActivity(intent);
        }
        // Both hide animations run on every tap, including a tap on the profile's own row.
        this.activity.fansBottomView.startAnimation(this.activity.pushDownOutAnim);
        this.activity.fansPopView.startAnimation(this.activity.hideAlphaAnim);
    }
}
