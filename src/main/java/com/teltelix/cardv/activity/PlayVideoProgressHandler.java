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
                // Both bars update only when a player exists and b() holds. super.handleMessage
                // runs for every message.
                if (activity.player != null && activity.player.b()) {
                    long position = (int) activity.player.p();
                    long bufferPosition = (int) activity.player.q();
                    activity.mSeekbar.setProgress((int) position);
                    activity.mSeekbar.setSecondaryProgress((int) bufferPosition);
                    activity.updateProgress();
                }
                break;
        }
        super.handleMessage(msg);
    }
}
