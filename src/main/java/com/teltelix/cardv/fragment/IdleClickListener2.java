/*
 * A click listener tied to SettingsFragment whose onClick runs no code, so clicks on it change
 * nothing.
 */
package com.teltelix.cardv.fragment;

import android.view.View;

class IdleClickListener2 implements View.OnClickListener {
    final SettingsFragment owner;
    IdleClickListener2(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

    }
}
