/*
 * Applies one page of the user's published media to MyPublishFragment. onRespose casts the reply
 * to MyPublishResponse and hands it to handleResponse; both it and onError do nothing when
 * refreshView is null. Each path stops the refresh and load-more animations and calls
 * listener.getGridView() when a listener is set. A successful page with media is also posted on
 * EventBus for other subscribers.
 */
package com.teltelix.cardv.fragment;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.MyPublishResponse;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Request;

class PublishResultCallback extends ResultCallback {
	final MyPublishFragment fragment;
	
    PublishResultCallback(MyPublishFragment fragment)
    {
        this.fragment=fragment;
    }

    @Override
    public void onRespose(Request response, Object object) {
        MyPublishResponse myPublishResponse = (MyPublishResponse) object;
        handleResponse(response, myPublishResponse);
    }

    @Override
    public void onError(Request response, Exception e) {
        if (fragment.refreshView != null){
            fragment.refreshView.stopLoadMore();
            fragment.refreshView.stopRefresh();
            // Only a failed first page shows the empty view; a failed later page keeps the items
            // already listed.
            if (fragment . pageNumber == 1) {
                fragment.refreshView.enableEmptyView(true);
            }
            // Steps back a page, floored at 0: pageNumber 1 becomes 0, and 0 stays 0 instead of
            // -1.
            fragment . pageNumber--;
            fragment . pageNumber = this.fragment . pageNumber > 0 ? this.fragment . pageNumber : 0;
            if (fragment . listener != null) {
                fragment . listener.getGridView();
            }
        }
    }

	public void handleResponse(Request response, MyPublishResponse myPublishResponse) {

	        if (fragment . refreshView != null) {
	            fragment . refreshView.stopLoadMore();
	            fragment . refreshView.stopRefresh();
	            if (fragment . listener != null) {
	                fragment . listener.getGridView();
	            }
	            // A response that is not a success leaves mediaList as it is and steps pageNumber back.
	            if (myPublishResponse.responseIsSuccess()){
	                if (myPublishResponse.getMedias() != null) {
	                    // Page 1 replaces the list and stamps the refresh time with the current
	                    // clock; later pages append.
	                    if (fragment.pageNumber == 1) {
	                        fragment . mediaList.clear();
	                        fragment . refreshView.restoreLastRefreshTime(System.currentTimeMillis());
	                    }
	                    fragment . mediaList.addAll(myPublishResponse.getMedias());
	                    // An empty page undoes the page count, for example 4 becomes 3, while the
	                    // list keeps its earlier items.
	                    if (myPublishResponse.getMedias().size() == 0) {
	                        fragment . pageNumber--;
	                        fragment . pageNumber = fragment . pageNumber > 0 ? fragment . pageNumber : 0;
	                    }
	                    if (fragment . mediaList.size() == 0){
	                        fragment . showNoDataView();
	                    } else {
	                        fragment . mediaAdapter.notifyDataSetChanged();
	                        fragment . hideEmptyView();
	                    }
	                    EventBus.getDefault().post(myPublishResponse);
	                } else {
	                    fragment . refreshView.enableEmptyView(true);
	                }
	            } else {
	                fragment . pageNumber--;
	                fragment . pageNumber = fragment . pageNumber > 0 ? fragment . pageNumber : 0;
	            }
	        }

	}
}
