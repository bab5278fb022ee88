/*
 * Reserves space around each grid cell in getItemOffsets, based on the cell's column, then paints
 * the divider drawable into that space in onDraw. Until a drawable is set, the gaps are kept but
 * nothing is painted in them.
 */
package com.teltelix.cardv.view.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider of dividerSize px between the cells of a grid with spanCount columns: between
 * columns and under every row.
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    private final Context context;
    private final int spanCount;
    private int dividerSize = 1;
    private Drawable divider;

    public GridDividerDecoration(Context context, int spanCount) {
        this.context = context;
        this.spanCount = spanCount;
    }

    public void setDividerSize(int dividerSize) {
        this.dividerSize = dividerSize;
    }

    public void setDividerDrawable(@DrawableRes int resId) {
        divider = ContextCompat.getDrawable(context, resId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The column is the adapter position modulo spanCount. Example with spanCount 3 and
        // dividerSize 6: columns 0, 1 and 2 get left/right offsets of 0/4, 2/2 and 4/0, so each
        // cell gives up 4 px and each inner gap is 6 px; every cell also gets dividerSize below
        // it.
        int column = parent.getChildAdapterPosition(view) % spanCount;
        // Shares the gaps so that every column keeps the same width.
        outRect.set(column * dividerSize / spanCount, 0,
                dividerSize - (column + 1) * dividerSize / spanCount, dividerSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // With no drawable set, nothing is painted.
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bottom strip runs dividerSize past the right edge and fills the corner where it
            // meets the right-hand strip; both are painted in onDraw, beneath the items.
            divider.setBounds(child.getLeft(), child.getBottom(), child.getRight() + dividerSize, child.getBottom() + dividerSize);
            divider.draw(c);
            divider.setBounds(child.getRight(), child.getTop(), child.getRight() + dividerSize, child.getBottom());
            divider.draw(c);
        }
    }
}
