// Stand-in for the AndroidUn7zip library: the extraction callback the app implements.
package com.hzy.lib7z;

public interface IExtractCallback {
    void onStart();

    void onGetFileNum(int fileNum);

    /** After each file: its name and the bytes extracted so far in all. */
    void onProgress(String name, long size);

    void onError(int errorCode, String message);

    void onSucceed();
}
