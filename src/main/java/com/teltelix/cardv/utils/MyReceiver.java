/*
 * Handles JPush broadcasts: it logs each action with all its extras and, when a notification is
 * opened, reads "key" and "type" from the extra JSON to open a post. Type "1" opens
 * NewMediaDetailActivity with mediaId unless the top activity already shows that id. Type "2"
 * opens MediaDetailActivity with mediaUrl, and any other type opens nothing. When there is no top
 * activity, it stores key and type in FristMainActivity's static fields and starts the app's
 * launch intent instead.
 */
package com.teltelix.cardv.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.teltelix.cardv.FristMainActivity;
import com.teltelix.cardv.activity.MediaDetailActivity;
import com.teltelix.cardv.activity.NewMediaDetailActivity;
import com.teltelix.cardv.application.CarDvApplication;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";

	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle bundle = intent.getExtras();
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));

		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
			processCustomMessage(context, bundle);

		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			// The notification ID is stored as an int, so it is read with getInt.
			int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
			String extra = bundle.getString("cn.jpush.android.EXTRA");
			String htmlPath = bundle.getString("cn.jpush.android.MESSAGE");
			printBundle(bundle);
			
			// These stay empty when the extra JSON cannot be parsed, so no branch matches and
			// nothing opens.
			String key = "";
			String type = "";
			try {
				JSONObject extraJson = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));

				key = extraJson.getString("key");
				type = extraJson.getString("type");
			} catch (JSONException e) {
				Log.e(TAG, "Get message extra JSON error!");
			}
			Intent i = null;

			// A non-null top activity means the app is running, and the intent starts directly.
			// Otherwise the app is cold-launched.
			Activity activity = CarDvApplication.instance.getTopActivity();
			if(type.equals("1")) {
				// Built with or without a screen on top: with none, the app is started below and
				// opens the post itself.
				i = new Intent(context,NewMediaDetailActivity.class);
				i.putExtra("mediaId", key);
				//新界面如果打开的还是同一个界面,就返回
				if (activity instanceof NewMediaDetailActivity) {
					String currentId = ((NewMediaDetailActivity) activity).getGridView();
					// For example, with key "42" and the open screen's id also "42", i becomes
					// null and nothing starts.
					if(currentId != null && currentId.equals(key)){
						i  = null;
					}
				}
			} else if(type.equals("2")){
				i = new Intent(context, MediaDetailActivity.class);
				i.putExtra("mediaUrl", key);
			} else if(type.equals("0")){
			}

			if (i != null) {
				if(activity != null) {
					// A receiver's context is not an activity, so starting an activity from it
					// needs FLAG_ACTIVITY_NEW_TASK.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
				}else{
					//从桌面图标启动的程序
					Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(CarDvApplication.instance.getPackageName());
					launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);//如果栈里边已经有实例,就重新打开
					// Both fields are set before the launch, so they are already in place when the
					// started app runs.
					FristMainActivity.pendingMediaData = key;
					FristMainActivity.pendingMediaType = type;
					context.startActivity(launchIntent);
				}
			}

		} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

		} else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
			// Defaults to false when the extra is absent.
			boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			}else if(key.equals("cn.jpush.android.EXTRA")){
				// An empty extra is skipped. Otherwise each JSON field is added as
				// "key:cn.jpush.android.EXTRA, value: [name - value]", and malformed JSON is only
				// logged.
				if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
					Log.i(TAG, "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it =  json.keys();

					while (it.hasNext()) {
						String myKey = it.next().toString();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					Log.e(TAG, "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	private void processCustomMessage(Context context, Bundle bundle) {
		String message = bundle.getString("cn.jpush.android.MESSAGE");
		String extra = bundle.getString("cn.jpush.android.EXTRA");
	}
}
