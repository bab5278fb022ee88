/*
 * A click stores false under the "ShowProtocol" key in the preferences passed at construction.
 */
package com.teltelix.cardv;

import android.content.SharedPreferences;
import android.view.View;

class ProtocolDismissClickListener implements View.OnClickListener {
    final FristMainActivity activity;
    final SharedPreferences preferences;

    ProtocolDismissClickListener(FristMainActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean("ShowProtocol", false);
        // commit writes at once on the calling thread, unlike apply, so the flag is stored before
        // onClick returns.
        editor.commit();
    }
}
