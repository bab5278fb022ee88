/*
 * Handles the server reply to unbinding one device. On success it drops that model from the home
 * list adapter, redraws the list, saves the shared bind record and shows a fixed-text toast. A
 * failed reply or a network error leaves the list unchanged.
 */
package com.teltelix.cardv.fragment;

import android.widget.Toast;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.BaseResponse;
import com.teltelix.cardv.http.responsebean.BindDeviceModel;
import com.teltelix.cardv.utils.BindDeviceManager;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.Utils;

class UnbindDeviceCallback extends ResultCallback {
    final HomePageFragment homeFragment;
    final BindDeviceModel deviceModel;

    UnbindDeviceCallback(HomePageFragment fragment, BindDeviceModel bindDeviceModel) {
        homeFragment = fragment;
        deviceModel = bindDeviceModel;
    }

    @Override
    public void onRespose(okhttp3.Request call, Object object) {
        handleUnbindResult(call, (BaseResponse) object);
    }

    @Override
    public void onError(okhttp3.Request call, Exception exception) {
    }

    public void handleUnbindResult(okhttp3.Request call, BaseResponse object) {
        BaseResponse responseObject = object;
        if (responseObject.responseIsSuccess()) {
            // remove(Object) drops the first element equal to the model captured at construction;
            // if none matches, the list stays as it is.
            homeFragment.adapter.getDevices().remove(deviceModel);
            homeFragment.adapter.notifyDataSetChanged();
            // What gets written to Const.BIND_FILE_PATH is the shared record from
            // BindDeviceManager, not the adapter's list.
            Utils.writeObjectToFile(BindDeviceManager.getSingleton().getBindDeviceResponse(),
                    Const.BIND_FILE_PATH);

            Toast.makeText(homeFragment.getActivity(), "解绑成功", Toast.LENGTH_LONG).show();
        }
    }
}
