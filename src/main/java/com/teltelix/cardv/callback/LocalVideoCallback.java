/*
 * Lets a host expose its StickyGridHeadersGridView and be told which LocalVideo was selected.
 */
package com.teltelix.cardv.callback;

import com.teltelix.cardv.entity.LocalVideo;
import com.teltelix.cardv.widget.stickygridheaders.StickyGridHeadersGridView;

public interface LocalVideoCallback {
    StickyGridHeadersGridView getGridView();
    void onVideoSelected(LocalVideo video);
}
