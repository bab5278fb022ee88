/*
 * Click listener for the home fragment whose handler is empty, so clicks it receives have no
 * effect.
 */
package com.teltelix.cardv.fragment;

import android.view.View;

class HomeNoOpClickListener implements View.OnClickListener {
    final HomePageFragment homeFragment;

    HomeNoOpClickListener(HomePageFragment fragment) {
        homeFragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
