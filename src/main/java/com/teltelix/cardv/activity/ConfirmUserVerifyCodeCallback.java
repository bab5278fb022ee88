/*
 * Handles the verification-code request. A result code of "1" stores the returned captcha on the
 * activity, starts the resend countdown through countdownHandler and enables the login button. Any
 * other code shows the server's message and stores a fixed fallback code instead. A request error
 * only shows a toast about the network.
 */
package com.teltelix.cardv.activity;

import android.os.Message;
import android.widget.Toast;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.YzmResponse;
import com.teltelix.cardv.utils.LogUtils;
import com.teltelix.cardv4g.R;

class ConfirmUserVerifyCodeCallback extends ResultCallback {
    final ConfirmUserActivity activity;

    ConfirmUserVerifyCodeCallback(ConfirmUserActivity activity) {
        this.activity = activity;
    }

    public void onRespose(okhttp3.Request request, Object result) {
        handleYzmResponse(request, (YzmResponse) result);
    }

    public void onError(okhttp3.Request request, Exception e) {
        LogUtils.i("=====================");
        Toast.makeText(this.activity, "发送失败，请打开网络", Toast.LENGTH_SHORT).show();
    }

    public void handleYzmResponse(okhttp3.Request request, YzmResponse response) {
        LogUtils.i(response.toString());
        // The code is compared as a string, and a null result code takes the failure branch
        // without throwing.
        if ("1".equals(response.getResult_code())) {
            Toast.makeText(this.activity, this.activity.getResources().getString(R.string.message_has_send), Toast.LENGTH_SHORT).show();
            this.activity.captchaCode = response.getCaptcha();
            // Message 1 starts the resend countdown that ConfirmUserHandler runs.
            Message msg = this.activity.countdownHandler.obtainMessage();
            msg.what = 1;
            this.activity.countdownHandler.sendMessage(msg);
            this.activity.loginButton.setEnabled(true);
            this.activity.loginButton.setBackground(this.activity.getResources().getDrawable(R.drawable.login_selector));
            return;
        }
        Toast.makeText(this.activity, response.getMsg(), Toast.LENGTH_SHORT).show();
        this.activity.captchaCode = "8888";
    }
}
