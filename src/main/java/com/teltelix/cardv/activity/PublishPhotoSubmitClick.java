/*
 * Validates a publish tap in a fixed order before calling submitPublish on PublishPhotoActivity. A
 * logged-out user goes to LoginActivity; otherwise empty content, null included, shows a literal
 * toast, and an empty photo selection shows the min_photo_select string. Only when all three
 * checks pass does the publish start.
 */
package com.teltelix.cardv.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.teltelix.cardv.entity.PersonModel;
import com.teltelix.cardv.utils.ToastUtil;
import com.teltelix.cardv4g.R;

class PublishPhotoSubmitClick implements View.OnClickListener {
    final PublishPhotoActivity activity;

    PublishPhotoSubmitClick(PublishPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(!PersonModel.getSingleton().isLogin()) {
            Intent intent = new Intent(this.activity, LoginActivity.class);
            this.activity.startActivity(intent);
        } else if(TextUtils.isEmpty(this.activity.content)) {
            Context context = this.activity.context;
            ToastUtil.show(context, "内容不能为空");
        } else if(LocalPhotoListActivity.selectedPhotos.size() == 0) {
            Context context = this.activity.context;
            String message = this.activity.getResources().getString(R.string.min_photo_select);
            ToastUtil.show(context, message);
        } else {
            this.activity.submitPublish();
        }

    }
}
