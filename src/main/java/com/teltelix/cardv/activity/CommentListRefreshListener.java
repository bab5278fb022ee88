/*
 * Drives paging for the comment list: pull-to-refresh and drag callbacks do nothing, while each
 * load-more raises the activity's page by one and requests it through getGridView.
 */
package com.teltelix.cardv.activity;

import com.andview.refreshview.XRefreshView;

class CommentListRefreshListener implements XRefreshView.XRefreshViewListener {
    final CommentListActivity activity;

        CommentListRefreshListener(CommentListActivity activity) {
            this.activity = activity;
        }

        public void onRefresh() {
        }

        public void onLoadMore(boolean move) {
            // CommentListCallback steps this back if the page returns no results.
            this.activity.page= this.activity.page+1;
            this.activity.getGridView();
        }

        public void onHeaderMove(double fractionDragged, int sizeHeaderHeight) {
        }

        public void onRelease(float fractionDragged) {
        }
    }
