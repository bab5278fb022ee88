/*
 * Copies each measured thumbnail size into the adapter's shared size point, overwriting it in
 * place. The point therefore holds the latest measurement from any grid cell.
 */
package com.teltelix.cardv.adapter;

import com.teltelix.cardv.view.MyImageView;

class GridItemSizeListener implements MyImageView.MeasureListener {
    final RecVideoGridAdapter adapter;
    GridItemSizeListener(RecVideoGridAdapter _adapter) {
        adapter = _adapter;
    }

    @Override
    public void onMeasured(int width, int height) {
        adapter.size.set(width, height);
    }
}
