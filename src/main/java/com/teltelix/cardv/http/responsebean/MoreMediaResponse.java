/*
 * Response bean carrying a list of MediaDetailInfo items and a tag_title string alongside the
 * BaseResponse fields; both stay null until set.
 */
package com.teltelix.cardv.http.responsebean;

import com.teltelix.cardv.entity.MediaDetailInfo;

import java.util.ArrayList;

/**
 * 获取更多媒体、标签
 * 
 *
 */
public class MoreMediaResponse extends BaseResponse {

	private ArrayList<MediaDetailInfo> medias;
	private String tag_title;

	public ArrayList<MediaDetailInfo> getMedias() {
		return medias;
	}

	public void setMedias(ArrayList<MediaDetailInfo> medias) {
		this.medias = medias;
	}

	public String getTag_title() {
		return tag_title;
	}

	public void setTag_title(String tag_title) {
		this.tag_title = tag_title;
	}

}
