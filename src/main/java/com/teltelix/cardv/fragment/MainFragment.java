/*
 * Main tab container: it inflates a layout that holds a tab layout and a custom view pager, binds
 * them, links the tabs to the pager and hides the top bar. No pager adapter is set here, so the
 * tabs come from whatever adapter the pager is given.
 */
package com.teltelix.cardv.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltelix.cardv.view.CustomViewPager;
import com.teltelix.cardv4g.R;

public class MainFragment extends BaseFragment {
    @BindView(com.lzy.widget.R.id.title)
    TextView title;
    @BindView(R.id.main_tab_layout)
    TabLayout mainTabLayout;
    @BindView(R.id.main_content_vp)
    CustomViewPager mainContentVp;
    @BindView(R.id.top_bar)
    LinearLayout topBar;

    private String[] tabTitles = {"主页"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, null);
        ButterKnife.bind(this, view);
        setupTabs();
        topBar.setVisibility(View.GONE);
        return view;
    }

    //初始化tabs
    private void setupTabs() {
        // The tabs mirror the pages of the pager's adapter; the pager is then given
        // setScanScroll(false).
        mainTabLayout.setupWithViewPager(mainContentVp);
        mainContentVp.canScrollHorizontally(0);
        mainContentVp.setScanScroll(false);
    }
}
