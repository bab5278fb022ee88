/*
 * Handles the reply to an avatar upload for ModifyUserInfoActivity. On a reply, the icon URL is
 * saved on the PersonModel singleton, a success toast is shown and the image is reloaded into the
 * activity's avatar view; on a failure, the exception message is logged and shown as a toast.
 */
package com.teltelix.cardv.activity;

import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv.http.ResultCallback;
import com.teltelix.cardv.http.responsebean.ModifyAvterResponse;
import com.teltelix.cardv.utils.LogUtils;
import com.teltelix.cardv.utils.ToastUtil;
import com.teltelix.cardv.utils.Utils;
import com.teltelix.cardv4g.R;

class AvatarUploadCallback extends ResultCallback {
    final ModifyUserInfoActivity activity;

    AvatarUploadCallback(ModifyUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRespose(okhttp3.Request request, Object result) {
        ModifyAvterResponse response = (ModifyAvterResponse) result;
        handleAvatarResponse(request, response);
    }

    @Override
    public void onError(okhttp3.Request request, Exception error) {
        LogUtils.i("====error" + error.getMessage() + "============");
        ToastUtil.show(this.activity, error.getMessage());
    }

    public void handleAvatarResponse(okhttp3.Request request, ModifyAvterResponse response) {
        String url = response.getIcon();
        // The URL is written to the singleton first because the display call below reads it back
        // from there, not from the response.
        PersonModel.getSingleton().setIconUrl(url);
        Toast.makeText(this.activity, R.string.modify_avter_success, Toast.LENGTH_SHORT).show();
        ImageLoader.getInstance()
                .displayImage(
                        PersonModel.getSingleton().getIconUrl(),
                        this.activity.avterImageView,
                        Utils.getUserDisplayOption());
        LogUtils.i("icon url" + response.getIcon());
    }
}
