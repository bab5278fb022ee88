/*
 * Receives a string result and ignores it; the stored fragment is never read.
 */
package com.teltelix.cardv.fragment;

import com.teltelix.cardv.callback.StringResultCallback;

class EmptyResultCallback implements StringResultCallback{

	
	@SuppressWarnings("unused")
	private final ResGroupFragment fragment;
	
	EmptyResultCallback(ResGroupFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void run(String result) {
	}

}
