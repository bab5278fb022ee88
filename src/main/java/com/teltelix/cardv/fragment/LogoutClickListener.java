/*
 * On click, logs the user out locally: PersonModel gets login false and an empty car brand URL,
 * and LoginStatus(false) is posted on the default EventBus.
 */
package com.teltelix.cardv.fragment;

import android.view.View;

import com.teltelix.cardv.entity.LoginStatus;
import com.teltelix.cardv.entity.PersonModel;

import org.greenrobot.eventbus.EventBus;

class LogoutClickListener implements View.OnClickListener
{
    final PersonContentFragment fragment;

    LogoutClickListener(PersonContentFragment fragment)
    {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View view) {
        PersonModel.getSingleton().setLogin(false);
        PersonModel.getSingleton().setCarBrandUrl("");
        EventBus.getDefault().post(new LoginStatus(false));
    }
}
