/*
 * Serves as the base for the app's fragments. Creating its view builds a wait dialog and two
 * KProgressHUD indicators. Resume and pause report page start and end to MobclickAgent under the
 * name from getPageName. Toolbar views are looked up in rootView on first use and then cached.
 * ToogleWifiTool status codes arrive in toogleCallBack, which shows or dismisses progressHud. A
 * subclass that replaces onCreateView without calling this one leaves both HUDs null, and the null
 * checks on progressHud cover that case.
 */
package com.teltelix.cardv.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.umeng.analytics.MobclickAgent;
import com.teltelix.cardv.FristMainActivity;
import com.teltelix.cardv.application.CarDvApplication;
import com.teltelix.cardv.utils.ToogleWifiTool;
import com.teltelix.cardv4g.R;

public class BaseFragment extends Fragment implements ToogleWifiTool.NetToogleCallBack {

    /**
     * waitDialog can be dismissed with back but not by touching outside it. loadingDialog is never
     * created here and is only dismissed in onStop if a subclass assigns it.
     */
    protected ProgressDialog waitDialog;
    protected ProgressDialog loadingDialog;
    protected KProgressHUD waitHud, progressHud;
    /**
     * Every toolbar getter searches this view, so a subclass must assign it before calling any of
     * them.
     */
    protected View rootView;
    protected RelativeLayout toolbarLayout;
    private TextView titleView;
    private TextView publishView;

    private Toolbar toolbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before any resource string below is read, and runs again in onResume.
        CarDvApplication.instance.applyLocaleLanguage();
        // This empty view is what the fragment shows unless a subclass returns its own layout.
        TextView textView = new TextView(getActivity());
        waitDialog = new ProgressDialog(getActivity());
        waitDialog.setCancelable(true);
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.setTitle(getResources().getString(R.string.wait_along));

        // waitHud cannot be cancelled by the user, unlike waitDialog, so code that shows it must
        // also dismiss it.
        waitHud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(getResources().getString(R.string.wait_along))
                .setCancellable(false);

        // progressHud gets no label here because toogleCallBack sets one each time before showing
        // it.
        progressHud = KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        return textView;
    }

    /**
     * Builds the dialog with the same settings as onCreateView when none exists yet, so callers
     * get a dialog even if this class's onCreateView never ran.
     */
    public ProgressDialog getWaitDialog() {
        if (waitDialog == null) {
            waitDialog = new ProgressDialog(getActivity());
            waitDialog.setCancelable(true);
            waitDialog.setCanceledOnTouchOutside(false);
            waitDialog.setTitle(getResources().getString(R.string.wait_along));
        }
        return waitDialog;
    }

    public void setWaitDialog(ProgressDialog waitDialog) {
        this.waitDialog = waitDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        CarDvApplication.instance.applyLocaleLanguage();
        // This call must pair with onPageEnd in onPause under the same name, so getPageName should
        // return a stable value.
        MobclickAgent.onPageStart(getPageName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
    }

    /**
     * Subclasses that don't override this all report under "Fragment".
     */
    public String getPageName() {
        return "Fragment";
    }

    @Override
    public void onStop() {
        super.onStop();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }

    public boolean isLoginRequired() {
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The current fragment is cleared only while the activity still points at this instance,
        // so destroying an old fragment does not clear a newer one.
        if (getActivity() != null && getActivity() instanceof FristMainActivity) {
            FristMainActivity mainActivity = (FristMainActivity) getActivity();
            if (mainActivity.getGridView() != null && mainActivity.getGridView() == this)
                mainActivity.setCurrentFragment((BaseFragment) null);
        }

    }

    public void onInitData() {

    }

    /**
     * Looks the view up once and caches it; later calls return the cached view even if rootView
     * changes.
     */
    public RelativeLayout getToolbarLayout() {
        if (toolbarLayout == null)
            toolbarLayout = (RelativeLayout) rootView.findViewById(R.id.toolbar);
        return toolbarLayout;
    }

    public Toolbar getToolbar() {
        if (toolbar == null) {
            toolbar = (Toolbar) rootView.findViewById(R.id.toolbar_view);
        }
        return toolbar;
    }

    public TextView getTitleView() {
        if (titleView == null) {
            // The id comes from the com.lzy.widget resources, not from the app's own R.
            titleView = (TextView) rootView.findViewById(com.lzy.widget.R.id.title);
        }
        return titleView;
    }

    public TextView getPublishView() {
        if (publishView == null) {
            publishView = (TextView) rootView.findViewById(R.id.publish);
        }
        return publishView;
    }

    /**
     * Setting the icon to null removes it from the toolbar.
     */
    public void hideNavigationIcon(){
        getToolbar().setNavigationIcon(null);
    }

    public void setTitle(String title) {
        getTitleView().setText(title);
    }

    @Override
    public void toogleCallBack(int connectWifi) {
        // Codes 1, 5, 6, 7 and 9 dismiss the HUD. Code 3 shows it with toogle_wifi and code 4 with
        // is_connect. Any other code leaves it as it is. For example, 3 followed by 1 shows the
        // spinner and then hides it.
        switch (connectWifi) {
            case 1:
            case 5:
            case 6:
            case 7:
                if (progressHud != null)
                    progressHud.dismiss();
                break;
            case 3:
                if (progressHud != null) {
                    progressHud.setLabel(getResources().getString(R.string.toogle_wifi));
                    progressHud.show();
                }
                break;
            case 4:
                if (progressHud != null) {
                    progressHud.setLabel(getResources().getString(R.string.is_connect));
                    progressHud.show();
                }
                break;
            case 9:
                if (progressHud != null) {
                    progressHud.dismiss();
                    if (getActivity() != null) {
                    }
                }
                break;
            default:

        }

    }



}
