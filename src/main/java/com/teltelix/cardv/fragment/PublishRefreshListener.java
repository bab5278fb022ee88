/*
 * Connects MyPublishFragment's XRefreshView gestures to its loaders: pull-down calls reloadData,
 * and load-more fetches the published list when listType is 0 and the collection list otherwise.
 */
package com.teltelix.cardv.fragment;

import com.andview.refreshview.XRefreshView;

class PublishRefreshListener implements XRefreshView.XRefreshViewListener
{ 
	final  MyPublishFragment  fragment;  
	
	PublishRefreshListener(MyPublishFragment fragment)
	{
      this.fragment=fragment;
    }
    
    @Override
    public void onRefresh() {
        fragment.reloadData();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
      if(fragment.listType == 0){
          fragment.loadPublishedPage();
      }else {
          fragment.loadCollectionPage();
      }
  }

    @Override
    public void onRelease(float v) {

    }

    @Override
    public void onHeaderMove(double v, int i) {

    }
}
