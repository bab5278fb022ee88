/*
 * Reacts only to message 101, whose arg1 is a sensor angle in degrees. It requests a fixed
 * orientation on the detail activity and updates the activity's two sensor flags.
 */
package com.teltelix.cardv.activity;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;

/**
 * 根据传感器角度切换屏幕方向的Handler
 */
class OrientationHandler extends Handler {
    final ExoMediaDetailActivity activity;

    OrientationHandler(ExoMediaDetailActivity activity) {
        this.activity= activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                // All ranges are open intervals, so 0, 45, 135, 225, 315 and 360 match nothing and
                // change nothing. For example, 90 requests reverse landscape, 270 requests
                // landscape, and 10 requests portrait.
                int orientation = msg.arg1;

                if ((orientation > 45) && (orientation < 135)) {
                    // 竖屏被判定为右横屏
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    activity.sensorFacingUp = false;
                    activity.sensorFlagTrue = false;


                }

                // Angles from 136 to 224 match this range but request nothing, so the current
                // orientation stays.
                if ((orientation > 135) && (orientation < 225)) {
                    // 竖屏被判定为反方向

                }

                if ((orientation > 225) && (orientation < 315)) {
                    // 竖屏被判定为左横屏
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    activity.sensorFacingUp = false;
                    activity.sensorFlagTrue = false;


                }

                // Only this range sets both flags to true; both landscape ranges clear them.
                if (((orientation > 315) && (orientation < 360)) || ((orientation > 0) && (orientation < 45))) {
                    // 竖屏被判定为正方向
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    activity.sensorFacingUp = true;
                    activity.sensorFlagTrue = true;
                }

                break;
        }


    }
}
