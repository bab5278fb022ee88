/*
 * Logs the int stored under "event" in each message's data bundle, tagged NewMediaDetailActivity;
 * it changes no activity state.
 */
package com.teltelix.cardv.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class EventStatusHandler2 extends Handler {
    final NewMediaDetailActivity activity;

    EventStatusHandler2(NewMediaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg != null && msg.getData() != null) {
            // getInt returns 0 when the key is absent, so such messages log a status of 0.
            int state = msg.getData().getInt("event");
            Log.i("NewMediaDetailActivity", "Event status" + state);
        }
    }
}
