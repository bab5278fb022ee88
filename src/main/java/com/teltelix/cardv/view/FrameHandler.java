package com.teltelix.cardv.view;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the frame that FrameImageView's background thread has read (message 1).
 */
class FrameHandler extends Handler {
    final FrameImageView view;

    FrameHandler(FrameImageView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            view.setImageBitmap(view.frameBitmap);
        }
    }
}
