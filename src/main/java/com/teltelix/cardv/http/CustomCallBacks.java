package com.teltelix.cardv.http;

import android.content.Context;

import okhttp3.Request;

/**
 * A callback that takes the raw reply body; the caller parses it itself.
 */
public abstract class CustomCallBacks extends ResultCallback<String> {

    public CustomCallBacks(Context context) {
    }

    protected abstract void requestNext(String result);

    protected abstract void errorNext(Throwable e);

    @Override
    public void onRespose(Request call, String response) {
        requestNext(response);
    }

    @Override
    public void onError(Request call, Exception e) {
        errorNext(e);
    }
}
