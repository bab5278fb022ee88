package com.teltelix.cardv.activity;

import com.andview.refreshview.XRefreshView;

class CommentListRefreshListener implements XRefreshView.c {
    final CommentListActivity activity;

        CommentListRefreshListener(CommentListActivity activity) {
            this.activity = activity;
        }

        public void a() {
        }

        public void a(boolean move) {
            this.activity.page= this.activity.page+1;
            this.activity.getGridView();
        }

        public void a(double fractionDragged, int sizeHeaderHeight) {
        }

        public void a(float fractionDragged) {
        }
    }
