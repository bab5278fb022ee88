/*
 * Turns the big file download switch on or off, updating the switch view first and then saving the
 * choice as the boolean "download_big_file" in the default shared preferences.
 */
package com.teltelix.cardv.fragment;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.teltelix.cardv.view.SwitchView;

class BigFileSwitchListener implements SwitchView.SwitchListener {
    final SettingsFragment owner;

    BigFileSwitchListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSwitchOn(View v) {
        owner.downloadSwitch.setState(4);
        //开启大文件下载
        SharedPreferences perferences = PreferenceManager.getDefaultSharedPreferences(owner.getActivity());
        SharedPreferences.Editor edit = perferences.edit();
        edit.putBoolean("download_big_file", true);
        // commit writes synchronously on the calling thread, so the preference is stored before
        // the handler returns.
        edit.commit();
    }

    @Override
    public void onSwitchOff(View v) {
        owner.downloadSwitch.setState(1);
        //关闭大文件下载
        SharedPreferences perferences = PreferenceManager.getDefaultSharedPreferences(owner.getActivity());
        SharedPreferences.Editor edit = perferences.edit();
        edit.putBoolean("download_big_file", false);
        edit.commit();
    }
}
