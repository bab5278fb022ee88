/*
 * Turns message 101, whose arg1 is a rotation angle in degrees, into a requested orientation for
 * NewMediaDetailActivity. It mirrors the result in the portrait and lastPortrait flags. Other
 * message codes are ignored.
 */
package com.teltelix.cardv.activity;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;

class OrientationHandler2 extends Handler {
    final NewMediaDetailActivity activity;

    OrientationHandler2(NewMediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                int degree = msg.arg1;
                // All ranges are open, so 0, 45, 135, 225, 315 and any angle of 360 or more match
                // nothing and leave orientation unchanged. For example, 90 gives reverse
                // landscape, 270 gives landscape, and 10 or 350 give portrait.
                if (degree > 45 && degree < 135) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    activity.portrait = false;
                    activity.lastPortrait = false;
                } else if (degree > 135 && degree < 225) {
                    // Upside-down portrait is ignored
                } else if (degree > 225 && degree < 315) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    activity.portrait = false;
                    activity.lastPortrait = false;
                } else if ((degree > 315 && degree < 360) || (degree > 0 && degree < 45)) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    activity.portrait = true;
                    activity.lastPortrait = true;
                }
                break;

            default:
                break;
        }
    }
}
