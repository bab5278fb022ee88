/*
 * Binds an item click listener to PublishListActivity's list; onItemClick takes no action, so
 * tapping a row changes nothing.
 */
package com.teltelix.cardv.activity;

import android.view.View;
import android.widget.AdapterView;

class PublishListItemClick implements AdapterView.OnItemClickListener {
    final PublishListActivity activity;

    PublishListItemClick(PublishListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
