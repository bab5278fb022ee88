/*
 * Handler attached to ClipToVideoActivity that ignores every message it receives, since its
 * handleMessage body is empty.
 */
package com.teltelix.cardv.activity;

import android.os.Handler;
import android.os.Message;

class ClipVideoLegacyHandler extends Handler {
    final ClipToVideoActivity activity;

        ClipVideoLegacyHandler(ClipToVideoActivity activity) {
            this.activity = activity;
        }

        public void handleMessage(Message msg) {}
    }
