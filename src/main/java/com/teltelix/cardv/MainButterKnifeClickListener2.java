/*
 * Routes a debounced click the same way as MainButterKnifeClickListener: doClick hands the clicked
 * view to FristMainActivity.onClick, which chooses the action from the view.
 */
package com.teltelix.cardv;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainButterKnifeClickListener2 extends DebouncingOnClickListener {
    final FristMainActivity activity;
    final FristMainActivity$$ViewBinder.MainActivityViewFinder viewFinder;


    MainButterKnifeClickListener2(FristMainActivity$$ViewBinder.MainActivityViewFinder viewFinder, FristMainActivity activity) {
        this.activity = activity;
        this.viewFinder = viewFinder;

    }

    @Override
    public void doClick(View view) {
        FristMainActivity target = this.activity;
        ((FristMainActivity) target).onClick(view);
    }
}
