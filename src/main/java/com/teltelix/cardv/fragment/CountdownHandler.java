/*
 * Drives the one-second resend countdown on LoginFragment's verification button, together with
 * CountdownRunnable, through the shared countdown field.
 */
package com.teltelix.cardv.fragment;

import android.os.Handler;
import android.os.Message;

import com.teltelix.cardv4g.R;

class CountdownHandler extends Handler {

	final LoginFragment owner;

	CountdownHandler(LoginFragment loginFragment) {
		owner = loginFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// Each message 1 lowers countdown by one and schedules the runnable a second later.
			// When countdown reaches 1 it is reset to 60, which lets the button request a code
			// again, and the button text is restored.
			if (owner.countdown > 1) {
				owner.countdown--;
				owner.handler.postDelayed(owner.countdownRunnable, 1000);
			} else {
				owner.countdown = 60;
				owner.getYzmView.setText(owner.getActivity().getResources().getString(R.string.getVerlideCode));
			}
			break;
		default:
			break;
		}
	}

}
