/*
 * Progress listener that keeps a DownloadFileService reference but passes each value straight to
 * the static DownloadFileService.dispatchProgress.
 */
package com.teltelix.cardv.service;

class DownloadServiceProgressListener implements DownloadFileService.ProgressListener {
	/**
	 * Stored by the constructor; onProgress does not read it.
	 */
	final DownloadFileService service;

	DownloadServiceProgressListener(DownloadFileService service) {
		this.service = service;
	}

	@Override
	public void onProgress(int progress) {
		DownloadFileService.dispatchProgress(progress);
	}
}
