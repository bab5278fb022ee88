/*
 * Positive-button listener of the reconnect dialog. It reuses the saved network id captured when
 * the dialog was built, so no password is asked for. It shows a connecting dialog, then starts the
 * status poll, or dismisses the dialog at once if the connect call fails.
 */
package com.teltelix.cardv.fragment;

import android.app.ProgressDialog;
import android.view.View;

import com.teltelix.cardv4g.R;

class ReconnectListener implements View.OnClickListener {
    final WifiItemClickListener itemClickListener;
    final int networkId;

    ReconnectListener(WifiItemClickListener itemClickListener, int networkId) {
        this.itemClickListener = itemClickListener;
        this.networkId = networkId;
    }

    @Override public void onClick(View v) {
        itemClickListener.fragment.progressDialog = ProgressDialog.show(itemClickListener.fragment.activity, null, itemClickListener.fragment.getResources()
                .getString(R.string.wifi_tip_connecting));
        if (itemClickListener.fragment.wifiAdmin.ConnectWifi(networkId)) {
            itemClickListener.fragment.startQuery();
        } else {
            itemClickListener.fragment.progressDialog.dismiss();
        }
    }
}
