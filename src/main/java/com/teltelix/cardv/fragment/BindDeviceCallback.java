/*
 * Receives the server's reply to a bind request made from the home fragment. On success it
 * restarts the list refresh and shows a success toast; a failed reply only clears the pending
 * selection.
 */
package com.teltelix.cardv.fragment;

import android.widget.Toast;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.BindDeviceResultResponse;
import com.teltelix.cardv4g.R;

/**
 * Handles the reply to a bind request; the error callback clears the selection.
 */
class BindDeviceCallback extends ResultCallback {
    final HomePageFragment homeFragment;

    BindDeviceCallback(HomePageFragment fragment) {
        homeFragment = fragment;
    }

    @Override
    public void onRespose(okhttp3.Request call, Object object) {
        handleBindResult(call, (BindDeviceResultResponse) object);
    }

    @Override
    public void onError(okhttp3.Request call, Exception exception) {
        homeFragment.selectedDevice = null;
    }

    public void handleBindResult(okhttp3.Request call, BindDeviceResultResponse object) {
        // Clears the selection before the success check, so every reply leaves selectedDevice
        // null. BindDeviceListCallback ignores list replies while a selected device has an id, so
        // clearing it lets the next list reply through.
        homeFragment.selectedDevice = null;
        if (object.responseIsSuccess()) {
            homeFragment.refreshView.startRefresh();
            Toast.makeText(homeFragment.getActivity(),
                    homeFragment.getResources().getString(R.string.bind_device_success),
                    Toast.LENGTH_LONG).show();
        }
    }
}
