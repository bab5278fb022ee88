/*
 * On message 111, copies the detail activity's player positions into progressSeekBar. Current
 * position becomes primary progress and buffered position becomes secondary, then updateProgress
 * runs.
 */
package com.teltelix.cardv.activity;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    final ExoMediaDetailActivity activity;

    ProgressHandler(ExoMediaDetailActivity activity) {
        this.activity= activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 111:
                long position, bufferPosition;
                if (activity.exoPlayer != null) {
                    // Primary progress moves only when getPlayWhenReady() holds. Secondary progress is set
                    // whenever a player exists.
                    if (activity.exoPlayer.getPlayWhenReady()) {
                        position = (int) activity.exoPlayer.getCurrentPosition();
                        activity.progressSeekBar.setProgress((int) position);
                        activity.updateProgress();
                    }
                    // SeekBar progress is an int, so milliseconds go straight in as progress
                    // units. For example, 12500 stands for 12.5 seconds.
                    bufferPosition = (int) activity.exoPlayer.getBufferedPosition();
                    activity.progressSeekBar.setSecondaryProgress((int) bufferPosition);
                }
                break;
        }
        super.handleMessage(msg);
    }
}
