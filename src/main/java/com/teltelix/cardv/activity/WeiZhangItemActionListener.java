/*
 * Routes an action from a row of the WeiZhang list, where i is the tapped view's id and i2 the row
 * index. The car number or modify view opens WeiZhangQueryActivity with the row under
 * "oldKeyIndex". The detail views open WeiZhangDetailActivity with it under "indexKey".
 */
package com.teltelix.cardv.activity;

import android.content.Intent;

import com.teltelix.cardv.adapter.QueryWeiZhangAdapter;
import com.teltelix.cardv.http.responsebean.QueryWeiZhangItem;
import com.teltelix.cardv4g.R;

class WeiZhangItemActionListener implements QueryWeiZhangAdapter.OnItemActionListener {
    final WeiZhangActivity activity;

    WeiZhangItemActionListener(WeiZhangActivity activity) {
        this.activity = activity;
    }

    public void onAction(int i, int i2) {
        // The row is read from items before the id is checked, so i2 must be a valid index even
        // for ids that reach default.
        QueryWeiZhangItem queryWeiZhangItem = (QueryWeiZhangItem) this.activity.items.get(i2);
        Intent intent;
        switch (i) {
            case R.id.car_num:
            case R.id.modifyInfoView:
                intent = new Intent(this.activity, WeiZhangQueryActivity.class);
                intent.putExtra("oldKeyIndex", i2);
                this.activity.startActivity(intent);
                return;
            case R.id.checkDetailView:
            case R.id.weizhang_check_view:
                Intent intent2 = new Intent(this.activity, WeiZhangDetailActivity.class);
                intent2.putExtra("indexKey", i2);
                this.activity.startActivity(intent2);
                return;
            // Any other view id is ignored.
            default:
                return;
        }
    }
}
