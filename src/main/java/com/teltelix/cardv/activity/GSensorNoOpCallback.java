/*
 * Reply handler whose run ignores the result string, so a request given it has no follow-up on
 * reply.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.callback.StringResultCallback;

class GSensorNoOpCallback implements StringResultCallback {

    private final GSensorActivity activity;

    GSensorNoOpCallback(GSensorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(String result) {

    }
}
