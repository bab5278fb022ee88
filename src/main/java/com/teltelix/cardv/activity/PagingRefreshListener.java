package com.teltelix.cardv.activity;

import com.andview.refreshview.XRefreshView;

class PagingRefreshListener implements XRefreshView.c {
    final JiFenHistoryActivity activity;

    PagingRefreshListener(JiFenHistoryActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty; only the boolean overload acts.
     */
    @Override
    public void a() {
    }

    /**
     * pageIndex is advanced before the load, because JiFenHistoryCallback reads it to decide
     * between replacing and appending.
     */
    @Override
    public void a(boolean isSilence) {
        ++activity.pageIndex;
        activity.getGridView();
    }

    @Override
    public void a(float fraction) {
    }

    @Override
    public void a(double moveYHeight, int refresState) {
    }
}
