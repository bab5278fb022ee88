/*
 * Shows the user's profile page and links to the app's other screens. onCreateView inflates the
 * layout and binds the views with ButterKnife, then sends two POST requests through CustomOkHttp
 * whose result callbacks receive this fragment. onResume fills the views from the PersonModel
 * singleton and from the size of the image disk cache. onClick sends each bound view to an
 * activity or to a confirmation dialog. The device-settings button starts a Wi-Fi toggle, and its
 * status codes come back through toogleCallBack, which first lets BaseFragment update its HUD and
 * then may open the device or settings screen.
 */
package com.teltelix.cardv.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltelix.cardv.activity.AboutUsActivity;
import com.teltelix.cardv.activity.DaySignActivity;
import com.teltelix.cardv.activity.HelpCallBackActivity;
import com.teltelix.cardv.activity.JiFenHistoryActivity;
import com.teltelix.cardv.activity.MediaDetailActivity;
import com.teltelix.cardv.activity.MessageMangerActivity;
import com.teltelix.cardv.activity.ModifyNickActivity;
import com.teltelix.cardv.activity.ModifyUserInfoActivity;
import com.teltelix.cardv.activity.SelectBrandActivity;
import com.teltelix.cardv.activity.SettingActivity;
import com.teltelix.cardv.activity.WebTrafficActivity;
import com.teltelix.cardv.activity.WeiZhangActivity;
import com.teltelix.cardv.activity.WeiZhangQueryActivity;
import com.teltelix.cardv.activity.WifiSelectActivity;
import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv.http.CustomOkHttp;
import com.teltelix.cardv.http.requestbean.AutoLogin;
import com.teltelix.cardv.http.requestbean.UserInfoRequest;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.ToogleWifiTool;
import com.teltelix.cardv.utils.Utils;
import com.teltelix.cardv.view.CustomerDialog;
import com.teltelix.cardv4g.R;

import java.io.File;
import java.util.ArrayList;

public class PersonContentFragment extends BaseFragment {

