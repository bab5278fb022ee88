/*
 * Click listener whose onClick does nothing; the fragment it stores is never read.
 */
package com.teltelix.cardv.fragment;

import android.view.View;

class IdleClickListener implements View.OnClickListener {

	private final ResGroupFragment fragment;
	
	IdleClickListener(ResGroupFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View view) {
	}

}
