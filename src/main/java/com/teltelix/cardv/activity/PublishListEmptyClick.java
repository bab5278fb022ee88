/*
 * Binds a view click listener to PublishListActivity; its click handler takes no action.
 */
package com.teltelix.cardv.activity;

import android.view.View;

class PublishListEmptyClick implements View.OnClickListener {
    final PublishListActivity activity;

    PublishListEmptyClick(PublishListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
