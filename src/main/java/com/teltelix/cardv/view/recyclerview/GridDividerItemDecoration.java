package com.teltelix.cardv.view.recyclerview;

import android.content.Context;

/**
 * Same divider as GridDividerDecoration, under the name the photo list uses.
 */
public class GridDividerItemDecoration extends GridDividerDecoration {

    public GridDividerItemDecoration(Context context, int spanCount) {
        super(context, spanCount);
    }
}
