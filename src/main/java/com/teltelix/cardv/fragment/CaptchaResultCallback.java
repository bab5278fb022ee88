/*
 * Handles the reply to LoginFragment's verification-code request. On a result code of "1" it
 * stores the returned code on the fragment and sends message 1 to the fragment's handler, which
 * starts the resend countdown. Any other code shows the server's own message as a toast.
 */
package com.teltelix.cardv.fragment;

import android.os.Message;
import android.widget.Toast;

import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.YzmResponse;
import com.teltelix.cardv.utils.LogUtils;
import com.teltelix.cardv4g.R;

class CaptchaResultCallback extends ResultCallback {

	final LoginFragment fragment;

	CaptchaResultCallback(LoginFragment loginFragment) {
		fragment = loginFragment;
	}

	@Override
	public void onRespose(okhttp3.Request call, Object response) {
		YzmResponse yzmResponse = (YzmResponse) response;
		handleResponse(call, yzmResponse);
	}

	@Override
	public void onError(okhttp3.Request call, Exception e) {
		LogUtils.i("=====================");
		// A network failure only shows a toast asking the user to turn on the network; the
		// fragment's captcha and countdown stay unchanged.
		Toast.makeText(CarDvApplication.instance, "发送失败，请打开网络", Toast.LENGTH_SHORT).show();
	}

	public void handleResponse(okhttp3.Request call, YzmResponse response) {
		LogUtils.i(response.toString());
		if ("1".equals(response.getResult_code())) {
			Toast.makeText(CarDvApplication.instance, CarDvApplication.instance.getString(R.string.message_has_send),Toast.LENGTH_SHORT).show();
			fragment.captcha = response.getCaptcha();
			Message message = fragment.handler.obtainMessage();
			message.what = 1;
			fragment.handler.sendMessage(message);
		} else {
			Toast.makeText(CarDvApplication.instance, response.getMsg(), Toast.LENGTH_SHORT).show();
			fragment.captcha = "8888";
		}
	}

}
