/*
 * Plain holder for a request's URL, path and result callback.
 */
package com.teltelix.cardv.utils;

import com.teltelix.cardv.callback.StringResultCallback;

public class RequestModel {
    public StringResultCallback response;
    public String urlString = "";
    public String path = "";
}
