/*
 * Callback for picture-size requests whose reply is ignored; run does nothing with the response.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.callback.StringResultCallback;

class PicSizeNoopCallback implements StringResultCallback {
    final CapturePicSizeActivity activity;

    PicSizeNoopCallback(CapturePicSizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(String response) {

    }
}
