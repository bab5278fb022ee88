/*
 * Callback handed to NetworkGet.begainRecording after an IOException during download; run ignores
 * the result string.
 */
package com.teltelix.cardv.service;

import com.teltelix.cardv.callback.StringResultCallback;

class RecordResumeOnIoError implements StringResultCallback{
	final DownloadThread downloader;
	
	RecordResumeOnIoError(DownloadThread downloader) {
		this.downloader = downloader;
	}

	@Override
	public void run(String resultString) {
	}
}
