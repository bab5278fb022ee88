/*
 * Validates the two password fields on click and passes the password to the activity's
 * changePassword only when both checks pass.
 */
package com.teltelix.cardv.activity;

import android.view.View;
import android.widget.Toast;

import com.teltelix.cardv4g.R;

class WifiPasswordClickListener implements View.OnClickListener {


    final WifiPassWordActivity activity;

    WifiPasswordClickListener(WifiPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // the password must be 8 to 13 characters long and entered twice
        String password = activity.passwordView.getText().toString();
        String passwordAgain = activity.passwordAgainView.getText().toString();
        // Length is checked before matching, so an 8-character password is accepted and a
        // 14-character one gets the length toast even when both fields match.
        if ((password.length() < 8) || (password.length() > 13)) {
            Toast.makeText(activity, R.string.wifi_too_long, Toast.LENGTH_SHORT).show();
        } else {
            if (password.equals(passwordAgain)) {
                activity.changePassword(password);
            } else {
                Toast.makeText(activity, R.string.wifi_password_inconsistent ,Toast.LENGTH_SHORT).show();
            }
        }
    }
}
