/*
 * Delivers one string result. ConnectionCheckCallback and RecordingStartCallback treat null or
 * empty as failure.
 */
package com.teltelix.cardv.callback;

public interface StringResultCallback {
    void run(String result);
}
