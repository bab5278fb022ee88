/*
 * Asks the user to confirm cancelling the running download when a grid cell's stop button is
 * tapped. The answer goes to DownloadCancelConfirmListener.
 */
package com.teltelix.cardv.adapter;

import android.view.View;

import com.teltelix.cardv.view.CustomerDialog;
import com.teltelix.cardv4g.R;

class DownloadCancelClickListener implements View.OnClickListener {
    final RecVideoGridAdapter adapter;

    DownloadCancelClickListener(RecVideoGridAdapter _adapter) {
        adapter = _adapter;
    }

    @Override
    public void onClick(View view) {
        // Only the first tapped stop button is kept here. The confirm listener clears the field,
        // so a later tap can record its own view.
        if (adapter.downloadingView == null) {
            adapter.downloadingView = view;
        }
        new CustomerDialog(adapter.activity).build().setTitle(adapter.activity.getString(R.string.tip)).setMessage(adapter.activity.getString(R.string.cancel_download)).setCancelable(true).setPositiveButton(adapter.activity.getString(R.string.conform), new DownloadCancelConfirmListener(this)).setNegativeButton(adapter.activity.getString(R.string.cancel), null).show();
    }
}
