/*
 * Host screen that places one of three fragments into android.R.id.content. The fragment comes
 * from the "fragment" intent extra, read in onCreate or onNewIntent and applied in onResume, after
 * which it is reset so later resumes leave the screen as it is. A receiver for the
 * "finishAllActivity" broadcast is registered in onResume and unregistered in onPause. Results
 * with code 2 can carry a "phont_list" of photos that ResGroupFragment removes, and the back key
 * is held while the resource group is refreshing and is offered first to MallFragment.
 */
package com.teltelix.cardv.activity;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Window;

import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.fragment.MallFragment;
import com.teltelix.cardv.fragment.ResGroupFragment;
import com.teltelix.cardv.fragment.SettingsFragment;
import com.teltelix.cardv4g.R;

import java.util.List;

/**
 * 主页的activity
 */
public class MainSlidingActivity extends FragmentActivity {
    public static final int FRAGMENT_DEFAULT = 0;
    public static final int FRAGMENT_RES_GROUP = 1;
    public static final int FRAGMENT_MALL = 2;
    public static final int FRAGMENT_SETTINGS = 3;
    public static final String COLLECT_CHANGE_KEY = "collect_change";
    /**
     * Fragment type waiting to be opened; onResume consumes it and resets it to FRAGMENT_DEFAULT.
     */
    private int initialFragmentType = FRAGMENT_DEFAULT;
    private ResGroupFragment resGroupFragment;
    private Fragment currentFragment;

    private BroadcastReceiver finishReceiver = new SelfUnregisterReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);  //隐藏标题栏
        initLayout();
        setContentView(R.layout.activity_main_sliding);
        initialFragmentType = getIntent().getIntExtra("fragment", FRAGMENT_DEFAULT);
    }

    // 当Fragment中的界面改变时，可由此返回主界面
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent arg2) {
        // Only result code 2 is handled, and its Intent must not be null because its extras are
        // read at once.
        if (resultCode == 2) {
            Bundle bundle = arg2.getExtras();
            if (bundle != null) {
                //返回收藏操作
                boolean collectChange = bundle.getBoolean(COLLECT_CHANGE_KEY);
                if (collectChange && resGroupFragment != null) {
                }
                //移除图片
                List photoList = (List) bundle.getSerializable("phont_list");
                // Photos are removed only when the list is non-empty and the resource group
                // fragment has been opened.
                if (photoList != null && photoList.size() > 0) {
                    if (resGroupFragment != null) {
                        resGroupFragment.removePhotos(photoList);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, arg2);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The default here is FRAGMENT_RES_GROUP, so a new intent without the extra opens the
        // resource group, while a fresh start without it opens nothing.
        initialFragmentType = getIntent().getIntExtra("fragment", FRAGMENT_RES_GROUP);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: started with fragment=3, the first onResume opens SettingsFragment and resets
        // the type to 0, so later resumes open nothing.
        if (initialFragmentType != FRAGMENT_DEFAULT) {
            openFragment(initialFragmentType);
            initialFragmentType = FRAGMENT_DEFAULT;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finishAllActivity");
        // Registered on every resume and paired with the unregister in onPause.
        registerReceiver(finishReceiver, intentFilter);
    }

    public void openFragment(int type) {
        Fragment fragment = null;
        switch (type) {
            case FRAGMENT_RES_GROUP:
                // Each call makes a new ResGroupFragment and replaces the stored reference.
                resGroupFragment = new ResGroupFragment();
                fragment = resGroupFragment;
                break;
            case FRAGMENT_MALL:
                fragment = new MallFragment();
                break;
            case FRAGMENT_SETTINGS:
                fragment = new SettingsFragment();
                break;

        }
        if (fragment != null) {
            switchFragment(fragment);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(finishReceiver);
    }

    @Override
    public void onBackPressed() {
        // The press is dropped only while the resource group is the current fragment and reports
        // that it is refreshing.
        if (resGroupFragment != null && resGroupFragment.equals(currentFragment)
                && resGroupFragment.checkRefreshing()) {
            //ignore press back key
        } else {
            super.onBackPressed();
        }
    }

    private void initLayout() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // If MallFragment handles the key it is consumed; otherwise it goes to the default
            // handling.
            if (currentFragment instanceof MallFragment) {
                result = ((MallFragment) currentFragment).handleBackKey(keyCode, event);
            }
        }
        return !result ? super.onKeyDown(keyCode, event) : result;
    }

    /**
     * 获取resGroupFragment的Fragment
     */
    public ResGroupFragment getResGroupFragment() {
        return resGroupFragment;
    }

    /**
     * 获取当前窗口
     */
    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * 切换窗口
     */
    public void switchFragment(Fragment fragment) {
        // The replace is skipped only when fragment, currentFragment and resGroupFragment are all
        // the same object; since openFragment always builds a new fragment, its calls always
        // replace.
        if (resGroupFragment != currentFragment || fragment != currentFragment) {
            currentFragment = fragment;
            // The fragment goes into the window's root content container.
            getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
            if (!(currentFragment instanceof MallFragment) && !CarDvApplication.instance.isSocketConnected()) {
            }
        }
    }

    /**
     * 刷新资源
     */
    public void refreshResGroup() {
        // Does nothing until the resource group fragment has been opened at least once.
        if (resGroupFragment != null) {
            resGroupFragment.startDownload();
        }
    }
}
