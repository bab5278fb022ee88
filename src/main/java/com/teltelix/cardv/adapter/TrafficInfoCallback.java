/*
 * Applies the traffic-info reply for one device row, but only if the row still shows that device.
 * A successful reply is marked normal and stored on the device. Any other reply is replaced by a
 * record with fixed date text and normal set to false, and then the row is redrawn.
 */
package com.teltelix.cardv.adapter;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.WebTrafficInfo;

import okhttp3.Request;

class TrafficInfoCallback extends ResultCallback{
    final WebTrafficAdapter.DeviceViewHolder holder;
    /**
     * The device at request time. handleResponse compares it by reference, so a reply for a row
     * that has since been rebound to another device is dropped.
     */
    private final Object device;

    TrafficInfoCallback(WebTrafficAdapter.DeviceViewHolder holder) {
        this.holder = holder;
        this.device = holder.device;
    }

    @Override
    public void onRespose(Request response, Object result) {
        handleResponse(response,(WebTrafficInfo) result);

    }

    @Override
    public void onError(Request response, Exception error) {

    }
    public void handleResponse(Request response, WebTrafficInfo result){
        if(holder.device != device){
            return;
        }
        if(result.responseIsSuccess()){
            result.setNormal(true);
            holder.device.setWebTrafficInfo(result);
        }else {
            WebTrafficInfo info = new WebTrafficInfo();
            info.setOpen_date("未知");
            info.setActive_date("未知");
            info.setExpiration_date("未知");
            info.setNormal(false);
            holder.device.setWebTrafficInfo(info);
        }
        holder.render();
    }
}
