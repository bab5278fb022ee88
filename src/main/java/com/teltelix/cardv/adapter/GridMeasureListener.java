package com.teltelix.cardv.adapter;

import com.teltelix.cardv.view.MyImageView;

/**
 * Copies each measured thumbnail size into the adapter's shared thumbSize point, so the latest
 * measurement overwrites earlier ones.
 */
class GridMeasureListener implements MyImageView.MeasureListener {
    final LocalVideoGridAdapter gridAdapter;
    GridMeasureListener(LocalVideoGridAdapter gridAdapter) {
        this.gridAdapter = gridAdapter;
    }

    @Override
    public void onMeasured(int width, int height) {
        gridAdapter.thumbSize.set(width, height);
    }
}
