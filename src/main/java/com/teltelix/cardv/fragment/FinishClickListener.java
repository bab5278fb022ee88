/*
 * Acts as a click listener that closes the given ImagePagerActivity by calling finish.
 */
package com.teltelix.cardv.fragment;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ImagePagerActivity activity;

    FinishClickListener(ImagePagerActivity imagePagerActivity) {
        activity = imagePagerActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
