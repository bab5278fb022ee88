/*
 * Connects MediaDetailActivity's WebView to the activity's own UI. Page progress drives the
 * progress bar and closes the loading dialog. JavaScript alerts become native dialogs, and
 * file-upload requests go to the activity's image-source dialog or file chooser.
 */
package com.teltelix.cardv.activity;

import android.app.AlertDialog;
import android.net.Uri;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.teltelix.cardv4g.R;

class MediaWebChromeClient extends WebChromeClient {

    final MediaDetailActivity activity;

    MediaWebChromeClient(MediaDetailActivity mediaDetailActivity) {
        activity = mediaDetailActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The first progress report of any value closes the loading dialog; later reports find it
        // already hidden.
        if (activity.cancelableDialog.isShowing()) {
            activity.cancelableDialog.dismiss();
        }
        // 100 hides the bar. Any lower value, for example 40, shows the bar if it is hidden and
        // sets it to 40.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            if (activity.progressBar.getVisibility() == View.GONE) {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
            activity.progressBar.setProgress(newProgress);
        }

        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(view.getContext());
        localBuilder.setTitle("xxx提示").setMessage(message).setPositiveButton("确定", null);
        localBuilder.setCancelable(false);

        localBuilder.setIcon(R.drawable.ic_launcher);
        localBuilder.create().show();
        // Confirming at once lets the page script continue without waiting for the dialog to be
        // closed.
        result.confirm();
        // Returning true tells the WebView the alert was handled, so its default dialog is not
        // shown.
        return true;
    }

    public void openChooserWithType(ValueCallback<Uri> uploadMsg, String acceptType) {
        activity.openFileChooser(uploadMsg);
    }

    public void openChooser(ValueCallback<Uri> uploadMsg) {
        activity.showImageSourceDialog(false, null, uploadMsg);
    }

    public void openChooserWithCapture(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        activity.showImageSourceDialog(false, null, uploadMsg);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
        // Returning true commits to answering uploadMsg later, either through the chooser flow or
        // through ChooserDismissListener.
        activity.showImageSourceDialog(true, uploadMsg, null);
        return true;
    }
}
