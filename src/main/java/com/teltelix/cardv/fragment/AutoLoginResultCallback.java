/*
 * Receives the auto-login reply for PersonContentFragment: onRespose casts it to AutoLoginResponse
 * and hands it to handleResponse, and only a failed reply has any effect.
 */
package com.teltelix.cardv.fragment;

import com.teltelix.cardv.entity.LoginStatus;
import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.AutoLoginResponse;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Request;

class AutoLoginResultCallback extends ResultCallback {
    final PersonContentFragment fragment;
    AutoLoginResultCallback(PersonContentFragment fragment)
    {
        this.fragment=fragment;
    }
    @Override
    public void onRespose(Request response, Object object) {
        AutoLoginResponse autologinResponse = (AutoLoginResponse) object;
        handleResponse(response, autologinResponse);
    }

    @Override
    public void onError(Request response, Exception e) {

    }

    public void handleResponse(Request response, AutoLoginResponse object) {
        if (object.responseIsSuccess()) {
        } else {
            // A rejected auto-login marks the shared PersonModel logged out, empties the car brand
            // URL and posts LoginStatus(false) so EventBus subscribers can update.
            PersonModel.getSingleton().setLogin(false);
            PersonModel.getSingleton().setCarBrandUrl("");
            EventBus.getDefault().post(new LoginStatus(false));
        }
    }
}
