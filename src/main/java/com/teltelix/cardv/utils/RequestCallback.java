package com.teltelix.cardv.utils;

import android.content.Context;
import android.text.TextUtils;

import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.callback.StringResultCallback;

/**
 * Splits a device reply into request(data) for a non-empty reply and error() for an empty one
 * (NetworkGet reports failures as "").
 */
public abstract class RequestCallback implements StringResultCallback {

    public abstract void request(Context context, String data);

    public abstract void error(Context context);

    @Override
    public void run(String result) {
        if (TextUtils.isEmpty(result)) {
            error(CarDvApplication.appContext);
        } else {
            request(CarDvApplication.appContext, result);
        }
    }
}
