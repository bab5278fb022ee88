/*
 * Shows a short fixed-text toast on the home fragment of the given unzip callback;
 * UnzipStatusCallback posts this task to a Handler when unzipping fails.
 */
package com.teltelix.cardv.fragment;

import android.widget.Toast;

class UnzipErrorToastTask implements Runnable {
    final UnzipStatusCallback callback;

    UnzipErrorToastTask(UnzipStatusCallback unzipStatusCallback) {
        callback = unzipStatusCallback;
    }

    @Override
    public void run() {
        Toast.makeText(callback.homeFragment.getActivity(), "解压错误", Toast.LENGTH_SHORT).show();
    }
}
