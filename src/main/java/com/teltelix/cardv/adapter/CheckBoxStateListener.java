/*
 * Decides for each grid cell whether its ItemCheckBoxView draws a mark. It reads the cell position
 * from the view tag and the select flag from the matching LocalVideoGridAdapter item.
 */
package com.teltelix.cardv.adapter;

import com.teltelix.cardv.entity.LocalVideo;
import com.teltelix.cardv.view.ItemCheckBoxView;

class CheckBoxStateListener implements ItemCheckBoxView.CheckInfoListener {
    final LocalVideoGridAdapter adapter;
    CheckBoxStateListener(LocalVideoGridAdapter adapter) {
        this.adapter = adapter;
    }
    public boolean isChecked(ItemCheckBoxView icbv) {
        return true;
    }

    public boolean shouldDraw(ItemCheckBoxView icbv) {
        // With selectMode at 0 no mark is drawn at all.
        if(adapter.selectMode==0){
            return false;
        }
        Integer tag = (Integer)icbv.getTag();
        // A missing tag or an index at or past the current count draws nothing instead of failing
        // on the lookup.
        if (tag == null || tag >= adapter.getCount()) {
            return false;
        }
        LocalVideo v = (LocalVideo)adapter.getItem(tag);
        return v.isbSelect();
    }
}
