/*
 * Tracks thumbnail loads for RecVideoGridAdapter in three duplicate-free URL lists kept on the
 * adapter: started, loaded and failed. Events from the image loader add a URL to these lists, and
 * a cancelled load removes it from all three. A failed load whose reason is present and is not
 * out-of-memory also sends a request through NetworkGet. Its reply goes to DownloadStopCallback.
 */
package com.teltelix.cardv.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.teltelix.cardv.utils.Const;
import com.teltelix.cardv.utils.NetworkGet;

class ImageLoadListener implements ImageLoadingListener {
    final RecVideoGridAdapter adapter;

    ImageLoadListener(RecVideoGridAdapter _adapter) {
        adapter = _adapter;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // The contains check makes repeated starts of one URL count once.
        if (!adapter.startedUrls.contains(imageUri)) {
            adapter.startedUrls.add(imageUri);
            Log.d("RecVideoGridAdapter", "startList size:" + adapter.startedUrls.size());
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (!adapter.failedUrls.contains(imageUri)) {
            adapter.failedUrls.add(imageUri);
            Log.d("RecVideoGridAdapter", "failList size:" + adapter.failedUrls.size());
        }
        // A null reason or an out-of-memory failure ends here, with no request sent.
        if (failReason == null || failReason.getType() == FailReason.FailType.OUT_OF_MEMORY) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        // The request is the recorder command constant followed by "0".
        builder.append(Const.recorder_command);
        builder.append("0");
        NetworkGet.netword(adapter.activity, builder.toString(), new DownloadStopCallback(this));
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        if (!adapter.loadedUrls.contains(imageUri)) {
            adapter.loadedUrls.add(imageUri);
            Log.d("RecVideoGridAdapter", "loadList size:" + adapter.loadedUrls.size());
        }
        // A URL that failed earlier and has now loaded is no longer counted as failed.
        adapter.failedUrls.remove(imageUri);
        if (adapter.startedUrls.size() == adapter.loadedUrls.size() + adapter.failedUrls.size()) {
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        adapter.startedUrls.remove(imageUri);
        adapter.loadedUrls.remove(imageUri);
        adapter.failedUrls.remove(imageUri);
    }
}
