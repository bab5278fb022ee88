/*
 * Receives the brand list response. On success it stores the returned records on the activity and
 * asks the activity to rebuild its list.
 */
package com.teltelix.cardv.activity;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.BrandResponse;

import okhttp3.Request;

class BrandListCallback extends ResultCallback {

    final SelectBrandActivity activity;

    public void onRespose(Request request, Object response) {
        handleBrands(request, (BrandResponse) response);
    }

    /**
     * Errors and unsuccessful responses both leave the current list unchanged.
     */
    public void onError(Request request, Exception exception) {
    }

    public void handleBrands(Request request, BrandResponse brandresponse) {
        if (brandresponse.responseIsSuccess()) {
            activity.newBrands = brandresponse.getRecords();
            activity.buildBrandList();
        }
    }

    BrandListCallback(SelectBrandActivity selectbrandactivity) {
        activity = selectbrandactivity;
    }
}
