/*
 * Negative-button listener of the MallFragment open-network dialog; its onClick takes no action.
 */
package com.teltelix.cardv.fragment;

import android.view.View;

class CancelClickListener implements View.OnClickListener
{
    final MallFragment fragment;

    CancelClickListener(MallFragment fragment)
    {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {

    }
}
