/*
 * Runs when the device reports that recording has stopped. It marks the shared device as not
 * recording and posts a SocketControlRecord event. recordBySocket and the function argument are
 * left untouched.
 */
package com.teltelix.cardv.application;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.entity.SocketControlRecord;
import com.teltelix.cardv.utils.DeviceSingleton;

import org.greenrobot.eventbus.EventBus;

class SocketRecordStopCallback implements StringResultCallback{
	SocketRecordStopCallback(CarDvApplication application){
		this.application = application; 
	}
	final CarDvApplication application; 
	
	@Override
	public void run(String function) {
		DeviceSingleton.getSingleton().setRecording(false);
		EventBus.getDefault().post(new SocketControlRecord());
	}
}
