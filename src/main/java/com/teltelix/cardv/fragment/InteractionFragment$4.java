/*
 * Loads each banner item's image for the Banner widget. Items must be BannerModel objects; the
 * image URL goes through Universal Image Loader's shared instance using Utils.getDisplatOption().
 */
package com.teltelix.cardv.fragment;

import android.content.Context;
import android.widget.ImageView;

import com.teltelix.cardv.http.responsebean.BannerModel;
import com.teltelix.cardv.utils.Utils;
import com.youth.banner.loader.ImageLoader;

class InteractionFragment$4 extends ImageLoader {
    final InteractionFragment this$0;

    InteractionFragment$4(InteractionFragment _this) {
        super();
        this.this$0 = _this;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        BannerModel url = (BannerModel) path;
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url.getImage(), imageView, Utils.getDisplatOption());
    }
}
