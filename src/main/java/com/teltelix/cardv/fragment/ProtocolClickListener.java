/*
 * Opens the service agreement page in ProtocolActivity with a localized title.
 */
package com.teltelix.cardv.fragment;

import android.content.Intent;
import android.view.View;

import com.teltelix.cardv.activity.ProtocolActivity;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv4g.R;

import java.text.SimpleDateFormat;
import java.util.Date;

class ProtocolClickListener implements View.OnClickListener {

	final LoginFragment fragment;

	ProtocolClickListener(LoginFragment loginFragment) {
		fragment = loginFragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), ProtocolActivity.class);
		intent.putExtra("webTitle", fragment.getResources().getString(R.string.xieyi_title));
		Date date = new Date(System.currentTimeMillis());
		// The current time to the minute, twelve digits, goes into the t query parameter, so the
		// URL differs from one minute to the next.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
		intent.putExtra("webUrl", Const.cloudAgreement + "/protocol_zx.html?t=" + format.format(date));
		fragment.getActivity().startActivity(intent);
	}

}
