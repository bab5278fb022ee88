/*
 * Merges the server's list of bound devices into the shared BindDeviceManager record, saves that
 * record to Const.BIND_FILE_PATH and shows it on the home fragment. On a successful reply, each
 * server record is either appended as new or copied onto the matching local record. On a failed
 * reply or a network error, the cached record is shown instead, unless a Wi-Fi bind has set
 * bindRequested.
 */
package com.teltelix.cardv.fragment;

import android.widget.Toast;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.BindDeviceModel;
import com.teltelix.cardv.http.responsebean.BindDeviceResponse;
import com.teltelix.cardv.utils.BindDeviceManager;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.Utils;

class BindDeviceListCallback extends ResultCallback {
    final HomePageFragment homeFragment;

    BindDeviceListCallback(HomePageFragment fragment) {
        homeFragment = fragment;
    }

    @Override
    public void onRespose(okhttp3.Request call, Object object) {
        handleBindListResult(call, (BindDeviceResponse) object);
    }

    @Override
    public void onError(okhttp3.Request call, Exception exception) {
        // Falls back to the cached record. When there is none, or a Wi-Fi bind set bindRequested,
        // only the refresh spinner is stopped.
        homeFragment.bindResponse = BindDeviceManager.getSingleton().getBindDeviceResponse();
        if (homeFragment.bindResponse != null && !homeFragment.bindRequested) {
            homeFragment.showDeviceList(homeFragment.bindResponse.getRecords());
        } else {
            homeFragment.refreshView.stopRefresh();
        }
    }

    public void handleBindListResult(okhttp3.Request call, BindDeviceResponse object) {
        BindDeviceResponse responseObject = object;
        // The spinner is stopped first so that every path, including the early return below, ends
        // the refresh.
        homeFragment.refreshView.stopRefresh();
        // A device reached over Wi-Fi (selectedDevice with an id) owns the list, so the server
        // reply is dropped while it is set.
        if (homeFragment.selectedDevice != null && homeFragment.selectedDevice.getDevice_id() != null) {
            return;
        }
        if (responseObject.responseIsSuccess()) {
            int i = 0;
            // With no cached record, the reply becomes the record as is, and its entries keep
            // whatever bindToServer value they carry.
            if (BindDeviceManager.getSingleton().getBindDeviceResponse() == null) {
                BindDeviceManager.getSingleton().setBindDeviceResponse(responseObject);
            } else {
                // Example: the cache holds A (seen over Wi-Fi) and the reply holds A and B.
                // findDevice matches A, which is updated in place, and B is appended with its
                // bound flag set.
                while (i < responseObject.getRecords().size()) {
                    BindDeviceModel deviceModel = (BindDeviceModel) responseObject.getRecords().get(i);
                    BindDeviceModel returnModel = BindDeviceManager.getSingleton().findDevice(deviceModel);
                    if (returnModel == null) {
                        deviceModel.setBindToServer(true);
                        BindDeviceManager.getSingleton().getBindDeviceResponse().getRecords().add(deviceModel);
                    } else {
                        // A matched record takes the server's name and is marked as bound to the
                        // server and not connected by Wi-Fi.
                        returnModel.setDevice_name(deviceModel.getDevice_name());
                        returnModel.setConnectByWiFi(false);
                        returnModel.setBindToServer(true);
                    }
                    i++;
                }
            }
            // The merged record is written back to disk on every successful reply, even when
            // nothing changed.
            Utils.writeObjectToFile(BindDeviceManager.getSingleton().getBindDeviceResponse(),
                    Const.BIND_FILE_PATH);
            homeFragment.bindResponse = BindDeviceManager.getSingleton().getBindDeviceResponse();
            homeFragment.showDeviceList(homeFragment.bindResponse.getRecords());
            // An empty record list is still shown, followed by a short fixed-text toast.
            if (homeFragment.bindResponse.getRecords().size() == 0) {
                Toast.makeText(homeFragment.getActivity(),
                        "暂未绑定记录仪，请先绑定", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Unsuccessful reply: same fallback as onError, except that the spinner has already been
        // stopped above.
        homeFragment.bindResponse = BindDeviceManager.getSingleton().getBindDeviceResponse();
        if (homeFragment.bindResponse != null && !homeFragment.bindRequested) {
            homeFragment.showDeviceList(homeFragment.bindResponse.getRecords());
        }
    }
}
