/*
 * Adapts the ItemClickListener callback to the home page fragment by forwarding each item click,
 * with its position and view unchanged, to onDeviceItemClick.
 */
package com.teltelix.cardv.fragment;

import android.view.View;

import com.teltelix.cardv.callback.ItemClickListener;

class HomePageActionCallback implements ItemClickListener {
    final HomePageFragment fragment;

    HomePageActionCallback(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onItemClick(int pos, View view) {
        fragment.onDeviceItemClick(pos, view);
    }
}
