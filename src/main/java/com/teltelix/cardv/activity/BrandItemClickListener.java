/*
 * Turns a tap on a brand list row into a brand image load, passing the row position straight to
 * loadBrandImage.
 */
package com.teltelix.cardv.activity;

import android.view.View;
import android.widget.AdapterView;

import com.teltelix.cardv.entity.BrandItem;

class BrandItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SelectBrandActivity activity;

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // The position indexes brandItems, so it must be within that list's size.
        BrandItem item = (BrandItem) activity.brandItems.get(i);
        activity.loadBrandImage(i);
    }

    BrandItemClickListener(SelectBrandActivity selectbrandactivity) {
        activity = selectbrandactivity;
    }
}
