/*
 * Copies a fetched login profile into the PersonModel singleton and refreshes
 * PersonContentFragment. onRespose casts the reply to LoginInfo and passes it to handleResponse,
 * which writes icon, nickname, uid, sex, signature, growth and the share and like counts, then
 * calls HttpUtils.registerJPush(); errors are ignored.
 */
package com.teltelix.cardv.fragment;

import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv.http.HttpUtils;
import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.LoginInfo;

import okhttp3.Request;

class LoginInfoResultCallback extends ResultCallback {
    final PersonContentFragment fragment;

    LoginInfoResultCallback(PersonContentFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onRespose(Request response, Object object) {
        LoginInfo loginInfo = (LoginInfo) object;
        handleResponse(response, loginInfo);
    }
    @Override
    public void onError(Request response, Exception e) {
    }

    public void handleResponse(Request response, LoginInfo loginInfo) {
        PersonModel person = PersonModel.getSingleton();
        person.setIconUrl(loginInfo.getIcon());
        person.setNickName(loginInfo.getNickname());
        person.setUserId(loginInfo.getUid());
        person.setSex(loginInfo.getSex());
        person.setDescriptionStr(loginInfo.getSignature());
        person.setGrowth((loginInfo.getGrowth()));
        person.setShare_count((loginInfo.getShare_count()));
        person.setLike_count((loginInfo.getLike_count()) );

        // The model is always updated, but the view is refreshed only while the fragment has an
        // activity, so a reply arriving after detach skips the UI.
        if (fragment.getActivity() != null) {
        	fragment.refreshUserInfo();
        }

        HttpUtils.registerJPush();
    }

}
