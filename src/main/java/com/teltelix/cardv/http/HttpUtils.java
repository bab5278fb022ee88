/*
 * Sends the phone's JPush registration id to the cloud as a POST through CustomOkHttp and ignores
 * the outcome.
 */
package com.teltelix.cardv.http;

import android.text.TextUtils;

import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.http.requestbean.RegisterPushIdRequest;
import com.teltelix.cardv.http.responsebean.BaseResponse;

import cn.jpush.android.api.JPushInterface;
import okhttp3.Request;

public class HttpUtils {

    /**
     * Tells the cloud this device's push registration id for the logged-in user (action 2016).
     */
    public static void registerJPush() {
        String registrationId = JPushInterface.getRegistrationID(CarDvApplication.getAppContext());
        // The id can be empty before JPush has registered; then nothing is sent and nothing here
        // retries.
        if (TextUtils.isEmpty(registrationId)) {
            return;
        }
        CustomOkHttp.getInstant().formRequest(new RegisterPushIdRequest(registrationId), CustomOkHttp.Method.POST,
                new ResultCallback<BaseResponse>() {
                    @Override
                    public void onRespose(Request call, BaseResponse response) {
                    }

                    @Override
                    public void onError(Request call, Exception e) {
                    }
                });
    }
}
