/*
 * Handler that reads the "socketErrorInfo" string from each message's data and routes it. The
 * exact text "SocketDissconnect" triggers the application's disconnect handling. Any other text is
 * parsed as XML, and its status is passed on as a function code.
 */
package com.teltelix.cardv.application;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.teltelix.cardv.utils.XmlParserModel;

class SocketMessageHandler extends Handler{

	SocketMessageHandler(CarDvApplication application){
		this.application =application;
	}
	final CarDvApplication application;
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String socketErrorInfo = msg.getData().getString("socketErrorInfo");
		Log.i("socket result", socketErrorInfo);
		if (socketErrorInfo.equals("SocketDissconnect")) {
			
			application.onSocketDisconnected();
		} else {
			XmlParserModel model = new XmlParserModel(socketErrorInfo);
			String function = model.getStatus();
			application.dealSocketCallbackWithFunction(function);
		}
	}
	
}
