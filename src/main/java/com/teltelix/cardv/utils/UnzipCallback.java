/*
 * Gives empty bodies for onStart, onGetFileNum, onProgress, onError and onSucceed, so a subclass
 * overrides only the extraction events it handles.
 */
package com.teltelix.cardv.utils;

import com.hzy.lib7z.IExtractCallback;

public abstract class UnzipCallback implements IExtractCallback {
    @Override
    public void onStart() {

    }

    @Override
    public void onGetFileNum(int fileNum) {

    }


    @Override
    public void onProgress(String currentFileName, long newPosition) {

    }

    @Override
    public void onError(int errorCode, String message) {

    }

    @Override
    public void onSucceed() {

    }
}
