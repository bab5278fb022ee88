/*
 * Callback handed to NetworkGet.begainRecording after a ClientProtocolException during download;
 * run ignores the result string.
 */
package com.teltelix.cardv.service;

import com.teltelix.cardv.callback.StringResultCallback;

class RecordResumeOnProtocolError implements StringResultCallback{
	final DownloadThread downloader;
	
	RecordResumeOnProtocolError(DownloadThread downloader) {
		this.downloader = downloader;
	}

	@Override
	public void run(String resultString) {
	}
}
