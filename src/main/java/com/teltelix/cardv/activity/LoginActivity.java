/*
 * Hosts a LoginFragment in fragment_container under a login title and back button, handing it the
 * argument "fromActivity" set to true.
 */
package com.teltelix.cardv.activity;

import android.app.FragmentTransaction;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.teltelix.cardv.fragment.LoginFragment;
import com.teltelix.cardv4g.R;

public class LoginActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.login_activity_layout);
		initBackButton();
		setTitleText(getResources().getString(R.string.login));
		ButterKnife.bind(this);

		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		LoginFragment loginFragment = new LoginFragment();
		Bundle bundle = new Bundle();
		// The fragment receives this flag through its arguments bundle.
		bundle.putBoolean("fromActivity", true);
		loginFragment.setArguments(bundle);
		transaction.add(R.id.fragment_container, loginFragment);
		transaction.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
