/*
 * Callback contract for a list row: a plain click and a separate item action, each given the view
 * and its position.
 */
package com.teltelix.cardv.adapter;

import android.view.View;

public interface ItemActionListener {
   void onClick(View view, int position);
   void onItemAction(View view, int position);
}
