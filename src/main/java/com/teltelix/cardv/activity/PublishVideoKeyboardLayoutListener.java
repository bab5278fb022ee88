/*
 * Infers whether the soft keyboard is showing on PublishVideoActivity by comparing view heights
 * after every layout pass of the observed tree. It pauses playback when the keyboard is shown and
 * logs the state either way.
 */
package com.teltelix.cardv.activity;

import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

class PublishVideoKeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PublishVideoActivity activity;
    final View view;

    PublishVideoKeyboardLayoutListener(PublishVideoActivity activity, View view) {
        super();
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // A large gap between root view and content height means the soft keyboard is shown
        int heightDiff = view.getRootView().getHeight() - view.getHeight();
        // The threshold is 100 pixels. For example, a root height of 1920 and a view height of
        // 1200 give a gap of 720, which counts as shown, while a gap of 60 counts as hidden. The
        // hidden state does not resume playback.
        if (heightDiff > 100) {
            activity.pausePlayback();
            Log.i("PublishVideoActivity", "keyboard show");
            return;
        } else {
            Log.i("PublishVideoActivity", "keyboard hidden");
            return;
        }
    }
}
