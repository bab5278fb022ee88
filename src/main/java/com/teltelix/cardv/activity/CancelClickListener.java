/*
 * Handles the negative button of the device ID input dialog; its click runs no code.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {
    final DeviceIdInputClickListener parent;

    public void onClick(View view) {
    }

    CancelClickListener(DeviceIdInputClickListener deviceidinputclicklistener) {
        parent = deviceidinputclicklistener;
    }
}
