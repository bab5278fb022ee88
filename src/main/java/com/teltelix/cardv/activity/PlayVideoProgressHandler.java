/*
 * On message 111, copies the video screen player's current and buffered positions in milliseconds
 * into mSeekbar. It then calls updateProgress.
 */
package com.teltelix.cardv.activity;

import android.os.Handler;
import android.os.Message;

class PlayVideoProgressHandler extends Handler {
    final ExoPlayVideoActivity activity;

    PlayVideoProgressHandler(ExoPlayVideoActivity activity) {
        this.activity= activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 111:
                // Both bars update only when a player exists and getPlayWhenReady() holds. super.handleMessage
                // runs for every message.
                if (activity.player != null && activity.player.getPlayWhenReady()) {
                    long position = (int) activity.player.getCurrentPosition();
                    long bufferPosition = (int) activity.player.getBufferedPosition();
                    // SeekBar progress takes an int, so the millisecond values go in as progress
                    // units. For example, 65000 ms becomes progress 65000.
                    activity.mSeekbar.setProgress((int) position);
                    activity.mSeekbar.setSecondaryProgress((int) bufferPosition);
                    activity.updateProgress();
                }
                break;
        }
        super.handleMessage(msg);
    }
}
