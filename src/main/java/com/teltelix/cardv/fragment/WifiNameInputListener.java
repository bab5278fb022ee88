/*
 * Receives text from the Wi-Fi name dialog and passes it to SettingsFragment.renameWifi, which
 * stops recording before sending the new SSID.
 */
package com.teltelix.cardv.fragment;

import com.teltelix.cardv.view.CustomerDialog;

class WifiNameInputListener implements CustomerDialog.TextInputCallback {
    final SettingsFragment owner;

    WifiNameInputListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onInput(String input) {
        this.owner.renameWifi(input);
    }
}
