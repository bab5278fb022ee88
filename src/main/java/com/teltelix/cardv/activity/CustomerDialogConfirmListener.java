/*
 * Passes the text entered in the dialog, unchanged, to the setting activity's applyWifiName.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.view.CustomerDialog;

class CustomerDialogConfirmListener implements CustomerDialog.TextInputCallback {
    final SettingActivity activity;

    CustomerDialogConfirmListener(SettingActivity a) {
        activity = a;
    }

    @Override
    public void onInput(String text) {
        activity.applyWifiName(text);
    }
}
