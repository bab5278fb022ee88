/*
 * Forwards each progress value to the static DownloadFileService.dispatchProgress.
 */
package com.teltelix.cardv.service;

final class DownloadProgressForwarder implements DownloadFileService.ProgressListener{

	@Override
	public void onProgress(int progress) {
		DownloadFileService.dispatchProgress(progress);
	}
}
