/*
 * Click handler that opens JiFenHistoryActivity for the shown profile. It passes the activity's
 * userId under the key "USER_ID_KET", which the receiving screen must read with exactly that
 * spelling.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;
import android.view.View;

class UserInfoPointsClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    UserInfoPointsClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent1 = new Intent(this.activity, JiFenHistoryActivity.class);
        intent1.putExtra("USER_ID_KET", this.activity.userId);
        this.activity.startActivity(intent1);
    }
}
