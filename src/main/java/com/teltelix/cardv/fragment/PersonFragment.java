/*
 * Shows either a login screen or the signed-in person's content in the content1 container, and
 * chooses between them with PersonModel's singleton login flag. The choice is made at three
 * points: in onCreateView when the fragment is already visible, in setUserVisibleHint whenever it
 * becomes visible, and in onLoginStatus when a LoginStatus event arrives on the main thread. Every
 * swap uses replace, so the container holds one child at a time. The EventBus subscription lasts
 * from the first onCreateView until onDestroy.
 */
package com.teltelix.cardv.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.teltelix.cardv.entity.LoginStatus;
import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv4g.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonFragment extends BaseFragment {


    /**
     * Assigned in onCreateView and null before then, which is how setUserVisibleHint knows it
     * cannot swap yet.
     */
    private LinearLayout contentLayout;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person,null);
         contentLayout = (LinearLayout) view.findViewById(R.id.content1);
        // Builds the child only when the fragment is already visible; otherwise setUserVisibleHint
        // builds it once the hint turns true.
        if(getUserVisibleHint()) {
            getChildFragmentManager().beginTransaction().replace(contentLayout.getId(), PersonModel.getSingleton().isLogin() ? new PersonContentFragment() : new LoginFragment()).commit();
        }
        // The check lets onCreateView run again after the view is recreated without registering
        // twice, which EventBus rejects.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if(isVisibleToUser && contentLayout != null) {
            if(!PersonModel.getSingleton().isLogin()) {
                getChildFragmentManager().beginTransaction().replace(contentLayout.getId(), new LoginFragment()).commit();
            } else {
                getChildFragmentManager().beginTransaction().replace(contentLayout.getId(), new PersonContentFragment()).commit();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStatus(LoginStatus loginStatus) {
        // Registration happens after contentLayout is assigned, so contentLayout is non-null
        // whenever this subscriber can receive events.
        if(loginStatus.isLoginSuccess()) {
            getChildFragmentManager().beginTransaction().replace(contentLayout.getId(),new PersonContentFragment()).commit();
        } else {
            getChildFragmentManager().beginTransaction().replace(contentLayout.getId(), new LoginFragment()).commit();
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