    /**
     * These fields are filled when the view is bound and set to null by the unbinder, so they are
     * usable only between binding and unbinding.
     */
    @BindView(R.id.avter_image)
    ImageView avterImageView;
    @BindView(R.id.nameTextView)
    TextView nameTextView;
    @BindView(R.id.descripTextView)
    Button descripTextView;
    @BindView(R.id.cacheTextView)
    TextView cacheTextView;
    @BindView(R.id.growthView)
    TextView growthView;
    @BindView(R.id.zanView)
    TextView zanView;
    @BindView(R.id.shareView)
    TextView shareView;
    @BindView(R.id.smallSexView)
    ImageView smallSexView;
    @BindView(R.id.userBackgroundView)
    ImageView userBackgroundView;


    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // BaseFragment.onCreateView is not called, so waitDialog, waitHud and progressHud stay
        // null here and rootView is never set. The layout is inflated without a parent.
        View view = layoutInflater.inflate(R.layout.fragment_person_content, null);
        ButterKnife.bind(this, view);
        // Both requests read the user id from PersonModel as it is at this moment, and each passes
        // this fragment to its result callback.
        autoLogin();
        requestUserInfo();
        return view;
    }

    private void autoLogin() {
        AutoLogin mAutoLoginRequest = new AutoLogin("2057", PersonModel.getSingleton().getUserId(), CustomOkHttp.getInstant().getMacAddress());
        CustomOkHttp.getInstant().formRequest(mAutoLoginRequest, CustomOkHttp.Method.POST, new AutoLoginResultCallback(this));
    }

    private void requestUserInfo() {
        UserInfoRequest loginInfoRequest = new UserInfoRequest("2007", PersonModel.getSingleton().getUserId());
        CustomOkHttp.getInstant().formRequest(loginInfoRequest, CustomOkHttp.Method.POST, new LoginInfoResultCallback(this));
    }

    /*-------------------刷新相应的用户信息------------------*/
    final void refreshUserInfo() {
        // Every value is read from the PersonModel singleton, so the page shows whatever was last
        // stored there. The method is package-private and final, so classes in this package can
        // call it.
        PersonModel mPersonModel = PersonModel.getSingleton();
        String nickName = mPersonModel.getNickName();
        String drip = mPersonModel.getDescriptionStr();
        if (mPersonModel.getIconUrl() != null) {
            // The default icon appears while loading and on failure. The image is cached in memory
            // and on disk and decoded as RGB_565. Without an icon URL the avatar is left
            // unchanged.
            DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.default_icon)
                    .showImageOnFail(R.mipmap.default_icon).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
            ImageLoader.getInstance().displayImage(mPersonModel.getIconUrl(), avterImageView, mOptions);
        }
        // A null nickname falls back to the phone number.
        if (nickName != null) {
            nameTextView.setText(nickName);
        } else {
            nameTextView.setText(mPersonModel.getPhoneNum());
        }
        // An empty or null description leaves the button's current text in place.
        if ( drip != null && drip.length() > 0) {
            descripTextView.setText(drip);
        }
        // "1" shows the women icon, "2" the men icon, and any other non-null value hides the view.
        // A null sex leaves the visibility unchanged.
        if (mPersonModel.getSex() != null) {
            smallSexView.setVisibility(View.VISIBLE);
            if (mPersonModel.getSex().equals("1")) {
                smallSexView.setImageResource(R.mipmap.sex_women_small);
            } else if (mPersonModel.getSex().equals("2")) {
                smallSexView.setImageResource(R.mipmap.sex_men_small);
            }else {
                smallSexView.setVisibility(View.GONE);
            }

        }
        if (mPersonModel.getGrowth() != null) {
            // For example, a growth of "12" gives the grownum text followed by "[12]". A null
            // growth gives "[0]", and the two counts below follow the same rule.
            growthView.setText(getResources().getString(R.string.grownum) + "[" + mPersonModel.getGrowth() + "]");
        } else {
            growthView.setText(getResources().getString(R.string.grownum) + "[0]");
        }
        if (mPersonModel.getLike_count() != null) {
            zanView.setText(getResources().getString(R.string.zannum) + "[" + mPersonModel.getLike_count() + "]");
        } else {
            zanView.setText(getResources().getString(R.string.zannum) + "[0]");
        }
        if (mPersonModel.getShare_count() != null) {
            shareView.setText(getResources().getString(R.string.sharenum) + "[" + mPersonModel.getShare_count() + "]");
        } else {
            shareView.setText(getResources().getString(R.string.sharenum) + "[0]");
        }
        updateCacheSize();
        // The background image is decoded from the file at CACHE_MAINPAGE_PATH plus this value. If
        // the value is empty or the file is absent, the current background is kept.
        String iconUrl = PersonModel.getSingleton().getCarBrandUrl();
        if ( iconUrl!= null && iconUrl.length() > 0) {
            if (new File(Const.CACHE_MAINPAGE_PATH + iconUrl).exists()) {
                userBackgroundView.setImageBitmap(BitmapFactory.decodeFile(Const.CACHE_MAINPAGE_PATH + iconUrl));
            }
        }
    }

    @Override
    public void onResume() {
        // The base class reapplies the locale and starts the page report before the views are
        // refilled.
        super.onResume();
        refreshUserInfo();
    }

    /**
     * This one handler serves all fourteen bound views; the switch on the view id picks the
     * action.
     */
    @OnClick({R.id.clearcache_btn, R.id.logout_btn, R.id.about_btn, R.id.help_btn
            , R.id.weizhang_btn, R.id.device_set_btn, R.id.liuliang_btn, R.id.shooping_mall_btn
            , R.id.avter_image, R.id.descripTextView, R.id.everyday_btn, R.id.message_btn, R.id.growthView
            , R.id.userBackgroundView})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.device_set_btn:
                //  跳转到选择连接的设备
                ToogleWifiTool.getInstance().toogleWifi(true, this);
                break;
            case R.id.weizhang_btn:
                // If the saved file reads back as non-null, the list screen opens; otherwise the
                // query screen opens.
                ArrayList weiZhangs = (ArrayList) Utils.readObjectFromFile(WeiZhangActivity.DATA_FILE_PATH);
                if (weiZhangs != null) {
                    Intent intent = new Intent(getActivity(), WeiZhangActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WeiZhangQueryActivity.class);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.help_btn:
                Intent intent = new Intent(getActivity(), HelpCallBackActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.about_btn:
                intent = new Intent(getActivity(), AboutUsActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.avter_image:
                startActivity(new Intent(getActivity(), ModifyUserInfoActivity.class));
                break;
            case R.id.userBackgroundView:
                intent = new Intent(getActivity(), SelectBrandActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.descripTextView:
            case R.id.growthView:
                // Both ids share this case, so the id is checked again to choose the screen.
                if (v.getId() == R.id.descripTextView) {
                    intent = new Intent(getActivity(), ModifyNickActivity.class);
                    // The modifyContent extra is false for the description button.
                    intent.putExtra("modifyContent",false);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), JiFenHistoryActivity.class);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.message_btn:
                intent = new Intent(getActivity(), MessageMangerActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.everyday_btn:
                intent = new Intent(getActivity(), DaySignActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.shooping_mall_btn:
                intent = new Intent(getActivity(), MediaDetailActivity.class);
                // The mall page gets a title from dv_mall and the shoopingMall flag set to true.
                intent.putExtra("webTitle",getResources().getString(R.string.dv_mall));
                intent.putExtra("shoopingMall", true);
                getActivity().startActivity(intent);
                break;
            case R.id.liuliang_btn:
                intent = new Intent(getActivity(), WebTrafficActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.clearcache_btn:
                Activity activity = getActivity();
                // The confirm button runs ClearCacheClickListener with this fragment, and cancel
                // runs IdleClickListenerA. Nothing is cleared until the user confirms.
                new CustomerDialog(activity).builder().setTitle(activity.getString(R.string.tip))
                        .setMessage(activity.getString(R.string.confrim_clear_disk)).setCancelable(true).
                        setPositiveButton(activity.getString(R.string.conform), new ClearCacheClickListener(this)).setNegativeButton(activity.getString(R.string.cancel), new IdleClickListenerA(this)).show();
                break;
            case R.id.logout_btn:
                activity = getActivity();
                // Logout also waits for confirmation, through LogoutClickListener, and cancel goes
                // to IdleClickListenerB.
                new CustomerDialog(activity).builder().setTitle(activity.getString(R.string.tip))
                        .setMessage(activity.getString(R.string.confrim_logout)).setCancelable(true)
                        .setPositiveButton(activity.getString(R.string.conform), new LogoutClickListener(this)).setNegativeButton(activity.getString(R.string.cancel), new IdleClickListenerB(this)).show();
                break;
            default:
                break;
        }
    }

    final void updateCacheSize() {
        // Only the direct children of the cache directory are summed. A subdirectory adds its own
        // length, not the size of its contents.
        File file = ImageLoader.getInstance().getDiskCache().getDirectory();
        File[] subFiles = file.listFiles();
        long size = 0;
        // listFiles returns null when the path is not a readable directory, and the size then
        // stays 0.
        if (subFiles != null) {
            for (File subFile : subFiles) {
                size += subFile.length();
            }
        }
        // For example, two files of 1024 and 2048 bytes pass 3072 to formetFileSize.
        String formatShow = Utils.formetFileSize(size);
        cacheTextView.setText(formatShow);
    }


    @Override
    public void toogleCallBack(int connectWifi) {
        // The base call runs first so the HUD is shown or dismissed before any screen opens.
        super.toogleCallBack(connectWifi);
        Intent intent;
        // Codes 1, 2, 6 and 8 open WifiSelectActivity and code 5 opens SettingActivity. For
        // example, code 6 dismisses the HUD in the base class and then opens the device screen,
        // while code 3 only shows the HUD.
        switch (connectWifi) {
            case 1:
            case 2:
            case 6:
            case 8:
                //启动连接设备页面
                intent = new Intent(getActivity(), WifiSelectActivity.class);
                getActivity().startActivity(intent);
                break;
            case 5:
                 //启动连接设置页面
                intent = new Intent(getActivity(), SettingActivity.class);
                getActivity().startActivity(intent);
                break;
            default:
        }
    }
}
