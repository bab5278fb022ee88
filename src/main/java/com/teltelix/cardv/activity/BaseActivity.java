/*
 * Shared behaviour for the app's screens. onCreate builds two progress dialogs, two spinner huds,
 * a hidden disconnect banner and a handler. Each resume and pause is reported to the analytics
 * agent, and a finishAllActivity receiver is registered in onResume and removed in onDestroy. The
 * title-bar helpers look up their views by id and cache them, so a subclass must call
 * setContentView with a layout holding those ids first. toogleCallBack reacts to result codes from
 * ToogleWifiTool by showing or dismissing wifiProgressHud and deregistering; subclasses tune this
 * through shouldShowHud, shouldRemoveObserver and shouldRemoveOnFail.
 */
package com.teltelix.cardv.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.umeng.analytics.MobclickAgent;
import com.teltelix.cardv.utils.ToogleWifiTool;
import com.teltelix.cardv4g.R;

import java.util.List;

public class BaseActivity extends AppCompatActivity implements ToogleWifiTool.NetStatusChange, ToogleWifiTool.NetToogleCallBack {
    private ImageView backImageView;
    private LinearLayout backButtonLayout;
    private ImageView rightImageView;
    private TextView titleTextView;
    private TextView backTextView;
    private TextView rightTextView;
    private RelativeLayout titleBar;
    public KProgressHUD progressHud;
    public Handler handler;
    /**
     * Set to this in onCreate, so it stays null until then.
     */
    protected Activity activity;
    private static final String TAG = "BaseActivity";

    protected ProgressDialog progressDialog;

    protected ProgressDialog cancelableDialog;

    protected KProgressHUD wifiProgressHud;

    /**
     * Return values of getNetworkType; 0 stands for no active network or a type other than mobile
     * or Wi-Fi.
     */
    public static final int NET_WIFI = 1;
    public static final int NET_MOBILE = 2;
    public static final int NET_CMNET = 3;

    protected LinearLayout disconnectNetLayout;

    /**
     * Remembers the parent the banner was last added to, so hideDisconnectView removes it from
     * that same parent.
     */
    protected ViewGroup disconnectParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getNetworkType();

        isAppForeground(this);

        activity = this;

        // Neither dialog is shown here. The first cannot be dismissed by the user; the second can
        // be cancelled with back but not by touching outside it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(this.getResources().getString(R.string.wait_along));
        progressDialog.setMessage(this.getResources().getString(R.string.toogle_wifi));

        cancelableDialog = new ProgressDialog(this);
        cancelableDialog.setCancelable(true);
        cancelableDialog.setCanceledOnTouchOutside(false);
        cancelableDialog.setTitle(this.getResources().getString(R.string.wait_along));

        // progressHud is the hud that dismissHud closes, while wifiProgressHud is driven only by
        // toogleCallBack in this class.
        progressHud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(this.getResources().getString(R.string.wait_along))
                .setCancellable(false);

