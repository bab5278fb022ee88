/*
 * Main activity: builds three fragments into a ViewPager with custom tab views, wires the "+" arc
 * menu, and on create shows the agreement dialog, requests runtime permissions, starts the
 * connection check and opens any media a notification left pending. Tab taps go through
 * MainTabSelectedListener and swipes are fed back into the tab strip. Between onCreate and
 * onDestroy it is registered on EventBus for orientation events. Leaving by back needs two presses
 * within two seconds.
 */
package com.teltelix.cardv;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.easypermission.EasyPermission;
import com.teltelix.cardv.activity.BaseActivity;
import com.teltelix.cardv.activity.MediaDetailActivity;
import com.teltelix.cardv.activity.NewMediaDetailActivity;
import com.teltelix.cardv.adapter.FragmentPagerAdapter;
import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.entity.ConnStatus;
import com.teltelix.cardv.entity.RealOritation;
import com.teltelix.cardv.fragment.BaseFragment;
import com.teltelix.cardv.fragment.InteractionFragment;
import com.teltelix.cardv.fragment.PersonFragment;
import com.teltelix.cardv.fragment.SecondTabFragment;
import com.teltelix.cardv.utils.AnimatorUtils;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.NetworkGet;
import com.teltelix.cardv.view.CustomerDialog;
import com.teltelix.cardv4g.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen: three tabs (interaction, device, me) over a ViewPager, the "+" arc menu, the
 * first-start agreement, runtime permissions and the automatic device connection check.
 */
public class FristMainActivity extends BaseActivity {

    // Set by MyReceiver when a push notification cold-starts the app; opened once on create.
    public static String pendingMediaData;
    /**
     * Both fields are read and then cleared by openPendingMedia during onCreate.
     */
    public static String pendingMediaType;

    // Static so WifiStateReceiver2 can ask for the page without an instance.
    static int selectedPosition;

