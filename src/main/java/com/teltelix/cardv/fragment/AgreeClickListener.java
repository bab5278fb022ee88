/*
 * Toggles the login screen's agreement flag on each tap and keeps the check image and the login
 * button background in step with the new value.
 */
package com.teltelix.cardv.fragment;

import android.view.View;

import com.teltelix.cardv4g.R;

class AgreeClickListener implements View.OnClickListener {

	final LoginFragment fragment;

	AgreeClickListener(LoginFragment loginFragment) {
		fragment = loginFragment;
	}

	@Override
	public void onClick(View v) {
		// The flag starts true in LoginFragment, and the login button refuses to proceed while it
		// is false.
		fragment.protocolAgreed = !fragment.protocolAgreed;
		if (fragment.protocolAgreed) {
			fragment.agreeImageView.setImageResource(R.mipmap.pro_select);
			fragment.loginButton.setBackground(fragment.getResources().getDrawable(R.drawable.login_selector));
		} else {
			fragment.agreeImageView.setImageResource(R.mipmap.pro_unselect);
			fragment.loginButton.setBackground(fragment.getResources().getDrawable(R.drawable.login_unable));
		}
	}

}
