/*
 * Negative-button listener of the unbind confirmation dialog built in
 * SettingsFragment.confirmUnbind; its handler runs no code.
 */
package com.teltelix.cardv.fragment;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {
    final SettingsFragment owner;

    CancelClickListener2(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
