/*
 * Click handler that makes showIconView visible; UserInfoHideIconClickListener sets it back to
 * GONE.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class UserInfoShowIconClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    UserInfoShowIconClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.showIconView.setVisibility(View.VISIBLE);
    }
}
