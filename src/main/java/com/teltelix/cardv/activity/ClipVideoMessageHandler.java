/*
 * Handler for ClipVideoActivity whose switch has only a default branch, so every message is
 * consumed and dropped without touching the activity.
 */
package com.teltelix.cardv.activity;

import android.os.Handler;
import android.os.Message;

class ClipVideoMessageHandler extends Handler {
    final ClipVideoActivity activity;

        ClipVideoMessageHandler(ClipVideoActivity activity) {
            this.activity = activity;
        }

        public void handleMessage(Message msg) {

            switch (msg.what) {
                default:
                    return;
            }
        }
    }
