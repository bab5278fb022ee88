/*
 * Handles the profile button: on the user's own profile it opens ModifyUserInfoActivity, and on
 * anyone else's profile it calls loadAttention.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;
import android.view.View;

class MyInfoEditClickListener implements View.OnClickListener {
    final MyInfoActivity activity;

    MyInfoEditClickListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.isSelf) {
            Intent intent = new Intent(this.activity, ModifyUserInfoActivity.class);
            this.activity.startActivity(intent);
        } else {
            this.activity.loadAttention();
        }
    }
}
