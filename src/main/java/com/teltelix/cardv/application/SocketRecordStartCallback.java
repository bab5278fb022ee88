/*
 * Runs when the device reports over the socket that recording has started. It clears the shared
 * recordBySocket flag, marks the device as recording and posts a SocketControlRecord event for
 * subscribers. The function argument is not used.
 */
package com.teltelix.cardv.application;

import com.teltelix.cardv.callback.StringResultCallback;
import com.teltelix.cardv.entity.SocketControlRecord;
import com.teltelix.cardv.utils.DeviceSingleton;

import org.greenrobot.eventbus.EventBus;


class SocketRecordStartCallback implements StringResultCallback{
	SocketRecordStartCallback(CarDvApplication application){
		this.application = application; 
	}
	final CarDvApplication application; 
	
	@Override
	public void run(String function) {
		DeviceSingleton.getSingleton().recordBySocket = false;
		DeviceSingleton.getSingleton().setRecording(true);
		EventBus.getDefault().post(new SocketControlRecord());
	}
}
