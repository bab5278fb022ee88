// Stand-in for the HeaderViewPager library: tells whether the current page's scrolling view is at
// its top, so the header may scroll back in.
package com.lzy.widget;

import android.view.View;

public class HeaderScrollHelper extends c {

    /** The same container type as c.a_2, under its readable name. */
    public interface ScrollableContainer extends a_2 {
    }

    static boolean isTop(a_2 container) {
        View view = container == null ? null : container.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
