/*
 * Screen for changing the camera's Wi-Fi password. onCreate builds a blocking progress dialog,
 * turns the title bar's right text into a save button handled by WifiPasswordClickListener, and
 * shows the network name passed in under "wifiNameKey". changePassword shows the dialog, asks the
 * device to stop recording, then sends the password command with the new password appended as a
 * query parameter; getGridView requests the reconnect URL. Each network reply goes to a callback
 * built with this activity.
 */
package com.teltelix.cardv.activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.NetworkGet;
import com.teltelix.cardv.utils.RequestConfigManager;
import com.teltelix.cardv4g.R;

import java.util.HashMap;

public class WifiPassWordActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView wifiNameView;
	EditText passwordView;
	EditText passwordAgainView;
	private TextView saveButton;

	String wifiName;

	KProgressHUD progressHud10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wifipassword);
		initBackButton();
		setTitleText(getResources()
				.getString(R.string.wifi_change_password));

		progressHud10 = KProgressHUD.create(this,
				KProgressHUD.Style.SPIN_INDETERMINATE);
		progressHud10.setLabel(getResources()
				.getString(R.string.wait_along));
		progressHud10.setCancellable(false);

		saveButton = setRightText(getResources()
				.getString(R.string.store_password));

		// A null from setRightText leaves the screen with no save handler.
		if (saveButton != null) {
			saveButton.setOnClickListener(new WifiPasswordClickListener(this));
		}

		wifiNameView = (TextView) findViewById(R.id.wifi_name_modify);
		passwordView = (EditText) findViewById(R.id.modify_wifi_password);
		passwordAgainView = (EditText) findViewById(R.id.wifi_password_again);

		// getExtras returns null for an intent without extras, so this screen must be started with
		// the name extra set.
		Bundle bundle = getIntent().getExtras();
		String nameString = bundle.getString("wifiNameKey");
		Log.i("wifiName", nameString);
		wifiName = nameString;
		wifiNameView.setText(nameString);
	}

	@Override
	public void onClick(View v) {

	}

	void changePassword(final String password) {
		this.progressHud10.show();
		NetworkGet.stopRecording(new WifiPasswordNoopCallback(this));
		RequestConfigManager instance = RequestConfigManager
				.getSingleton();
		HashMap<String, String> map = instance.exeCmd(
				Const.MODIFY_WIFIPASSWROD, null);
		String string = instance.urlValueAndkey(map);
		// Uri.encode percent-escapes reserved characters, so e.g. the password a&b is sent as
		// a%26b and cannot split the query.
		String url = string + "&str=" + Uri.encode(password);
		NetworkGet.netword(this, url, new WifiPasswordResultCallback(this));
	}

	final void getGridView() {
		NetworkGet.netword(this, Const.reconnectWifi,
				new WifiConnectResultCallback(this));
	}

}
