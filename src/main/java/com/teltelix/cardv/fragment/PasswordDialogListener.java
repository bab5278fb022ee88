/*
 * Negative-button listener of the reconnect dialog built by WifiItemClickListener; it reaches the
 * selector fragment through that listener and opens the password prompt for another attempt.
 */
package com.teltelix.cardv.fragment;

import android.view.View;

class PasswordDialogListener implements View.OnClickListener {
    final WifiItemClickListener itemClickListener;

    PasswordDialogListener(WifiItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override public void onClick(View v) {
        itemClickListener.fragment.showPasswordDialog();
    }
}
