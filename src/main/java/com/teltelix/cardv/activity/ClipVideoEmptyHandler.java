/*
 * Handler bound to ClipVideoActivity whose handleMessage does nothing for any message, since its
 * only check has an empty body.
 */
package com.teltelix.cardv.activity;

import android.os.Handler;
import android.os.Message;

class ClipVideoEmptyHandler extends Handler {
    final ClipVideoActivity activity;

        ClipVideoEmptyHandler(ClipVideoActivity activity) {
            this.activity = activity;
        }

        public void handleMessage(Message msg) {
            if (msg != null && msg.getData() == null) {}
        }
    }
