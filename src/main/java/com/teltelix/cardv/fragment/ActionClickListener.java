/*
 * Forwards every click on the view it is attached to straight to SettingsFragment.rebootDevice,
 * passing no view data.
 */
package com.teltelix.cardv.fragment;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final SettingsFragment owner;

    ActionClickListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.rebootDevice();
    }
}
