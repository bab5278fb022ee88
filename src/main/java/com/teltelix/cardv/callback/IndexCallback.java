/*
 * A single-method listener that reports a new int index to whoever implements it.
 */
package com.teltelix.cardv.callback;

public interface IndexCallback {
    void onIndexChanged(int index);
}
