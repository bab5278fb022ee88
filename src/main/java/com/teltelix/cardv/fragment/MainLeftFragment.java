/*
 * Side menu of the main screen. Tapping an entry maps to a tab constant, and selectTab turns that
 * constant into a fragment that MainSlidingActivity shows through switchFragment. The resources,
 * mall and settings fragments are created once and reused on later selections. Tapping the head
 * image opens FeatureSelectActivity and finishes the host.
 */
package com.teltelix.cardv.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltelix.cardv.activity.FeatureSelectActivity;
import com.teltelix.cardv.activity.MainSlidingActivity;
import com.teltelix.cardv.utils.VersionInfo;
import com.teltelix.cardv.view.RoundedImageView;
import com.teltelix.cardv4g.R;

public class MainLeftFragment extends Fragment implements View.OnClickListener {

	/**
	 * TAB_HOME has no case in selectTab, so selecting it switches nothing.
	 */
	public static final int TAB_HOME = 0;
	public static final int TAB_RES = 1;
	public static final int TAB_MALL = 2;
	public static final int TAB_SETTING = 3;

	private View resBtnView;
	private View mallBtnView;
	private View settingBtnView;
	private RoundedImageView headView;

	private ResGroupFragment resFragment;
	private MallFragment mallFragment;
	private SettingsFragment settingFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.main_left_fragment, container, false);
		resBtnView = rootView.findViewById(R.id.resBtnLayout);
		resBtnView.setOnClickListener(this);
		mallBtnView = rootView.findViewById(R.id.mallBtnLayout);
		mallBtnView.setOnClickListener(this);
		// The mall entry is hidden unless the VersionInfo check passes.
		if (!VersionInfo.isLenovo()) {
			mallBtnView.setVisibility(View.GONE);
		}
		settingBtnView = rootView.findViewById(R.id.settingBtnLayout);
		settingBtnView.setOnClickListener(this);
		headView = (RoundedImageView) rootView.findViewById(R.id.headImageView);
		headView.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.headImageView:
			// 启动功能选择界面
			Intent intent = new Intent(getActivity(), FeatureSelectActivity.class);
			startActivity(intent);
			getActivity().finish();
			break;
		case R.id.resBtnLayout:
			selectTab(TAB_RES);
			break;
		case R.id.mallBtnLayout:
			selectTab(TAB_MALL);
			break;
		case R.id.settingBtnLayout:
			selectTab(TAB_SETTING);
			break;
		default:
			break;
		}
	}

	private void switchFragment(Fragment fragment) {
		// Skipped when the fragment is detached. The host must be a MainSlidingActivity, or the
		// cast throws.
		if (getActivity() != null)
			((MainSlidingActivity) getActivity()).switchFragment(fragment);
	}


	public void selectTab(int tabIndex) {
		Fragment fragment = null;
		switch (tabIndex) {
		case TAB_RES:
			if (resFragment == null) {
				// When attached, the activity's own ResGroupFragment is used, so both share one
				// instance. When detached, a new one is made and kept.
				if (getActivity() == null) {
					resFragment = new ResGroupFragment();
				} else {
					resFragment = ((MainSlidingActivity) getActivity()).getResGroupFragment();
				}
			}
			fragment = resFragment;
			break;
		case TAB_MALL:
			if (mallFragment == null) {
				mallFragment = new MallFragment();
			}
			fragment = mallFragment;
			break;
		case TAB_SETTING:
			if (settingFragment == null) {
				settingFragment = new SettingsFragment();
			}
			fragment = settingFragment;
			break;
		default:
			break;
		}
		// An unknown index leaves fragment null, so nothing is switched.
		if (fragment != null)
			switchFragment(fragment);
	}

}
