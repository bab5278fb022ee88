/*
 * Message handler for ClipVideoActivity: a message with what 3 calls getGridView on the activity,
 * and every other message code is dropped without action.
 */
package com.teltelix.cardv.activity;

import android.os.Handler;
import android.os.Message;

class ClipVideoHandler extends Handler {
    final ClipVideoActivity activity;


        ClipVideoHandler(ClipVideoActivity activity) {
            this.activity = activity;
        }

        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 3:
                    this.activity.getGridView();
                    return;
                default:
                    return;
            }
        }
    }
