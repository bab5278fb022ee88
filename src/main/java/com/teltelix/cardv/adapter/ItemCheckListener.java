/*
 * Tells each item check box how to draw. It always reports checked, and it draws the mark only in
 * selection mode for a selected video.
 */
package com.teltelix.cardv.adapter;

import com.teltelix.cardv.entity.Video;
import com.teltelix.cardv.view.ItemCheckBoxView;

class ItemCheckListener implements ItemCheckBoxView.CheckInfoListener {
    final RecVideoGridAdapter adapter;
    ItemCheckListener(RecVideoGridAdapter _adapter) {
        adapter = _adapter;
    }
    @Override
    public boolean isChecked(ItemCheckBoxView v) {
        return true;
    }

    @Override
    public boolean shouldDraw(ItemCheckBoxView v) {
        boolean bRet = false;
        // Draws only when selectMode is non-zero, the view's tag is a position below getCount, and
        // that video's selected flag is set. A null tag gives false.
        if (adapter.selectMode != 0) {
            Integer nPos = (Integer) v.getTag();
            if (nPos != null && nPos < adapter.getCount()) {
                Video video = (Video) adapter.getItem(nPos);
                bRet = video.isbSelect();
            }
        }
        return bRet;
    }
}
