/*
 * Click handler that opens WeiZhangQueryActivity with no extras, unlike the row action that passes
 * "oldKeyIndex".
 */
package com.teltelix.cardv.activity;

import android.content.Intent;
import android.view.View;

class WeiZhangQueryClickListener implements View.OnClickListener {
    final WeiZhangActivity activity;

    WeiZhangQueryClickListener(WeiZhangActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, WeiZhangQueryActivity.class));
    }
}
