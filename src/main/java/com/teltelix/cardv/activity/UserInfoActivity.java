/*
 * Shows a user profile. The user id comes from the EXTRA_USER_ID extra, or from the signed-in user
 * when the extra is missing, and isSelf records whether the two are the same. Two
 * MyPublishFragment pages, list types 0 and 1, sit in a pager that cannot be swiped and are
 * switched by normalBtn and funcBtn through onClick and updateTabs. Profile data arrives as
 * MyPublishResponse events on the main thread, and matching ones fill the header and attach the
 * fans, follow and popup listeners. Fans and follow lists are fetched page by page and shown in a
 * grid inside an animated popup; EventBus registration spans onCreate to onDestroy.
 */
package com.teltelix.cardv.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.lzy.widget.HeaderScrollHelper;
import com.lzy.widget.HeaderViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltelix.cardv.adapter.FansAdapter;
import com.teltelix.cardv.adapter.FragmentPagerAdapter;
import com.teltelix.cardv.entity.FansModel;
import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv.fragment.MyPublishFragment;
import com.teltelix.cardv.http.CustomOkHttp;
import com.teltelix.cardv.http.requestbean.FansRequest;
import com.teltelix.cardv.http.requestbean.GuanZuRequest;
import com.teltelix.cardv.http.responsebean.MyPublishResponse;
import com.teltelix.cardv.utils.ToogleWifiTool;
import com.teltelix.cardv.utils.Tools;
import com.teltelix.cardv.utils.Utils;
import com.teltelix.cardv.view.touchImageView.SViewPager;
import com.teltelix.cardv4g.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener, MyPublishFragment.PublishStatusListener{
    public static final String EXTRA_USER_ID = "userId";
    private ImageView bigIconView;
    private Button descripView;
    private TextView growNumView;
    TextView fansNumView;
    TextView guanzuNumView;
    private ImageView sexView;
    private ImageView levelView;
    private RelativeLayout btnView;
    Button modifyUserBtn;
    TextView modifyTextView;
    @BindView(R.id.viewPager)
    SViewPager mViewpager;
    private FragmentsAdapter pagerAdapter;
    ArrayList<Fragment> fragments;
    private MyPublishFragment publishFragment;
    private MyPublishFragment favouriteFragment;
    @BindView(R.id.normal_btn)
    Button normalBtn;
    @BindView(R.id.function_btn)
    Button funcBtn;
    @BindView(R.id.topHeadView)
    LinearLayout topHeadView;
    @BindView(R.id.scrollableLayout)
    HeaderViewPager scrollableLayout;
    @BindView(R.id.showIconView)
    RelativeLayout showIconView;
    @BindView(R.id.showBigImageView)
    ImageView showBigImageView;
    @BindView(R.id.fansView)
    LinearLayout fansView;
    @BindView(R.id.guanzuView)
    LinearLayout guanzuView;
    @BindView(R.id.fansPopView)
    RelativeLayout fansPopView;
    @BindView(R.id.fansBottomView)
    RelativeLayout fansBottomView;
    @BindView(R.id.fansGridView)
    GridView fansGridView;
    FansAdapter fansAdapter;
    private static final String TAG = "UserInfoActivity";

    String userId;
    private MyPublishResponse userInfoResponse;
    /**
     * True only when userId equals the signed-in user's id; it picks the tab labels, whether the
     * follow button is restyled and whether an empty signature gets a placeholder.
     */
    boolean isSelf = false;
    int guanzuCount = 0;
    int fansCount = 0;
    @BindView(R.id.titleView)
    TextView  titleView;
    @BindView(R.id.refreshView)
    XRefreshView refreshView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_layout);

        ButterKnife.bind(this);

        initBackButton();
        setTitleText(getResources().getString(R.string.modify_user_info));

        userId = getIntent().getStringExtra(UserInfoActivity.EXTRA_USER_ID);
        // Without the extra, the profile shown is the signed-in user's own, so the check below
        // sets isSelf.
        if (userId == null) {
            userId = PersonModel.getSingleton().getUserId();
        }

        if (userId.equals(PersonModel.getSingleton().getUserId())) {
            isSelf = true;
        }

        // The isRegistered check keeps the same instance from being registered twice; onDestroy
        // pairs it with an unregister.
        if(!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }

        // Both calls run only while fragments is unset, which holds on every fresh instance
        // because the field starts null.
        if(fragments == null)
        {
            setupFragments();
            initViews();
        }

        // For one's own profile the stored icon is shown at once, in both the small and the
        // enlarged image view, before any response event arrives.
        if(isSelf)
        {
            String iconUrl = PersonModel.getSingleton().getIconUrl();
            ImageLoader.getInstance().displayImage(iconUrl,  bigIconView, Utils.getUserDisplayOption());
            ImageLoader.getInstance().displayImage(iconUrl,showBigImageView, Utils.getUserDisplayOption());
        }
    }

    private void setupFragments() {
        fragments = new ArrayList<>();
        publishFragment = new MyPublishFragment();
        // Only publishFragment gets this activity as its listener; favouriteFragment's listener is
        // left unset.
        publishFragment.listener = this;
        favouriteFragment = new MyPublishFragment();

        publishFragment.listType = 0;
        favouriteFragment.listType = 1;

        // Both pages load lists for the same userId and differ only in listType.
        publishFragment.setTargetUserId(userId);
        favouriteFragment.setTargetUserId(userId);

        fragments.add(publishFragment);
        fragments.add(favouriteFragment);

        pagerAdapter = new FragmentsAdapter(getFragmentManager());
        mViewpager.setAdapter(pagerAdapter);
        // A limit equal to the page count, 2, keeps both fragments attached while the other page
        // is showing.
        mViewpager.setOffscreenPageLimit(fragments.size());
        // Swiping is off; in this class pages change through setCurrentItem in onClick.
        mViewpager.setCanScroll(false);

        funcBtn.setOnClickListener(this);
        normalBtn.setOnClickListener(this);
        // Another user's profile relabels the two tabs; one's own keeps the layout's labels.
        if(!isSelf)
        {
            funcBtn.setText(getResources().getString(R.string.other_favourite));
            normalBtn.setText(getResources().getString(R.string.other_publish));
        }

        // Header scrolling follows the first page at start; the cast requires MyPublishFragment to
        // implement ScrollableContainer, otherwise it throws ClassCastException here.
        scrollableLayout.setCurrentScrollableContainer((HeaderScrollHelper.ScrollableContainer) fragments.get(0));

        mViewpager.addOnPageChangeListener(new UserInfoPageChangeListener(this));

        refreshView.setPullLoadEnable(true);
        refreshView.setPullRefreshEnable(false);
        refreshView.setXRefreshViewListener(new UserInfoRefreshListener(this));

        // fansList is created before any loadFans call can run, since the fans and follow
        // listeners are attached later in updateUserInfo.
        fansList = new ArrayList<>();
        fansAdapter = new FansAdapter(this, fansList);
        fansGridView.setAdapter(fansAdapter);
        fansGridView.setOnItemClickListener(new FansItemClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the enlarged icon overlay is visible, back hides it and consumes the key instead
        // of finishing the activity.
        if(keyCode == KeyEvent.KEYCODE_BACK && showIconView.getVisibility() == View.VISIBLE){
            showIconView.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initViews() {
        // Looks up views that have no @BindView field; funcBtn and normalBtn are looked up again
        // by the same ids and given this activity as click listener once more.
        modifyUserBtn = (Button) findViewById(R.id.modifyUserBtn);
        modifyUserBtn.setOnClickListener(new UserInfoEditClickListener(this));

        bigIconView = (ImageView) findViewById(R.id.bigIconImageView);
        descripView = (Button) findViewById(R.id.descripTextView);
        growNumView = (TextView) findViewById(R.id.growNumView);
        fansNumView = (TextView) findViewById(R.id.fansNumView);
        guanzuNumView = (TextView) findViewById(R.id.guanzuNumView);
        sexView = (ImageView) findViewById(R.id.sexView);
        levelView = (ImageView) findViewById(R.id.levelView);
        btnView = (RelativeLayout) findViewById(R.id.btnView);
        funcBtn = (Button) findViewById(R.id.function_btn);
        funcBtn.setOnClickListener(this);
        normalBtn = (Button) findViewById(R.id.normal_btn);
        normalBtn.setOnClickListener(this);

        LinearLayout jifenView = (LinearLayout) findViewById(R.id.jifenView);
        jifenView.setOnClickListener(new UserInfoPointsClickListener(this));

        modifyTextView = (TextView) findViewById(R.id.modifyTextView);

        descripView.setOnClickListener(new UserInfoNickClickListener(this));
        bigIconView.setOnClickListener(new UserInfoShowIconClickListener(this));
        showIconView.setOnClickListener(new UserInfoHideIconClickListener(this));
    }

    /**
     * Posts a GuanZuRequest for the shown userId; the reply goes to a UserInfoGuanZuCallback
     * holding this activity.
     */
    final void followUser()
    {
        GuanZuRequest request = new GuanZuRequest(userId);
        CustomOkHttp.getInstant().formRequest(request, CustomOkHttp.Method.POST, new UserInfoGuanZuCallback(this));
    }

    /**
     * Runs on the main thread because updateUserInfo touches views. A response is stored and
     * shown only when its uid matches userId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoReceived(MyPublishResponse response) {
        if(response.getUid().equals(userId)) {
            userInfoResponse = response;
            updateUserInfo();
        }
    }

    private void updateUserInfo(){
        if (userInfoResponse == null) return;

        String iconUrl = userInfoResponse.getIcon();
        if (iconUrl != null) {
            ImageLoader.getInstance().displayImage(iconUrl,  bigIconView, Utils.getUserDisplayOption());
            ImageLoader.getInstance().displayImage(iconUrl,showBigImageView, Utils.getUserDisplayOption());
        }
        setTitleText(userInfoResponse.getNickname());

        // Counts arrive as strings: "12" parses to 12 and is shown again through string
        // concatenation. Text that is not a number makes parseInt throw NumberFormatException.
        fansCount = Integer.parseInt(userInfoResponse.getFans_count());
        fansNumView.setText(fansCount + "");

        guanzuCount = Integer.parseInt(userInfoResponse.getAttention_count());
        guanzuNumView.setText(guanzuCount + "");

        // Stores growth in the shared PersonModel for every matching response, whatever isSelf is,
        // and shows the same string.
        PersonModel.getSingleton().setGrowth(userInfoResponse.getGrowth());
        growNumView.setText(userInfoResponse.getGrowth());

        String sign = userInfoResponse.getSignature();
        // An empty signature leaves one's own description text as it is, while another user's
        // profile shows the no_description string.
        if (sign.length() > 0) {
            descripView.setText(userInfoResponse.getSignature());
        } else if (!isSelf) {
            descripView.setText(getResources().getString(R.string.no_description));
        }

        String sex = userInfoResponse.getSex();
        sexView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams)levelView.getLayoutParams();

        // The level icon's left margin scales with density: at density 2.0 it is 14 px beside a
        // sex icon and 34 px when the sex icon is hidden.
        float density = Tools.screenDensity(this);
        para.leftMargin = (int)(7 * density);

        // Sex "1" shows big_woman and "2" shows big_man; any other value hides the icon and widens
        // the margin.
        if (sex.equals("1")) {
            sexView.setImageResource(R.mipmap.big_woman);
        } else if (sex.equals("2")) {
            sexView.setImageResource(R.mipmap.big_man);
        } else {
            sexView.setVisibility(View.GONE);
            para.leftMargin = (int)(17 * density);
        }

        // Only another user's profile reflects attention_state: "0" shows the follow text and
        // edit_info_btn background, any other value the cancel text in white on
        // confrim_modify_btn.
        if (!isSelf) {
            if (userInfoResponse.getAttention_state().equals("0")) {
                modifyTextView.setText(getResources().getString(R.string.care_about));
                modifyUserBtn.setBackground(getResources().getDrawable(R.drawable.edit_info_btn));
                modifyTextView.setTextColor(getResources().getColor(R.color.delete_btn_color));
                modifyTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.mipmap.friend_append), null, null, null);
            } else {
                modifyTextView.setText(getResources().getString(R.string.cancle_care_about));
                modifyTextView.setTextColor(getResources().getColor(R.color.white));
                modifyUserBtn.setBackground(getResources().getDrawable(R.drawable.confrim_modify_btn));
                modifyTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.mipmap.already_friend), null, null, null);
            }
        }

        // These listeners are attached only here, after a response is stored, so onClick's
        // fansView and guanzuView branches always find userInfoResponse set.
        fansView.setOnClickListener(this);
        guanzuView.setOnClickListener(this);

        fansPopView.setOnClickListener(this);
        fansPopView.setClickable(true);

        // The four animations are rebuilt with each matching response; the popup branch of onClick
        // uses pushDownOutAnim and hideAlphaAnim, and its listener is also attached only here.
        pushUpInAnim = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
        pushUpInAnim.setAnimationListener(new FansPopShowListener(this));
        hideAlphaAnim = AnimationUtils.loadAnimation(this, R.anim.hide_alpha);
        hideAlphaAnim.setAnimationListener(new FansPopHideListener(this));
        showAlphaAnim = AnimationUtils.loadAnimation(this, R.anim.show_alpha);
        pushDownOutAnim = AnimationUtils.loadAnimation(this, R.anim.push_down_out);
        pushDownOutAnim.setAnimationListener(new FansPopDismissListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isSelf) {

        }
        ToogleWifiTool.getInstance().toogleWifi(false, this);
    }

    private void showOwnInfo(){
        PersonModel personModel = PersonModel.getSingleton();
        String userIcon = personModel.getIconUrl();
        ImageLoader.getInstance().displayImage(userIcon,  bigIconView, Utils.getDisplatOption());
        setTitleText(personModel.getNickName());
        descripView.setText(personModel.getDescriptionStr());

        String sex = personModel.getSex();
        if (sex.equals("1")) {
            sexView.setImageResource(R.mipmap.big_woman);
        } else if (sex.equals("2")) {
            sexView.setImageResource(R.mipmap.big_man);
        } else {
            sexView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreate so the bus drops its reference to this activity.
        if(EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Serves pages straight from the fragments list, so getCount is 2, position 0 is
     * publishFragment and position 1 is favouriteFragment.
     */
    private class FragmentsAdapter extends FragmentPagerAdapter {

        public FragmentsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void onClick(View v) {
        // The position is read before any switch, so the tab branches call setCurrentItem only
        // when the page would change.
        int position = mViewpager.getCurrentItem();
        switch (v.getId()){
            case R.id.fansPopView:
                fansBottomView.startAnimation(pushDownOutAnim);
                fansPopView.startAnimation(hideAlphaAnim);
                break;
            case R.id.fansView:
                // A count of 0 opens nothing; a positive count sets showingFans to choose the list
                // kind and requests the next page.
                if(Integer.valueOf(userInfoResponse.getFans_count()) > 0)
                {
                    showingFans = true;
                    loadFans();
                }
                break;
            case R.id.guanzuView:
                if(Integer.valueOf(userInfoResponse.getAttention_count()) > 0)
                {
                    showingFans = false;
                    loadFans();
                }
                break;
            case R.id.normal_btn:
                if(position != 0) mViewpager.setCurrentItem(0);
                break;
            case R.id.function_btn:
                if(position != 1) mViewpager.setCurrentItem(1);
                break;
        }

        // Runs after every click, popup clicks included, recolouring the tabs from the current
        // page and scrolling both lists to the top.
        updateTabs();
    }

    ArrayList<FansModel> fansList;
    /**
     * Last page requested for the fans or follow list; loadFans increments before sending, so the
     * first request asks for page "1".
     */
    int fansPage  = 0;
    boolean showingFans = false;

    final void loadFans()
    {
        fansPage ++;
        String listType = "2030";
        // showingFans sends list type "2031", otherwise "2030"; progressHud is passed along with
        // the request.
        if(showingFans)
        {
            listType = "2031";
        }else
        {
            listType = "2030";
        }
        FansRequest request = new FansRequest(userId, fansPage + "", listType);
        CustomOkHttp.getInstant().formRequest(request, CustomOkHttp.Method.POST, new FansListCallback(this), progressHud);
    }

    /**
     * Created in updateUserInfo, so all four are null until the first matching response arrives.
     */
    Animation pushUpInAnim;
    Animation showAlphaAnim;
    Animation hideAlphaAnim;
    Animation pushDownOutAnim;

    final void updateTabs()
    {
        int currentPos = mViewpager.getCurrentItem();
        favouriteFragment.scrollToTop();
        publishFragment.scrollToTop();
        // Page 0 colours normalBtn with delete_btn_color and funcBtn with setting_value; any other
        // page swaps the two colours.
        if(currentPos == 0)
        {
            funcBtn.setTextColor(getResources().getColor(R.color.setting_value));
            normalBtn.setTextColor(getResources().getColor(R.color.delete_btn_color));
        }else
        {
            funcBtn.setTextColor(getResources().getColor(R.color.delete_btn_color));
            normalBtn.setTextColor(getResources().getColor(R.color.setting_value));
        }
    }

    @Override
    public void toogleCallBack(int state)
    {
        super.toogleCallBack(state);
        // After the base handling, state 3 does nothing more, states 6 and 7 reload the published
        // page, and any other state calls onNetworkReady; only publishFragment is involved.
        switch (state)
        {
            case 3:
                break;
            case 6:
            case 7:
                publishFragment.loadPublishedPage();
                break;
            default:
                publishFragment.onNetworkReady();
                break;
        }
    }

    /**
     * These two overrides only toggle progressHud: getGridView dismisses it and showNetworkError
     * shows it.
     */
    @Override
    public void getGridView()
    {
        progressHud.dismiss();
    }

    @Override
    public void showNetworkError()
    {
        progressHud.show();
    }
}
