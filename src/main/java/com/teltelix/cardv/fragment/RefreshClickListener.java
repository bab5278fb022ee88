/*
 * Lets the user retry from the empty view: it hides the empty view and starts the list's refresh.
 */
package com.teltelix.cardv.fragment;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

	final InteractionFragment fragment;

	RefreshClickListener(InteractionFragment interactionFragment) {
		fragment = interactionFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.refreshView.enableEmptyView(false);
		fragment.refreshView.startRefresh();
	}

}
