// Stand-in for the Banner library: loads one banner item into a page's view. The app's loaders
// override either the View or the ImageView form; the banner calls the View form.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public abstract class ImageLoader {

    public void displayImage(Context context, Object path, View view) {
        displayImage(context, path, (ImageView) view);
    }

    public void displayImage(Context context, Object path, ImageView imageView) {
    }
}
