/*
 * Response bean for one media item: it pairs a NewMediaDetailModel with its list of
 * MedialCommentModel comments, on top of BaseResponse.
 */
package com.teltelix.cardv.http.responsebean;

import com.teltelix.cardv.entity.MedialCommentModel;
import com.teltelix.cardv.entity.NewMediaDetailModel;

import java.util.ArrayList;

/**
 * 获取媒体信息
 * 
 *
 */
public class MediaDetailResponse extends BaseResponse {

	private ArrayList<MedialCommentModel> comments;
	/**
	 * Package-private rather than private, so same-package code can read it directly as well as
	 * through getMedia.
	 */
	NewMediaDetailModel media;

	public ArrayList<MedialCommentModel> getComments() {
		return comments;
	}

	public void setComments(ArrayList<MedialCommentModel> comments) {
		this.comments = comments;
	}

	public NewMediaDetailModel getMedia() {
		return media;
	}

	public void setMedia(NewMediaDetailModel media) {
		this.media = media;
	}

}
