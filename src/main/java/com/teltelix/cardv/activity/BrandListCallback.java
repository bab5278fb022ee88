package com.teltelix.cardv.activity;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.BrandResponse;

import okhttp3.Request;

class BrandListCallback extends ResultCallback {

    final SelectBrandActivity activity;

    public void onRespose(Request av, Object o) {
        handleBrands(av, (BrandResponse) o);
    }

    public void onError(Request av, Exception exception) {
    }

    /**
     * A successful reply replaces newBrands wholesale before the list is rebuilt. Failures and
     * errors keep the current list.
     */
    public void handleBrands(Request av, BrandResponse brandresponse) {
        if (brandresponse.responseIsSuccess()) {
            activity.newBrands = brandresponse.getRecords();
            activity.buildBrandList();
        }
    }

    BrandListCallback(SelectBrandActivity selectbrandactivity) {
        activity = selectbrandactivity;
    }
}
