/*
 * Turns orientation readings, sent as message 101 with degrees in arg1, into a requested screen
 * orientation for NewPlayVideoActivity.
 */
package com.teltelix.cardv.activity;

import android.os.Handler;
import android.os.Message;

class PlayVideoOrientationHandler2 extends Handler {
    final NewPlayVideoActivity activity;

    PlayVideoOrientationHandler2(NewPlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case 101:
                int orientation = message.arg1;
                // angles between 45 and 225 degrees are ignored
                if ((orientation <= 45 || orientation >= 135) && (orientation <= 135 || orientation >= 225)) {
                    // Between 225 and 315 the screen is locked to landscape (0) and both flags
                    // cleared; above 315 or between 0 and 45 it is locked to portrait (1) and both
                    // flags set. Example: 270 gives landscape and 10 gives portrait, while exactly
                    // 0, 45, 135, 225 or 315 change nothing.
                    if (orientation > 225 && orientation < 315) {
                        this.activity.setRequestedOrientation(0);
                        this.activity.autoRotatePortrait = false;
                        this.activity.lastRotationFlag = false;
                    } else if (orientation > 315 && orientation < 360 || orientation > 0 && orientation < 45) {
                        this.activity.setRequestedOrientation(1);
                        this.activity.autoRotatePortrait = true;
                        this.activity.lastRotationFlag = true;
                    }
                }
                break;
            default:
                break;
        }

    }
}
