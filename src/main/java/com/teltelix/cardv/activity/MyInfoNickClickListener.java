/*
 * Opens ModifyNickActivity with modifyContent false when the nickname is tapped on the user's own
 * profile; taps on other profiles do nothing.
 */
package com.teltelix.cardv.activity;

import android.content.Intent;
import android.view.View;

class MyInfoNickClickListener implements View.OnClickListener {
    final MyInfoActivity activity;

    MyInfoNickClickListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.isSelf) {
            Intent intent = new Intent(this.activity, ModifyNickActivity.class);
            intent.putExtra("modifyContent", false);
            this.activity.startActivity(intent);
        }
    }
}
