/*
 * Click handler that opens ModifyNickActivity only on the user's own profile, passing false under
 * "modifyContent". Clicks on other profiles are ignored.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;
import android.view.View;

class UserInfoNickClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    UserInfoNickClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (this.activity.isSelf) {
            Intent intent = new Intent(this.activity, ModifyNickActivity.class);
            intent.putExtra("modifyContent", false);
            this.activity.startActivity(intent);
        }
    }
}
