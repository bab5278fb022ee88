/*
 * Turns the angle carried in arg1 of message 101 into a requested screen orientation and keeps
 * isPortrait and wasPortrait in step with it. Angles between 135 and 225 leave the orientation
 * unchanged.
 */
package com.teltelix.cardv.activity;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;

class OrientationHandler3 extends Handler {
  final NewPlayMediaDetailActivity activity;

  OrientationHandler3(NewPlayMediaDetailActivity cntrl) {
    activity = cntrl;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 101:
        int angle = msg.arg1;
        // All bounds are strict, so 0, 45, 135, 225, 315 and 360 match no range and fall through
        // unchanged. For example, 90 gives reverse landscape, 270 landscape and 10 portrait.
        if (angle > 45 && angle < 135) {// 横屏
          activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
          activity.isPortrait = false;
          activity.wasPortrait = false;
          return;
        }
        if (angle > 135 && angle < 225) {// 竖屏
          // 未改变屏幕方向
          return;
        }
        if (angle > 225 && angle < 315) {// 横屏
          activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
          activity.isPortrait = false;
          activity.wasPortrait = false;
          return;
        }
        if ((angle > 315 && angle < 360) || (angle > 0 && angle < 45)) {// 竖屏
          activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
          activity.isPortrait = true;
          activity.wasPortrait = true;
          return;
        }
        break;
    }
  }
}
