/*
 * Applies the result of loading interaction data to InteractionFragment. The refresh animation is
 * stopped in every case. Only a successful response replaces the list adapter, rebuilds the banner
 * header and is written to the cache file at Const.INTERACTION_FILE_PATH.
 */
package com.teltelix.cardv.fragment;

import com.teltelix.cardv.adapter.InteractionListAdapter;
import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.InteractionResponse;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.Utils;

class InteractionResultCallback extends ResultCallback {

	final InteractionFragment fragment;

	InteractionResultCallback(InteractionFragment interactionFragment) {
		fragment = interactionFragment;
	}

	@Override
	public void onRespose(okhttp3.Request call, Object response) {
		InteractionResponse interactionResponse = (InteractionResponse) response;
		handleResponse(call, interactionResponse);
	}

	@Override
	public void onError(okhttp3.Request call, Exception e) {
		fragment.refreshView.stopRefresh();
		// The empty view appears only when no earlier response exists, so a failed refresh keeps
		// showing the previously loaded data.
		if (fragment.interactionResponse == null) {
			fragment.refreshView.enableEmptyView(true);
		}
	}

	public void handleResponse(okhttp3.Request call, InteractionResponse interactionResponse) {
		// 停下刷新动画
		fragment.refreshView.stopRefresh();
		fragment.refreshView.enableEmptyView(false);
		// 设置刷新时间
		fragment.refreshView.restoreLastRefreshTime(System.currentTimeMillis());
		if (interactionResponse.responseIsSuccess()) {
			fragment.interactionResponse = interactionResponse;
			fragment.interactionAdapter = new InteractionListAdapter(fragment.getActivity(),
					fragment.interactionResponse);
			fragment.listView.setAdapter(fragment.interactionAdapter);
			// The old banner header is removed before setupBanner runs, so the header from the
			// previous load is not left on the list.
			fragment.listView.removeHeaderView(fragment.bannerLayout);
			// 设置HeadView
			fragment.setupBanner();
			fragment.interactionAdapter.notifyDataSetChanged();
			Utils.writeObjectToFile(fragment.interactionResponse, Const.INTERACTION_FILE_PATH);
		}
	}

}
