/*
 * Logs the "event" int from each message's data bundle under the detail activity's tag and changes
 * no state. getInt gives 0 when the key is absent.
 */
package com.teltelix.cardv.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class EventStatusHandler extends Handler {
    final ExoMediaDetailActivity activity;

    EventStatusHandler(ExoMediaDetailActivity activity) {
        this.activity= activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg != null && msg.getData() != null){
            Log.i("ExoMediaDetailActivity", "Event status" + msg.getData().getInt("event"));
        }
    }
}
