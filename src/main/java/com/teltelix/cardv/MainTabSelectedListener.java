/*
 * Handles a tab selection. It stores the position in activity.selectedPosition, shows that page of
 * vpContent, makes the matching fragment current, and recolors labels so only the chosen tab's
 * tv_name uses tab_select_color. Positions 0, 1 and 2 run identical steps. Any other position only
 * updates selectedPosition. Unselect and reselect events do nothing.
 */
package com.teltelix.cardv;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.teltelix.cardv.fragment.BaseFragment;
import com.teltelix.cardv4g.R;

//点击各按钮
class MainTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final FristMainActivity activity;

    MainTabSelectedListener(FristMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The same position indexes the vpContent pages, the fragments list and the tabViews list,
        // so all three must line up index for index.
        int position = tab.getPosition();
        this.activity.selectedPosition = position;
        switch (position) {
            case 0:
                // Passing false switches pages without the smooth-scroll animation.
                this.activity.vpContent.setCurrentItem(position, false);
                this.activity.setCurrentFragment((BaseFragment) this.activity.fragments.get(position));
                TextView textView = (TextView) ((View) this.activity.tabViews.get(position)).findViewById(R.id.tv_name);
                //判断切换
                if (this.activity.selectedTabText != textView) {
                    // selectedTabText must already hold a label before the first selection,
                    // because the old label is recolored through it. Choosing the tab whose label
                    // is already selected changes no colors.
                    this.activity.selectedTabText.setTextColor(this.activity.getResources().getColor(R.color.text_2));
                    textView.setTextColor(this.activity.getResources().getColor(R.color.tab_select_color));
                    // Keeping the new label lets the next selection return it to text_2.
                    this.activity.selectedTabText = textView;
                    break;
                } else {
                    break;
                }
                // Cases 1 and 2 repeat case 0 step for step.
                case 1:
                    this.activity.vpContent.setCurrentItem(position, false);
                    this.activity.setCurrentFragment((BaseFragment) this.activity.fragments.get(position));
                    textView = (TextView) ((View) this.activity.tabViews.get(position)).findViewById(R.id.tv_name);
                    if (this.activity.selectedTabText != textView) {
                        this.activity.selectedTabText.setTextColor(this.activity.getResources().getColor(R.color.text_2));
                        textView.setTextColor(this.activity.getResources().getColor(R.color.tab_select_color));
                        this.activity.selectedTabText = textView;
                        break;
                    } else {
                        break;
                    }
                case 2:
                    this.activity.vpContent.setCurrentItem(position, false);
                    this.activity.setCurrentFragment((BaseFragment) this.activity.fragments.get(position));
                    textView = (TextView) ((View) this.activity.tabViews.get(position)).findViewById(R.id.tv_name);
                    if (this.activity.selectedTabText != textView) {
                        this.activity.selectedTabText.setTextColor(this.activity.getResources().getColor(R.color.text_2));
                        textView.setTextColor(this.activity.getResources().getColor(R.color.tab_select_color));
                        this.activity.selectedTabText = textView;
                        break;
                    } else {
                        break;
                    }
                // Positions above 2 leave the pager, the current fragment and the label colors
                // untouched.
                default:
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
