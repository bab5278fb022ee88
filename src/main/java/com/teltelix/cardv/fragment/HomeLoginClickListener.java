/*
 * Handles a click on the home page's login control. A logged-in user gets the list refreshed, and
 * anyone else is sent to LoginActivity.
 */
package com.teltelix.cardv.fragment;

import android.content.Intent;
import android.view.View;

import com.teltelix.cardv.activity.LoginActivity;
import com.teltelix.cardv.entity.PersonModel;

class HomeLoginClickListener implements View.OnClickListener {
    final HomePageFragment homeFragment;

    HomeLoginClickListener(HomePageFragment fragment) {
        homeFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (PersonModel.getSingleton().isLogin()) {
            // The empty view is turned off before the refresh starts, so it does not stay over the
            // list while it reloads.
            homeFragment.refreshView.enableEmptyView(false);
            homeFragment.refreshView.startRefresh();
        } else {
            Intent loginIntent = new Intent(homeFragment.getActivity(), LoginActivity.class);
            homeFragment.getActivity().startActivity(loginIntent);
        }
    }
}
