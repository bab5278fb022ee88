/*
 * Turns sensor angles from message 101 into orientation requests for the video player activity and
 * keeps its isSensorUpright and wasSensorUpright flags in step.
 */
package com.teltelix.cardv.activity;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;

/**
 * 根据传感器角度切换屏幕方向的Handler
 */
class PlayVideoOrientationHandler extends Handler {
    final ExoPlayVideoActivity activity;

    PlayVideoOrientationHandler(ExoPlayVideoActivity activity) {
        this.activity= activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                int orientation = msg.arg1;
                // The 46–134 and 136–224 ranges break out without any request, so this handler
                // only ever requests landscape or portrait.
                if ((orientation > 45) && (orientation < 135)) {
                    // 竖屏被判定为右横屏
                    break;
                }
                if ((orientation > 135) && (orientation < 225)) {
                    // 竖屏被判定为反方向
                    break;
                }
                // For example, arg1 270 requests landscape and clears both flags. Because the
                // bounds are strict, 225 and 315 themselves fall through every check.
                if ((orientation > 225) && (orientation < 315)) {
                    // 竖屏被判定为左横屏
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    activity.isSensorUpright = false;
                    activity.wasSensorUpright = false;
                    break;
                }
                // Portrait covers 316–359 and 1–44, so an angle of 0 or 360 requests nothing.
                if (((orientation > 315) && (orientation < 360)) || ((orientation > 0) && (orientation < 45))) {
                    // 竖屏被判定为正方向
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    activity.isSensorUpright = true;
                    activity.wasSensorUpright = true;
                }
                break;
        }
    }
}
