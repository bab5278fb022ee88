/*
 * Positive-button listener of the unbind confirmation dialog; a click runs
 * SettingsFragment.resetAndUnbind.
 */
package com.teltelix.cardv.fragment;

import android.view.View;

class ConfirmResetListener implements View.OnClickListener {
    final SettingsFragment owner;

    ConfirmResetListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.resetAndUnbind();
    }
}
