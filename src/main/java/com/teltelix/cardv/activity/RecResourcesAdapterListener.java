/*
 * Adapter item listener for RecResourcesActivity whose click and check callbacks both ignore the
 * value they are given.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.adapter.RecVideoGridAdapter;

class RecResourcesAdapterListener implements RecVideoGridAdapter.RecVideoItemListener {
    final RecResourcesActivity activity;

    RecResourcesAdapterListener(RecResourcesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(int resultValue) {}

    @Override
    public void onItemCheck(int resultValue) {}
}
