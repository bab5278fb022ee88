/*
 * Holds the live view's container, keeping RealTimeFragment in it while the screen is in portrait
 * and an empty BlankFragment in landscape. The orientation flag is a static field, written only by
 * onOritationChanged when a RealOritation event arrives on the main thread, and read by
 * onCreateView and setUserVisibleHint when they pick the child. Every change goes through replace
 * on the child fragment manager, so the container holds one child at a time. The EventBus
 * subscription lasts from the first onCreateView until onDestroy.
 */
package com.teltelix.cardv.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.teltelix.cardv.entity.RealOritation;
import com.teltelix.cardv4g.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RealTimeHostFragment extends Fragment {

    private LinearLayout contentLayout;
    private Activity activity;
    /**
     * Static, so an instance created after recreation reads the last orientation reported; it
     * starts false, meaning portrait.
     */
    private static boolean landscape = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.real_time_second, null);
        contentLayout = (LinearLayout) view.findViewById(R.id.real_content);
        activity = getActivity();

        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // In landscape nothing is added here, and the container stays empty until a visibility
        // change or an orientation event fills it.
        if(!landscape) {
            getChildFragmentManager().beginTransaction().replace(contentLayout.getId(), new RealTimeFragment()).commit();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Before onCreateView there is no container yet; onCreateView fills it then.
        if(isVisibleToUser && contentLayout != null) {
            if(landscape) {
                getChildFragmentManager().beginTransaction().replace(contentLayout.getId(), new BlankFragment()).commit();
            } else {
                getChildFragmentManager().beginTransaction().replace(contentLayout.getId(),new RealTimeFragment()).commit();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }


    public static void notifyScreenState(Context context, String switchStatus, String mInputGolden, int debugMode, Boolean isLogon) {
        if (!landscape) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOritationChanged(RealOritation realOritation) {
        // A true value from isCurrentScreenOri is treated as landscape.
        landscape = realOritation.isCurrentScreenOri();
        if(landscape) {
            BlankFragment blankFragment = new BlankFragment();
            getChildFragmentManager().beginTransaction().replace(contentLayout.getId(),blankFragment).commit();
            } else {
            getChildFragmentManager().beginTransaction().replace(contentLayout.getId(),new RealTimeFragment()).commit();
        }
    }

    @Override
    public void onDestroy() {
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
