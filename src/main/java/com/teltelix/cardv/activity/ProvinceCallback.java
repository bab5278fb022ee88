/*
 * Stores the province list returned for WeiZhangPreActivity and refreshes its adapter. For
 * selection types 2 and above it also loads the cities of the province at index selectedProvince,
 * and that index must lie within the returned list.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.ProvinceModel;
import com.teltelix.cardv.http.responsebean.ProvinceResponse;

import okhttp3.Request;

class ProvinceCallback extends ResultCallback {
    final WeiZhangPreActivity activity;

    ProvinceCallback(WeiZhangPreActivity activity) {
        this.activity = activity;
    }

    public void onRespose(Request request, Object obj) {
        handleResponse(request, (ProvinceResponse) obj);
    }

    /**
     * Errors are ignored, so the previous lists and adapter stay as they were.
     */
    public void onError(Request request, Exception exception) {

    }

    public void handleResponse(Request request, ProvinceResponse response) {
        this.activity.provinces = response.getConfigs();
        if (this.activity.selectType >= 2) {
            ProvinceModel provinceModel = (ProvinceModel) this.activity.provinces.get(this.activity.selectedProvince);
            this.activity.cities = provinceModel.getCitys();
        }
        this.activity.adapter.notifyDataSetChanged();
    }
}
