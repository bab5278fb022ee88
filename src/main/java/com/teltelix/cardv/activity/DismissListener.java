/*
 * Handles the timeout of the register screen's self-dismissing progress dialog; on timeout it runs
 * no code of its own.
 */
package com.teltelix.cardv.activity;

import android.app.ProgressDialog;

import com.teltelix.cardv.view.DisappearProgressDialog;

class DismissListener implements DisappearProgressDialog.TimeoutListener {
    final RegisterCarDvActivity activity;

    public void onTimeout(ProgressDialog progressdialog) {
    }

    DismissListener(RegisterCarDvActivity registercardvactivity) {
        activity = registercardvactivity;
    }
}
