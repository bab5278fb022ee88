/*
 * Passed as the cancel action of the password prompt; onClick has no body, so a click runs no code
 * of its own.
 */
package com.teltelix.cardv.fragment;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final WifiSelectorFragment fragment;

    EmptyClickListener(WifiSelectorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
    }
}
