package com.teltelix.cardv.activity;

import android.os.Bundle;

import com.teltelix.cardv.fragment.ResGroupFragment;
import com.teltelix.cardv4g.R;

/**
 * The recorder's file browser: hosts ResGroupFragment, which brings its own title and back button.
 */
public class NewResourcesActivity extends BaseActivity {

	private ResGroupFragment resGroupFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_resources);
		resGroupFragment = new ResGroupFragment();
		getFragmentManager().beginTransaction().replace(R.id.resContent, resGroupFragment).commit();
	}

	@Override
	public void onBackPressed() {
		// Back is ignored while the file list is refreshing.
		if (!resGroupFragment.checkRefreshing()) {
			super.onBackPressed();
		}
	}
}
