/*
 * Traffic screen: onCreate sets the layout, binds the list field through ButterKnife, sets up the
 * back button and title, then posts a form request built with a fixed code to the shared HTTP
 * client. The reply goes to a WebTrafficBindDeviceCallback that holds this activity, so the
 * binding runs before the request is sent.
 */
package com.teltelix.cardv.activity;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltelix.cardv.adapter.WebTrafficAdapter;
import com.teltelix.cardv.http.CustomOkHttp;
import com.teltelix.cardv.http.requestbean.BaseNewUidRequest;
import com.teltelix.cardv4g.R;

public class WebTrafficActivity extends BaseActivity {


	@BindView(R.id.web_traffic_listview)
	ListView webTrafficListView;

	WebTrafficAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_traffic);
		ButterKnife.bind(this);
		initBackButton();
		setTitleText(getResources().getString(R.string.my_liuliang));
		getGridView();
	}

	private void getGridView() {
		BaseNewUidRequest request = new BaseNewUidRequest("2043");
		CustomOkHttp.getInstant().formRequest(request, CustomOkHttp.Method.POST, new WebTrafficBindDeviceCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
