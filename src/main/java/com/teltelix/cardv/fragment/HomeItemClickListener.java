/*
 * Opens the RTSP player for the tapped device in the home list, after recording that device as the
 * selected model in BindDeviceManager.
 */
package com.teltelix.cardv.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorletro.rtspplayer.RtspPlayerActivity;
import com.teltelix.cardv.http.responsebean.BindDeviceModel;
import com.teltelix.cardv.utils.BindDeviceManager;

class HomeItemClickListener implements AdapterView.OnItemClickListener {
    final HomePageFragment homeFragment;

    HomeItemClickListener(HomePageFragment fragment) {
        homeFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {
        // list positions are offset by one row before the device entries
        BindDeviceModel deviceModel = (BindDeviceModel) homeFragment.adapter.getDevices().get(position - 1);
        // The shared selection is set before the player starts, so it is already in place when the
        // new activity runs.
        BindDeviceManager.getSingleton().setSelectModel(deviceModel);
        Intent intent = new Intent(homeFragment.getActivity(), RtspPlayerActivity.class);
        // Only the device id is passed, under the key DeviceId; the model itself reaches other
        // code through BindDeviceManager.
        intent.putExtra("DeviceId", deviceModel.getDevice_id());
        homeFragment.startActivity(intent);
    }
}