        wifiProgressHud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(this.getResources().getString(R.string.toogle_wifi))
                .setCancellable(false);
        // Inflated without a parent and kept hidden. Its visibility is the flag that
        // showDisconnectView and hideDisconnectView test, so it should be added and removed only
        // through them.
        disconnectNetLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.disconnect_net_layout,null);
        disconnectNetLayout.setVisibility(View.GONE);
        disconnectNetLayout.setOnClickListener(new BaseClickListener(this));

        handler = new NetworkStateHandler(this);
    }

    protected void onPreload(){

    }

    /**
     * Adds the banner only while it is hidden and a parent is given. A repeated call while it is
     * visible does nothing, so the view is never added to a second parent.
     */
    protected void showDisconnectView(ViewGroup parent){
        if(this.disconnectNetLayout.getVisibility()==View.GONE && parent!=null){
            this.disconnectParent = parent;
            parent.addView(this.disconnectNetLayout);
            this.disconnectNetLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when the banner is already hidden or was never attached.
     */
    protected void hideDisconnectView(){
        if(this.disconnectNetLayout.getVisibility()==View.VISIBLE && disconnectParent!=null){
            disconnectParent.removeView(this.disconnectNetLayout);
            this.disconnectNetLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A subclass returns false to keep wifiProgressHud hidden when toogleCallBack receives code 3.
     */
    protected boolean shouldShowHud(){
        return true;
    }

    private Activity getGridView(){
        return this;
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Activity");
        com.umeng.analytics.MobclickAgent.onResume(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finishAllActivity");
        registerReceiver(finishReceiver,intentFilter);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Activity");
        com.umeng.analytics.MobclickAgent.onPause(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes the finishReceiver instance that onResume registered.
        unregisterReceiver(finishReceiver);

        if(cancelableDialog!=null){
            cancelableDialog.dismiss();
        }
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
    }

    /**
     * A mobile network whose extra info lowercases to "cmnet" gives NET_CMNET, so "CMNET" yields
     * 3. A null extra info is treated as empty and gives NET_MOBILE, 2. Wi-Fi gives 1, and no
     * active network or any other type gives 0.
     */
    public int getNetworkType() {
        int netWorkType = 0;
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null) {
            int type = info.getType();
            switch (type) {
                case ConnectivityManager.TYPE_MOBILE:
                    String extraInfo = info.getExtraInfo();
                    extraInfo = extraInfo == null ? "" : extraInfo.toLowerCase();
                    if (extraInfo.equals("cmnet")) {
                        netWorkType = NET_CMNET;
                    } else {
                        netWorkType = NET_MOBILE;
                    }
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    netWorkType = NET_WIFI;
                    break;
            }
        }
        return netWorkType;
    }

    public void handleNetState(int netType,Context context){
        // Only netType 1, NET_WIFI, leads to the foreground check; other values do nothing.
        if(netType==1){
            isAppForeground(context);
        }
    }

    public void dismissHud(){
        if(progressHud!=null){
            progressHud.dismiss();
        };
    }

    /**
     * True only when a running process named exactly like the package has IMPORTANCE_FOREGROUND. A
     * null process list, or an app whose process carries another name, gives false. Each process
     * examined before the match is logged under the background tag.
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }

        // every process in the list is checked until this app's foreground process is found
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                Log.i("前台", appProcess.processName);
                return true;
            }else{
                Log.i("后台",appProcess.processName);
            }
        }
        return false;
    }





    /**
     * 初始化返回按钮
     * 继承baseactivity，需要自行调用
     */
    public void initBackButton() {
        // The looked-up views are cached in fields, so later calls reuse them. The layout and the
        // image each get their own listener.
        if(backButtonLayout==null){
            backButtonLayout = (LinearLayout)this.findViewById(R.id.btn_back);
        }
        backButtonLayout.setVisibility(View.VISIBLE);
        if(backButtonLayout!=null){
            backButtonLayout.setOnClickListener(new BackClickListener2(this));
        }
        if(backImageView==null){
            backImageView = (ImageView) this.findViewById(R.id.img_back);
        }
        if (backImageView != null) {
            backImageView.setOnClickListener(new FinishClickListener2(this));
        }
    }

    /**
     * Each getter calls findViewById only while its field is null and caches the result; if the
     * layout lacks the id it returns null and tries the lookup again on the next call.
     */
    public ImageView getBackImageView(){
        if(backImageView==null){
            backImageView = (ImageView)this.findViewById(R.id.img_back);
        }
        return backImageView;
    }

    public RelativeLayout getTitleBar(){
        if(titleBar==null){
            titleBar = (RelativeLayout)this.findViewById(R.id.title_bar);
        }
        return titleBar;
    }

    public TextView getBackTextView(){
        if(backTextView==null){
            backTextView = (TextView) this.findViewById(R.id.backTextView);
        }
        return backTextView ;
    }

    /**
     * A null text returns null and leaves the right text view untouched. Otherwise the view is
     * made visible and returned, so a caller can attach a listener to it.
     */
    public TextView setRightText(String text){
        if(text==null){
            return null;
        }else{
            if(rightTextView==null){
                rightTextView = (TextView) this.findViewById(R.id.txt_right);

            };
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText(text);
            return rightTextView;
        }
    }

    public void setTitleText(String title) {
        if(titleTextView==null){
            titleTextView = (TextView) this.findViewById(R.id.txt_title);
        }
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }
    public ImageView getRightImageView(){
        if(rightImageView==null){
            rightImageView = (ImageView)this.findViewById(R.id.img_right);
        }
        return rightImageView;
    }

    /**
     * Passing null resets the cached view to the one in the layout; any other view replaces it for
     * later getRightImageView calls.
     */
    public void setRightImageView(ImageView imageView){
        if(imageView==null){
            rightImageView = (ImageView)this.findViewById(R.id.img_right);
        }else{
            rightImageView = imageView;
        }
    }

    public void onNetTypeChanged(int netType) {

    }

    /**
     * Each call makes a new NetTypeHandler; the handler field set in onCreate is left as it is.
     */
    public Handler createHandler(){
        return new NetTypeHandler(this);
    }

    public boolean isWifiRequired() {
        return false;
    }

    @Override
    public void currentNetChange() {

    }

    /**
     * Returning false keeps the activity registered with ToogleWifiTool after a result.
     * shouldRemoveOnFail can additionally keep it registered for code 9 only.
     */
    protected boolean shouldRemoveObserver(){
        return true;
    }

    protected boolean shouldRemoveOnFail(){
        return true;
    }

    /**
     * Codes 1, 5, 6 and 7 dismiss the Wi-Fi hud and stop observing when allowed. Code 3 shows the
     * hud. Code 9 dismisses it with a failure toast and stops observing only when both hooks
     * return true. Any other code acts only when shouldRemoveObserver is true: it deregisters,
     * dismisses the hud and shows a network error toast.
     */
    @Override
    public void toogleCallBack(int toogleType) {
        Log.i(TAG,"toogleResult = "+toogleType);
        switch (toogleType){
            case 1:
            case 5:
            case 6:
            case 7:
                if(wifiProgressHud!=null){
                    wifiProgressHud.dismiss();
                    // Removal sits inside the null check, so while wifiProgressHud is null these
                    // codes leave the observer registered.
                    if(shouldRemoveObserver()){
                        ToogleWifiTool.getInstance().removeToogleObserver(this);
                    }
                }
                break;
            case 3:
            {
                if(wifiProgressHud!=null && shouldShowHud()){
                    wifiProgressHud.show();
                }
            }
                break;
            case 9:
                if(wifiProgressHud!=null){
                    wifiProgressHud.dismiss();
                    Toast.makeText(this,this.getResources().getString(R.string.toogle_wifi_failed),Toast.LENGTH_SHORT).show();
                }
                if(shouldRemoveObserver() && shouldRemoveOnFail()){
                    ToogleWifiTool.getInstance().removeToogleObserver(this);
                }
                break;
            default:
            {
                if(shouldRemoveObserver()){
                    ToogleWifiTool.getInstance().removeToogleObserver(this);
                    if(wifiProgressHud!=null){
                        wifiProgressHud.dismiss();
                    }
                    Toast.makeText(this,this.getResources().getString(R.string.network_wrong),Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
    }

    /**
     * Created during field initialisation, before onCreate runs, so the same instance is
     * registered in onResume and unregistered in onDestroy.
     */
    private BroadcastReceiver finishReceiver = new BaseActivityReceiver(this);

}
