/*
 * Click handler for the profile's main button. On the user's own profile it opens
 * ModifyUserInfoActivity; on anyone else's it calls followUser.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;
import android.view.View;

class UserInfoEditClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    UserInfoEditClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (this.activity.isSelf) {
            this.activity.startActivity(new Intent(this.activity, ModifyUserInfoActivity.class));
        } else {
            this.activity.followUser();
        }
    }
}
