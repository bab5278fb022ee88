/*
 * Finishes a login posted by LoginFragment. A result code of "1" records the phone number, user id
 * and logged-in state on PersonModel. It also hides the keyboard, registers for push, stops the
 * code countdown and broadcasts LoginStatus(true) on EventBus. Any other code shows a failure
 * toast.
 */
package com.teltelix.cardv.fragment;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.entity.LoginStatus;
import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv.http.HttpUtils;
import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.requestbean.PhoneRegister;
import com.teltelix.cardv.http.responsebean.LoginResponse;
import com.teltelix.cardv.utils.ToastUtil;

class LoginResultCallback extends ResultCallback {

	final LoginFragment fragment;

	LoginResultCallback(LoginFragment loginFragment) {
		fragment = loginFragment;
	}

	@Override
	public void onRespose(okhttp3.Request call, Object response) {
		LoginResponse loginResponse = (LoginResponse) response;
		handleResponse(call, loginResponse);
	}

	@Override
	public void onError(okhttp3.Request call, Exception e) {

	}

	public void handleResponse(okhttp3.Request call, LoginResponse response) {

		if ("1".equals(response.getResult_code())) {
			ToastUtil.show(CarDvApplication.instance, "登录成功！");
			PersonModel personModel = PersonModel.getSingleton();
			// The cast holds because postRequest uses this callback only for non-captcha requests,
			// and the only other request the fragment builds is PhoneRegister.
			personModel.setPhoneNum(((PhoneRegister) fragment.request).getMobile());
			personModel.setLogin(true);
			personModel.setUserId(response.getUid());
			if (fragment.getActivity() != null) {
				InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(fragment.phoneView.getWindowToken(), 0);
				}
			}
			HttpUtils.registerJPush();
			// Stops further countdown ticks; the countdown value itself is not reset here.
			fragment.handler.removeCallbacks(fragment.countdownRunnable);
			//发送登录成功的消息
			org.greenrobot.eventbus.EventBus.getDefault().post(new LoginStatus(true));
			// Only a fragment opened with fromActivity closes its host; otherwise the login screen
			// stays.
			if (fragment.launchedFromActivity && fragment.getActivity() != null) {
				fragment.getActivity().finish();
			}

		} else {
			ToastUtil.show(fragment.getActivity(), "登录失败！");
		}

	}

}
