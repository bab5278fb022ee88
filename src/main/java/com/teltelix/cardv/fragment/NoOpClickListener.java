/*
 * Click listener holding a SettingsFragment reference; onClick has an empty body, so clicks do
 * nothing.
 */
package com.teltelix.cardv.fragment;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final SettingsFragment owner;

    NoOpClickListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

    }
}
