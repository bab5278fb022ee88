/*
 * Callback for password-screen requests whose reply is discarded; run ignores the response.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.callback.StringResultCallback;

class WifiPasswordNoopCallback implements StringResultCallback {
    final WifiPassWordActivity activity;

    WifiPasswordNoopCallback(WifiPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(String response) {

    }
}
