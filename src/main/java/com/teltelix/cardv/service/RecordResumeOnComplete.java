/*
 * Callback handed to NetworkGet.begainRecording after a successful download; run ignores the
 * result string.
 */
package com.teltelix.cardv.service;

import com.teltelix.cardv.callback.StringResultCallback;

class RecordResumeOnComplete implements StringResultCallback{
	final DownloadThread downloader;
	
	RecordResumeOnComplete(DownloadThread downloader) {
		this.downloader = downloader;
	}

	@Override
	public void run(String resultString) {
	}
}
