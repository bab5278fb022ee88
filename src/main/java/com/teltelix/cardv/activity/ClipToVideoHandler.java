/*
 * Message handler for the clip-to-video screen, bound to the looper of the thread that creates it;
 * a message with what 3 makes the activity reapply its scale mode, and other codes are ignored.
 */
package com.teltelix.cardv.activity;

import android.os.Handler;
import android.os.Message;

class ClipToVideoHandler extends Handler {
    final ClipToVideoActivity activity;

        ClipToVideoHandler(ClipToVideoActivity activity) {
            this.activity = activity;
        }

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    activity.applyScaleMode();
                    return;
                default:
                    return;
            }
        }
    }
