/*
 * Handles taps on a banner nickname. A logged-out user is sent to LoginActivity. A logged-in user
 * triggers an analytics event and opens the poster's UserInfoActivity, using the NewestModel that
 * InteractionBannerAdapter stored as the view's tag.
 */
package com.teltelix.cardv.fragment;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.teltelix.cardv.activity.LoginActivity;
import com.teltelix.cardv.activity.UserInfoActivity;
import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv.http.responsebean.NewestModel;

class NicknameClickListener implements View.OnClickListener {

	final InteractionBannerAdapter owner;

	NicknameClickListener(InteractionBannerAdapter interactionBannerAdapter) {
		owner = interactionBannerAdapter;
	}

	@Override
	public void onClick(View v) {
		if (!PersonModel.getSingleton().isLogin()) {
			Intent intent = new Intent(owner.fragment.getActivity(), LoginActivity.class);
			owner.fragment.startActivity(intent);
		} else {
			MobclickAgent.onEvent(owner.fragment.getActivity(), "scroll_item_click");
			// The tag is set in bindView before this listener is attached, so it is the item shown
			// in this view.
			NewestModel tag = (NewestModel) v.getTag();
			final Intent intent = new Intent(owner.fragment.getActivity(), UserInfoActivity.class);
			intent.putExtra("userId", tag.getUser_id());
			owner.fragment.getActivity().startActivity(intent);
		}
	}

}
