/*
 * Opens the detail screen for a tapped banner by reading the banner model from the tapped view's
 * holder tag and passing its title and URL as extras.
 */
package com.teltelix.cardv.adapter;

import android.content.Intent;
import android.view.View;

import com.teltelix.cardv.activity.MediaDetailActivity;
import com.teltelix.cardv.http.responsebean.BannerModel;

class BannerClickListener implements View.OnClickListener {
    final BannerLoopAdapter adapter;

    BannerClickListener(BannerLoopAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The clicked view must carry a BannerViewHolder tag. The adapter sets it on the same
        // image view this listener is attached to.
        BannerModel banner = ((BannerLoopAdapter.BannerViewHolder) v.getTag()).banner;
        Intent intent = new Intent(adapter.context, MediaDetailActivity.class);
        intent.putExtra("webTitle", banner.getTitle());
        intent.putExtra("mediaUrl", banner.getUrl());
        adapter.context.startActivity(intent);
    }
}
