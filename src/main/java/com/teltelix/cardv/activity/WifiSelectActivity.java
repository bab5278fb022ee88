/*
 * Hosts the Wi-Fi selector fragment: onCreate sets up the back button and title, then adds a
 * WifiSelectorFragment to the container. The fragment's arguments carry the network name from the
 * intent when present and a flag marking that it was opened from this activity.
 */
package com.teltelix.cardv.activity;

import android.app.FragmentTransaction;
import android.os.Bundle;

import com.teltelix.cardv.fragment.WifiSelectorFragment;
import com.teltelix.cardv4g.R;

public class WifiSelectActivity extends BaseActivity{

    static final String TAG = "WifiSelectActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_selectwifi);
		
		initBackButton();
		setTitleText(getResources().getString(R.string.add_cardr_wifi));

		FragmentTransaction tran = getFragmentManager().beginTransaction();
        WifiSelectorFragment frag = new WifiSelectorFragment();

        Bundle bundle = new Bundle();
        String wifiName = getIntent().getStringExtra("wifiNameKey");
        // Copied only when present, so the fragment finds the key absent rather than mapped to
        // null.
        if (wifiName != null) {
            bundle.putString("wifiNameKey", wifiName);
        }
        bundle.putBoolean(WifiSelectorFragment.FROM_ACTIVITY_EXTRA, true);
        frag.setArguments(bundle);

        tran.add(R.id.fragment_container, frag);
        tran.commit();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
