/*
 * Consumes long presses on home list items without acting on them; returning true reports the
 * event as handled to the AdapterView.
 */
package com.teltelix.cardv.fragment;

import android.view.View;
import android.widget.AdapterView;

class HomeItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final HomePageFragment homeFragment;

    HomeItemLongClickListener(HomePageFragment fragment) {
        homeFragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        return true;
    }
}