    /**
     * Bound fields stay package-visible because the generated binder assigns them directly.
     */
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.vpContent)
    ViewPager vpContent;
    @BindView(R.id.menuLayout)
    View menuLayout;
    @BindView(R.id.arcLayout)
    ViewGroup arcLayout;
    @BindView(R.id.add)
    ImageView add;

    /**
     * List order is the tab order: index 0 is the interaction page, matching the first string in
     * initTabs.
     */
    List<BaseFragment> fragments = new ArrayList<BaseFragment>();
    List<View> tabViews = new ArrayList<View>();
    /**
     * The name TextView currently drawn in the selected colour; starts as tab 0's.
     */
    TextView selectedTabText;
    Context context;
    boolean connected;
    ConnStatus connStatus = new ConnStatus(false);
    private BaseFragment currentFragment;
    /**
     * Starts at 0, so the first back press is always more than 2000 ms later and only shows the
     * toast.
     */
    private long lastBackPressTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frist_main);
        // Must run before any bound field below is used.
        ButterKnife.bind(this);
        context = this;
        // Static, so it is reset here rather than keeping the page of an earlier instance.
        selectedPosition = 0;
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        fragments.add(new InteractionFragment());
        fragments.add(new SecondTabFragment());
        fragments.add(new PersonFragment());
        // A limit of 3 keeps every page alive: with three pages the farthest one is only 2 away.
        vpContent.setOffscreenPageLimit(fragments.size());
        vpContent.setAdapter(new MainPagerAdapter(getFragmentManager(), fragments));
        initTabs();
        // Every arc menu item gets the same listener.
        for (int i = 0; i < arcLayout.getChildCount(); i++) {
            arcLayout.getChildAt(i).setOnClickListener(new MenuItemClickListener(this));
        }

        showProtocol();
        requestPermissions();
        // The heartbeat result is delivered to ConnectionCheckCallback.
        NetworkGet.netword(this, Const.heartBeat, new ConnectionCheckCallback(this));
        // Runs last, after the tabs, dialog and permission request are set up.
        openPendingMedia();
    }

    private void initTabs() {
        int[] names = {R.string.main_tab_interaction, R.string.main_tab_device, R.string.main_tab_mine};
        for (int name : names) {
            // Inflated without a parent; the tab takes it as its custom view.
            View tabView = LayoutInflater.from(this).inflate(R.layout.main_tab_item, null);
            TextView nameView = (TextView) tabView.findViewById(R.id.tv_name);
            nameView.setText(name);
            nameView.setTextColor(getResources().getColor(R.color.text_2));
            tabViews.add(tabView);
            tabLayout.addTab(tabLayout.newTab().setCustomView(tabView));
        }
        // The selection listener is added only after the tabs, so tab 0's highlight and current
        // fragment are set up here by hand.
        selectedTabText = (TextView) tabViews.get(0).findViewById(R.id.tv_name);
        selectedTabText.setTextColor(getResources().getColor(R.color.tab_select_color));
        setCurrentFragment(fragments.get(0));
        tabLayout.addOnTabSelectedListener(new MainTabSelectedListener(this));
        // A swipe selects the matching tab, which then runs the same switch as a tap.
        vpContent.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    // Asks once for agreement; "disagree" leaves the app.
    private void showProtocol() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key counts as true, so the dialog keeps appearing until the key is stored as
        // false.
        if (preferences.getBoolean("ShowProtocol", true)) {
            new CustomerDialog(this).build()
                    .setTitle(getResources().getString(R.string.xieyi_title))
                    .setMessage(getResources().getString(R.string.protocol_message))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.protocol_agree), new ProtocolDismissClickListener(this, preferences))
                    .setNegativeButton(getResources().getString(R.string.protocol_disagree), new MenuToggleClickListener(this))
                    .show();
        }
    }

    private void requestPermissions() {
        // Each of the five permissions has its own rationale handler; the overall result goes to
        // PermissionRequestCallback.
        EasyPermission.with(this)
                .addPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                        Manifest.permission.READ_PHONE_STATE)
                .addRequestPermissionRationaleHandler(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionRationaleHandlerOne(this))
                .addRequestPermissionRationaleHandler(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionRationaleHandlerTwo(this))
                .addRequestPermissionRationaleHandler(Manifest.permission.ACCESS_COARSE_LOCATION, new PermissionRationaleHandlerThree(this))
                .addRequestPermissionRationaleHandler(Manifest.permission.CAMERA, new PermissionRationaleHandlerFour(this))
                .addRequestPermissionRationaleHandler(Manifest.permission.READ_PHONE_STATE, new PermissionRationaleHandlerFive(this))
                .request(new PermissionRequestCallback(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermission returns true when the result was its own request; otherwise the default
        // handling runs.
        if (!EasyPermission.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // Opens the post or page of a notification that started the app, as MyReceiver does when
    // the app is running.
    private void openPendingMedia() {
        Intent intent = null;
        // Literal-first equals is null-safe: type "1" opens NewMediaDetailActivity with the data
        // as "mediaId", "2" opens MediaDetailActivity with it as "mediaUrl", and anything else,
        // including null, opens nothing.
        if ("1".equals(pendingMediaType)) {
            intent = new Intent(this, NewMediaDetailActivity.class);
            intent.putExtra("mediaId", pendingMediaData);
        } else if ("2".equals(pendingMediaType)) {
            intent = new Intent(this, MediaDetailActivity.class);
            intent.putExtra("mediaUrl", pendingMediaData);
        }
        // Cleared before starting so a later onCreate does not open the same media again.
        pendingMediaData = null;
        pendingMediaType = null;
        if (intent != null) {
            startActivity(intent);
        }
    }

    // Bound to add (toggles the menu) and menuLayout (the dimmed background closes it).
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add:
                // add toggles: it opens the menu when menuLayout is not visible and closes it
                // otherwise.
                animateMenu(menuLayout.getVisibility() != View.VISIBLE);
                break;
            case R.id.menuLayout:
                animateMenu(false);
                break;
            default:
                break;
        }
    }

    // Items fly out of the "+" button on open and back into it on close.
    void animateMenu(boolean open) {
        // Only opening changes visibility here; closing leaves that to the listeners added below.
        if (open) {
            menuLayout.setVisibility(View.VISIBLE);
        }
        List<Animator> animators = new ArrayList<Animator>();
        int[] addLocation = new int[2];
        add.getLocationOnScreen(addLocation);
        int[] itemLocation = new int[2];
        for (int i = 0; i < arcLayout.getChildCount(); i++) {
            View item = arcLayout.getChildAt(i);
            item.getLocationOnScreen(itemLocation);
            // Offset from the item's centre to the button's centre; e.g. add at x 500 with width
            // 100 (centre 550) and an item at x 200 with width 60 (centre 230) gives dx = 320, so
            // opening slides the item from the button to its place.
            float dx = addLocation[0] + add.getWidth() / 2f - itemLocation[0] - item.getWidth() / 2f;
            float dy = addLocation[1] + add.getHeight() / 2f - itemLocation[1] - item.getHeight() / 2f;
            animators.add(open
                    ? ObjectAnimator.ofPropertyValuesHolder(item, AnimatorUtils.rotation(0f, 720f),
                            AnimatorUtils.translationX(dx, 0f), AnimatorUtils.translationY(dy, 0f))
                    : ObjectAnimator.ofPropertyValuesHolder(item, AnimatorUtils.rotation(720f, 0f),
                            AnimatorUtils.translationX(0f, dx), AnimatorUtils.translationY(0f, dy)));
        }
        // The "+" turns 45 degrees while the menu is open and back when it closes.
        animators.add(ObjectAnimator.ofPropertyValuesHolder(add, open ? AnimatorUtils.rotation(0f, 45f) : AnimatorUtils.rotation(45f, 0f)));
        AnimatorSet animatorSet = new AnimatorSet();
        // All item and button animations share 400 ms and run together.
        animatorSet.setDuration(400);
        animatorSet.playTogether(animators);
        if (open) {
            animatorSet.setInterpolator(new OvershootInterpolator());
            animatorSet.addListener(new NoOpAnimatorListener(this));
        } else {
            animatorSet.setInterpolator(new AnticipateInterpolator());
            animatorSet.addListener(new ArcLayoutResetAnimatorListener(this));
            animatorSet.addListener(new MenuCollapseAnimatorListener(this));
        }
        animatorSet.start();
    }

    void exitApp() {
        CarDvApplication.instance.finishAllActivities(true);
        CarDvApplication.instance.initialized = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The current tab handles back first (the live view leaves full screen).
            if (currentFragment != null && currentFragment.isLoginRequired()) {
                return true;
            }
            // First press at time t shows the toast and stores t; a second press before t + 2000
            // falls through to exitApp, a later one shows the toast again.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, R.string.exit_application, Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
                return true;
            }
            exitApp();
        }
        // Also reached after exitApp, so the default back handling still runs.
        return super.onKeyDown(keyCode, event);
    }

    // The live view's full screen hides the tab strip and the "+" button.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOritationChanged(RealOritation oritation) {
        // isCurrentScreenOri true hides both views; false shows them again.
        int visibility = oritation.isCurrentScreenOri() ? View.GONE : View.VISIBLE;
        tabLayout.setVisibility(visibility);
        add.setVisibility(visibility);
    }

    /**
     * onInitData runs each time a fragment is made current; null is stored without it.
     */
    public void setCurrentFragment(BaseFragment fragment) {
        currentFragment = fragment;
        if (fragment != null) {
            fragment.onInitData();
        }
    }

    /**
     * Returns the fragment last passed to setCurrentFragment.
     */
    public BaseFragment getGridView() {
        return currentFragment;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Reads the same static field as getSelectedPosition, without an instance.
     */
    public static int getCurrentPage() {
        return selectedPosition;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Serves the activity's own list, so getItem returns the fragment instances created in
     * onCreate.
     */
    static class MainPagerAdapter extends FragmentPagerAdapter {
        private final List<BaseFragment> pages;

        MainPagerAdapter(FragmentManager fm, List<BaseFragment> pages) {
            super(fm);
            this.pages = pages;
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }
    }
}
