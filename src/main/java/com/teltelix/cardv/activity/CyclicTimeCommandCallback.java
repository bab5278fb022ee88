/*
 * String result callback for a cyclic recording time command; its run method ignores the result it
 * is given.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.callback.StringResultCallback;

class CyclicTimeCommandCallback implements StringResultCallback {
    final CyclicTimeActivity activity;

        CyclicTimeCommandCallback(CyclicTimeActivity activity) {
            this.activity = activity;
        }

        public void run(String result) {}
    }
