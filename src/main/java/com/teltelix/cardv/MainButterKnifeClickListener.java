/*
 * DebouncingOnClickListener calls doClick, which passes the clicked view unchanged to
 * FristMainActivity.onClick. That method alone decides what the click does.
 */
package com.teltelix.cardv;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

// Forwards clicks on a bound view to the activity
class MainButterKnifeClickListener extends DebouncingOnClickListener {
    final FristMainActivity$$ViewBinder.MainActivityViewFinder viewFinder;
    final FristMainActivity activity;


    MainButterKnifeClickListener(FristMainActivity$$ViewBinder.MainActivityViewFinder viewFinder, FristMainActivity activity) {
        this.viewFinder = viewFinder;
        this.activity = activity;

    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
