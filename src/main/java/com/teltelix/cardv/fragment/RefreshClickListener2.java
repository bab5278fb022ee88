/*
 * Puts the fragment into select mode on any click of the view it is attached to.
 */
package com.teltelix.cardv.fragment;

import android.view.View;

class RefreshClickListener2 implements View.OnClickListener {

	private final ResGroupFragment fragment;
	
	RefreshClickListener2(ResGroupFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		fragment.enterSelectMode();
	}

}
