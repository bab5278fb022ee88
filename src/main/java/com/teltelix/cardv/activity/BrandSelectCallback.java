/*
 * Forwards a brand selection index from the brand screen to loadBrandImage.
 */
package com.teltelix.cardv.activity;

class BrandSelectCallback implements SelectBrandActivity.OnBrandClickListener {
    final SelectBrandActivity activity;

    public void onSelect(int i) {
        activity.loadBrandImage(i);
    }

    BrandSelectCallback(SelectBrandActivity selectbrandactivity) {
        activity = selectbrandactivity;
    }
}
