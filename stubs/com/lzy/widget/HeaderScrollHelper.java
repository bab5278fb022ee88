// Stand-in for the HeaderViewPager library: tells whether the current page's scrolling view is at
// its top, so the header may scroll back in.
package com.lzy.widget;

import android.view.View;

public class HeaderScrollHelper {

    /** A page that holds the view scrolling under the header. */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    static boolean isTop(ScrollableContainer container) {
        View view = container == null ? null : container.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
