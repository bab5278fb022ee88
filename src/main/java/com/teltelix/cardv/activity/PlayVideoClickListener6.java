/*
 * Debounced click listener for the video player screen. It passes each click the ButterKnife base
 * class accepts to ExoPlayVideoActivity.onClick along with the clicked view.
 */
package com.teltelix.cardv.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlayVideoClickListener6 extends DebouncingOnClickListener {
    final ExoPlayVideoActivity$$ViewBinder.BindingUnbinder binding;

    final ExoPlayVideoActivity activity;

    PlayVideoClickListener6(ExoPlayVideoActivity$$ViewBinder.BindingUnbinder binding, ExoPlayVideoActivity activity) {
        this.binding= binding;
        this.activity= activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
