/*
 * Screen with two tappable rows, local_video and local_photo, each given its own listener that
 * receives this activity. The title and back button come from BaseActivity helpers.
 */
package com.teltelix.cardv.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.teltelix.cardv4g.R;

public class LocalResourceSelectActivity extends BaseActivity {
	LinearLayout localVideoLayout;
	LinearLayout localPhotoLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_local_res_select);
		initBackButton();
		setTitleText(getResources().getString(R.string.local_files));
		// Called after setContentView, because the rows are looked up in the inflated layout.
		initViews();
	}

	private void initViews() {
		localVideoLayout = (LinearLayout) findViewById(R.id.local_video);
		localVideoLayout.setOnClickListener(new OpenVideoThumbNailListener(this));
		localPhotoLayout = (LinearLayout) findViewById(R.id.local_photo);
		localPhotoLayout.setOnClickListener(new OpenPhotoThumbNailListener(this));
	}
}
