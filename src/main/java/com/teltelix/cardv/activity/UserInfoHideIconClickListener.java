/*
 * Click handler that hides showIconView by setting it to GONE, so it also stops taking layout
 * space.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class UserInfoHideIconClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    UserInfoHideIconClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.showIconView.setVisibility(View.GONE);
    }
}
