/*
 * Runnable that shows a long toast on the fragment's activity with the stored exception's
 * localized message; Toast requires that it run on a thread with a Looper.
 */
package com.teltelix.cardv.fragment;

import android.widget.Toast;

/**
 * 提示播放器创建失败
 */
class PlayerErrorToast implements Runnable {
    final Exception error;
    final RealTimeFragment fragment;

    PlayerErrorToast(RealTimeFragment paramRealTimeFragment, Exception paramException) {
        this.fragment = paramRealTimeFragment;
        this.error = paramException;
    }

    @Override
    public void run() {
        Toast.makeText(fragment.getActivity(), "Error creating player! + " + this.error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
    }
}
