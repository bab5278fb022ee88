/*
 * Binds MainFragment's title, tab layout, content pager and top bar from the given source. The
 * title id comes from the com.lzy.widget R class and the other three from the app's R class,
 * matching the @BindView annotations in MainFragment. bind returns an unbinder that holds the
 * fragment, and unbind sets all four fields to null and drops its reference to the fragment.
 */
package com.teltelix.cardv.fragment;

import android.support.design.widget.TabLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lzy.widget.R;
import com.teltelix.cardv.view.CustomViewPager;

public class MainFragment$$ViewBinder<T extends MainFragment>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new MainFragmentUnbinder<>(target, finder, source);
    }

    protected static class MainFragmentUnbinder<T extends MainFragment>
            implements Unbinder {
        protected T target;

        protected MainFragmentUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
            target.mainTabLayout = finder.findRequiredViewAsType(source, com.teltelix.cardv4g.R.id.main_tab_layout, "field 'mainTabLayout'", TabLayout.class);
            target.mainContentVp = finder.findRequiredViewAsType(source, com.teltelix.cardv4g.R.id.main_content_vp, "field 'mainContentVp'", CustomViewPager.class);
            target.topBar = finder.findRequiredViewAsType(source, com.teltelix.cardv4g.R.id.top_bar, "field 'topBar'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws here because the first one cleared target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.title = null;
            target.mainTabLayout = null;
            target.mainContentVp = null;
            target.topBar = null;

            this.target = null;
        }
    }
}
