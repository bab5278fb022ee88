/*
 * Grid item listener for LockVideoActivity whose click and check callbacks are both empty, so
 * neither changes any state here.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.adapter.RecVideoGridAdapter;

class SelectModeListener implements RecVideoGridAdapter.RecVideoItemListener {
    final LockVideoActivity activity;
    SelectModeListener(LockVideoActivity lockVideoActivity) {
        activity = lockVideoActivity;
    }

    @Override
    public void onItemClick(int selectMode) {
    }

    @Override
    public void onItemCheck(int position) {
    }
}
