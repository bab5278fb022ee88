package com.teltelix.cardv.http;

import okhttp3.Request;

/**
 * Receives a cloud reply on the main thread. CustomOkHttp parses the body into the type of the
 * subclass's own (Request, T) handler, or passes it raw when that type is String.
 */
public abstract class ResultCallback<T> {

    public abstract void onRespose(Request call, T response);

    public abstract void onError(Request call, Exception e);
}
