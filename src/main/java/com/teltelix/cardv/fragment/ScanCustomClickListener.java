/*
 * Opens the scan screen for a logged-in user and the login screen otherwise. Only the scan screen
 * is started for a result, with BIND_REQUEST_CODE. The login screen is started from the host
 * activity without a request code.
 */
package com.teltelix.cardv.fragment;

import android.content.Intent;
import android.view.View;

import com.teltelix.cardv.activity.LoginActivity;
import com.teltelix.cardv.activity.ScanCustomActivity;
import com.teltelix.cardv.entity.PersonModel;

class ScanCustomClickListener implements View.OnClickListener {
    final HomePageFragment fragment;

    ScanCustomClickListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (PersonModel.getSingleton().isLogin()) {
            Intent intent = new Intent(fragment.getActivity(), ScanCustomActivity.class);
            fragment.startActivityForResult(intent, HomePageFragment.BIND_REQUEST_CODE);
        } else {
            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            fragment.getActivity().startActivity(intent);
        }
    }
}
