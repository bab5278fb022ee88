/*
 * Runs once per countdown second: it queues message 1 for CountdownHandler, which decides whether
 * to continue, and shows the remaining seconds on the button, for example (59).
 */
package com.teltelix.cardv.fragment;

import android.os.Message;

import com.teltelix.cardv4g.R;

class CountdownRunnable implements Runnable {

	final LoginFragment owner;

	CountdownRunnable(LoginFragment loginFragment) {
		owner = loginFragment;
	}

	@Override
	public void run() {
		Message message = owner.handler.obtainMessage();
		message.what = 1;
		owner.handler.sendMessage(message);
		owner.getYzmView.setText(owner.getActivity().getResources().getString(R.string.getNewVerlide) + "(" + owner.countdown + ")");
	}

}
