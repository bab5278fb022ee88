/*
 * Handles the timeout of the brand screen's self-dismissing progress dialog. When the dialog times
 * out, it calls finishOnce to close the screen.
 */
package com.teltelix.cardv.activity;

import android.app.ProgressDialog;

import com.teltelix.cardv.view.DisappearProgressDialog;

class ProgressDismissListener implements DisappearProgressDialog.TimeoutListener {
    final SelectBrandActivity activity;

    public void onTimeout(ProgressDialog progressdialog) {
        activity.finishOnce();
    }

    ProgressDismissListener(SelectBrandActivity selectbrandactivity) {
        activity = selectbrandactivity;
    }
}
