/*
 * Opens the tapped banner's advertisement in MediaDetailActivity, passing its title and URL.
 * Before that, it tags URLs that end in jsp with the current user id.
 */
package com.teltelix.cardv.fragment;

import android.content.Intent;
import android.util.Log;

import com.teltelix.cardv.activity.MediaDetailActivity;
import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv.http.responsebean.BannerModel;
import com.youth.banner.listener.OnBannerClickListener;

class BannerItemClickListener implements OnBannerClickListener {

	final InteractionFragment fragment;

	BannerItemClickListener(InteractionFragment interactionFragment) {
		fragment = interactionFragment;
	}

	@Override
	public void OnBannerClick(int position) {
		// The banner reports positions offset by one from the advertisement list, so position 1
		// reads the first entry of getAdvs().
		BannerModel bannerModel = (BannerModel) fragment.interactionResponse.getAdvs().get(position - 1);
		String webUrl = bannerModel.getUrl();

		// A URL like page.jsp becomes page.jsp?uid=42 for logged-in user 42, or page.jsp?uid= with
		// an empty value when nobody is logged in.
		if (webUrl.endsWith("jsp")) {
			if (!PersonModel.getSingleton().isLogin()) {
				webUrl += "?uid=";
			} else {
				webUrl += "?uid=" + PersonModel.getSingleton().getUserId();
			}
		}
		Log.i("InteractionFragment", "打开的网址：" + webUrl);
		Intent intent = new Intent(fragment.getActivity(), MediaDetailActivity.class);
		intent.putExtra("webTitle", bannerModel.getTitle());
		intent.putExtra("mediaUrl", webUrl);
		fragment.getActivity().startActivity(intent);
	}

}
