/*
 * Completes a Wi-Fi device lookup by parsing the result text into the fragment's selectedDevice,
 * which must already be set, as WifiNameCallback does before requestDeviceInfo. The device is
 * merged with the shared bind record and shown as the whole list. An empty result changes nothing,
 * and a parse that yields no device id drops the selection.
 */
package com.teltelix.cardv.fragment;

import android.text.TextUtils;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.http.responsebean.BindDeviceModel;
import com.teltelix.cardv.utils.BindDeviceManager;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.Utils;

import java.util.ArrayList;
import java.util.List;

class WifiDeviceCallback implements StringResultCallback {
    final HomePageFragment homeFragment;

    WifiDeviceCallback(HomePageFragment fragment) {
        homeFragment = fragment;
    }

    @Override
    public void run(String result) {
        if (!TextUtils.isEmpty(result)) {
            homeFragment.selectedDevice.parseDeviceInfo(result);
            // No device id means no device was described. Clearing selectedDevice also lets
            // BindDeviceListCallback apply server lists again.
            if (homeFragment.selectedDevice.getDevice_id() == null) {
                homeFragment.selectedDevice = null;
                return;
            }
            // The device is flagged as reached over Wi-Fi before the lookup;
            // BindDeviceListCallback later resets this flag for devices the server returns.
            homeFragment.selectedDevice.setConnectByWiFi(true);
            // findDevice searches the shared BindDeviceManager record for a matching entry.
            BindDeviceModel returnModel = BindDeviceManager.getSingleton().findDevice(homeFragment.selectedDevice);
            if (returnModel == null) {
                // An unknown device is added as not bound to the server, and the record is saved
                // at once, so it is listed locally before any bind.
                homeFragment.selectedDevice.setBindToServer(false);
                BindDeviceManager.getSingleton().getBindDeviceResponse().getRecords().add(homeFragment.selectedDevice);
                Utils.writeObjectToFile(BindDeviceManager.getSingleton().getBindDeviceResponse(),
                        Const.BIND_FILE_PATH);
            } else {
                // A known device keeps its stored name and server-bind flag, and nothing is
                // written to disk on this path.
                homeFragment.selectedDevice.setDevice_name(returnModel.getDevice_name());
                homeFragment.selectedDevice.setBindToServer(returnModel.isBindToServer());
            }
            // A one-item list is shown, so only the device on the current Wi-Fi appears, not the
            // cached record.
            ArrayList<BindDeviceModel> bindDeviceModelList = new ArrayList<>();
            bindDeviceModelList.add(homeFragment.selectedDevice);
            homeFragment.showDeviceList(bindDeviceModelList);
        }
    }
}
