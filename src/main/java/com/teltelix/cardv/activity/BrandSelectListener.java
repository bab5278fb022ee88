/*
 * Does the same forwarding as the other selection callback: the selected index goes straight to
 * loadBrandImage.
 */
package com.teltelix.cardv.activity;

class BrandSelectListener implements SelectBrandActivity.OnBrandClickListener {
    final SelectBrandActivity activity;

    public void onSelect(int i) {
        activity.loadBrandImage(i);
    }

    BrandSelectListener(SelectBrandActivity selectbrandactivity) {
        activity = selectbrandactivity;
    }
}
