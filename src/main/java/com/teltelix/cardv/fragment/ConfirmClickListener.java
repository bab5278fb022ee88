package com.teltelix.cardv.fragment;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Positive button of the network dialog: opens the system network settings so mobile data can be
 * switched on.
 */
class ConfirmClickListener implements View.OnClickListener
{
    final MallFragment fragment;

    ConfirmClickListener(MallFragment fragment)
    {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
