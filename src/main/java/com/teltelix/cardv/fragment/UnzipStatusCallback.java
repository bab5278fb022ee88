/*
 * Reacts to unzip status for the home fragment. Errors are logged with their code and message, and
 * a toast task is posted; progress and success are ignored.
 */
package com.teltelix.cardv.fragment;

import android.os.Handler;
import android.util.Log;

import com.teltelix.cardv.utils.UnzipCallback;

class UnzipStatusCallback extends UnzipCallback {
    final HomePageFragment homeFragment;

    UnzipStatusCallback(HomePageFragment fragment) {
        homeFragment = fragment;
    }

    @Override
    public void onProgress(String name, long progress) {
    }

    @Override
    public void onError(int error, String msg) {
        Log.i("HomePageFragment", "UnZip " + "errorCode" + error + " message " + msg);
        // new Handler() binds to the calling thread's Looper, so the toast runs on that thread's
        // queue, and the calling thread must have a Looper.
        new Handler().post(new UnzipErrorToastTask(this));
    }

    @Override
    public void onSucceed() {
    }
}
