/*
 * Applies one page of the user's collection list to MyPublishFragment. onRespose casts the reply
 * to MyCollectionResponse and passes it to handleResponse, which stops both refresh animations,
 * replaces the list on page 1 or appends on later pages, and then shows the no-data view or
 * refreshes the adapter. On an error, a failed reply or an empty page it steps fragment.pageNumber
 * back, floored at 0.
 */
package com.teltelix.cardv.fragment;

import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.MyCollectionResponse;

import okhttp3.Request;

class CollectionResultCallback extends ResultCallback
{
	final MyPublishFragment fragment;
	 
	 CollectionResultCallback(MyPublishFragment fragment)
	 {
	  this.fragment=fragment;
 }
 @Override
 public void onRespose(Request response, Object object) {
     MyCollectionResponse myCollectionResponse = (MyCollectionResponse) object;
     handleResponse(response, myCollectionResponse);
 }

 @Override
 public void onError(Request response, Exception e) {
     fragment.refreshView.stopLoadMore();
     fragment.refreshView.stopRefresh();
     fragment.pageNumber--;
     fragment.pageNumber = fragment.pageNumber > 0 ? fragment.pageNumber : 0;
     fragment.refreshView.enableEmptyView(true);
 }

	public void handleResponse(Request response, MyCollectionResponse myCollectionResponse) {

        fragment.refreshView.stopLoadMore();
        fragment . refreshView.stopRefresh();
        if (myCollectionResponse.responseIsSuccess()) {
            if (myCollectionResponse.getMedias() != null) {
                // Page 1 is a fresh load, so the old items are dropped before the new ones are
                // added.
                if (fragment . pageNumber == 1) {
                    fragment . mediaList.clear();
                }
                // An empty page steps the count back: pageNumber 3 becomes 2, and 0 would become
                // -1 and is floored back to 0.
                if (myCollectionResponse.getMedias().size() == 0) {
                    fragment . pageNumber--;
                    fragment . pageNumber = fragment . pageNumber > 0 ? fragment . pageNumber : 0;
                }
                fragment.mediaList.addAll(myCollectionResponse.getMedias());
                if (fragment.mediaList.size() == 0) {
                    fragment.showNoDataView();
                } else {
                    fragment.mediaAdapter.notifyDataSetChanged();
                    fragment.hideEmptyView();
                }
            } else {
                fragment.refreshView.enableEmptyView(true);
            }
        } else {
            fragment.pageNumber--;
            fragment.pageNumber = fragment.pageNumber > 0 ? fragment.pageNumber : 0;
            fragment.refreshView.enableEmptyView(true);
        }


	}

}
