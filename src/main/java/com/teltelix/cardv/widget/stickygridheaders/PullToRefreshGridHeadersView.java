package com.teltelix.cardv.widget.stickygridheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh around a StickyGridHeadersGridView. The grid gets the XML attributes (columns,
 * spacing) but not the id, which stays with this container.
 */
public class PullToRefreshGridHeadersView extends PullToRefreshBase<StickyGridHeadersGridView> {

    public PullToRefreshGridHeadersView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected StickyGridHeadersGridView createRefreshableView(Context context, AttributeSet attrs) {
        StickyGridHeadersGridView grid = new StickyGridHeadersGridView(context, attrs);
        grid.setId(View.NO_ID);
        return grid;
    }

    /**
     * Starts a pull-down refresh on the next frame, so a refresh listener set right after this
     * call is still asked.
     */
    public void autoRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                setRefreshing();
            }
        });
    }
}
