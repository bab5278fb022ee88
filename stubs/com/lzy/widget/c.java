// Stand-in for the HeaderViewPager library: the scroll helper under its obfuscated name, whose
// nested container type some app code casts to.
package com.lzy.widget;

import android.view.View;

public class c {

    /** A page that holds the view scrolling under the header. */
    public interface a_2 {
        View getScrollableView();
    }
}
