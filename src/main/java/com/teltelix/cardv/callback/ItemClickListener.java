/*
 * Reports a click on the item at position, together with the view that was clicked.
 */
package com.teltelix.cardv.callback;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(int position, View view);
}
