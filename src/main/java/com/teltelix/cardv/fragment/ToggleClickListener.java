/*
 * On click, loads a page of the list chosen by fragment.listType: the collection list when it is
 * 1, the published list for any other value.
 */
package com.teltelix.cardv.fragment;

import android.view.View;

class ToggleClickListener implements View.OnClickListener
{

    final MyPublishFragment fragment;

    ToggleClickListener(MyPublishFragment fragment)
    {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment . listType == 1){
            fragment . loadCollectionPage();
        }else{
            fragment . loadPublishedPage();
        }

    }
}
