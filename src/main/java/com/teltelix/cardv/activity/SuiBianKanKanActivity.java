/*
 * Shows the activity_suibiankankan layout only, adding no behavior beyond what BaseActivity
 * provides.
 */
package com.teltelix.cardv.activity;

import android.os.Bundle;

import com.teltelix.cardv4g.R;

public class SuiBianKanKanActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suibiankankan);
	}
	
	

}
