/*
 * Tab fragment that shows either RealTimeFragment or a WifiSelectorFragment in its content
 * container, depending on the device connection. It calls ToogleWifiTool.toogleWifi(true, this)
 * when created as the selected tab, when it becomes visible, when enableWifiToggle runs, and when
 * onInitData finds netStatus 3. Results come back through toogleCallBack. ConnStatus events from
 * EventBus also switch the child. The RealTimeFragment is built once and reused, while each switch
 * to the selector builds a new WifiSelectorFragment. EventBus registration lasts from onCreateView
 * to onDestroy, and the toggle observer is removed in onStop.
 */
package com.teltelix.cardv.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.teltelix.cardv.FristMainActivity;
import com.teltelix.cardv.entity.ConnResume;
import com.teltelix.cardv.entity.ConnStatus;
import com.teltelix.cardv.entity.NetChangeStatus;
import com.teltelix.cardv.utils.ToogleWifiTool;
import com.teltelix.cardv4g.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SecondTabFragment extends BaseFragment {

    /**
     * Container whose id is the target of every child replace; it is null until onCreateView,
     * which is why toogleCallBack checks it.
     */
    private LinearLayout contentLayout;
    /**
     * Child now placed in contentLayout; it avoids replacing a selector that is already shown and
     * answers isLoginRequired.
     */
    private Fragment currentFragment;
    /**
     * Cached RealTimeFragment, built lazily so that later switches reuse the same instance.
     */
    private Fragment realTimeFragment;
    private boolean wifiConnected;
    private Activity activity;
    private Handler handler = new NetTypeHandler(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_second_tab, null);
        contentLayout = (LinearLayout) view.findViewById(R.id.second_content);
        activity = getActivity();

        // The guard avoids registering twice when the view is recreated without onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);

        }
        // The toggle is requested at creation only when the host activity reports position 1 as
        // selected; the cast requires the host to be FristMainActivity.
        if (((FristMainActivity) getActivity()).getSelectedPosition() == 1) {
            ToogleWifiTool.getInstance().toogleWifi(true, this);
        }

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // Restarts playback of an already built RealTimeFragment each time the tab becomes
            // visible again.
            if (realTimeFragment != null) {
                RealTimeFragment fragment = (RealTimeFragment) realTimeFragment;
                fragment.restartPlayback();
            }
            ToogleWifiTool.getInstance().toogleWifi(true, this);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onInitData() {
        super.onInitData();
        if (ToogleWifiTool.getInstance().netStatus == 3) {
            ToogleWifiTool.getInstance().toogleWifi(true, this);
        }
    }

    public void enableWifiToggle() {
        ToogleWifiTool.getInstance().toogleWifi(true, this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnStatus(ConnStatus status) {
        // Connected shows the cached RealTimeFragment, otherwise a new WifiSelectorFragment;
        // commitAllowingStateLoss lets the replace run even after the activity has saved its
        // state.
        wifiConnected = status.isConn();

        if (wifiConnected) {
            if (realTimeFragment == null) {
                realTimeFragment = new RealTimeFragment();
            }
            currentFragment = realTimeFragment;
            getChildFragmentManager().beginTransaction().replace(contentLayout.getId(), currentFragment).commitAllowingStateLoss();
        } else {
            currentFragment = new WifiSelectorFragment();
            getChildFragmentManager().beginTransaction().replace(contentLayout.getId(), currentFragment).commitAllowingStateLoss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetChangeStatus(NetChangeStatus status) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnResume(ConnResume status) {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaches this fragment from ToogleWifiTool when stopped, pairing with the toogleWifi
        // calls that pass it as observer.
        ToogleWifiTool.getInstance().removeToogleObserver(this);
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void toogleCallBack(int result) {
        super.toogleCallBack(result);
        // Codes 1, 2, 6 and 8 show a new selector only if one is not already shown; 3 always
        // replaces with a new selector; 5 shows the cached RealTimeFragment; other codes change
        // nothing.
        switch (result) {
            case 1:
            case 2:
            case 6:
            case 8: {
                // Results that arrive before onCreateView has set contentLayout are ignored.
                if (contentLayout != null) {

                    if (currentFragment != null) {
                        if (!(currentFragment instanceof WifiSelectorFragment)) {
                            currentFragment = new WifiSelectorFragment();
                            getChildFragmentManager().beginTransaction().replace(contentLayout.getId(), currentFragment).commitAllowingStateLoss();
                        }
                    } else {
                        currentFragment = new WifiSelectorFragment();
                        getChildFragmentManager().beginTransaction().replace(contentLayout.getId(), currentFragment).commitAllowingStateLoss();
                    }
                }
            }
            break;

            case 3: {
                if (contentLayout != null) {
                    currentFragment = new WifiSelectorFragment();
                    getChildFragmentManager().beginTransaction().replace(contentLayout.getId(), currentFragment).commitAllowingStateLoss();
                }
            }
            break;

            case 5: {
                if (contentLayout != null) {
                    if (realTimeFragment == null) {
                        realTimeFragment = new RealTimeFragment();
                    }
                    currentFragment = realTimeFragment;
                    getChildFragmentManager().beginTransaction().replace(contentLayout.getId(), currentFragment).commitAllowingStateLoss();
                }
            }
            break;

            default:
                break;
        }
    }

    @Override
    public boolean isLoginRequired() {
        // Login is required when the shown RealTimeFragment says so; otherwise the base class
        // decides.
        if (currentFragment != null && currentFragment instanceof RealTimeFragment) {
            RealTimeFragment realTimeFragment = (RealTimeFragment) currentFragment;
            if (realTimeFragment.isLoginRequired()) {
                return true;
            }
        }
        return super.isLoginRequired();
    }
}
