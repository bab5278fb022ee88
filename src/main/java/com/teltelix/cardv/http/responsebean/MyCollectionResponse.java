/*
 * Response bean that adds one list of MediaModel entries to BaseResponse and exposes it through a
 * plain getter and setter.
 */
package com.teltelix.cardv.http.responsebean;

import com.teltelix.cardv.entity.MediaModel;

import java.util.ArrayList;

/**
 * 我的收藏
 * 
 *
 */
public class MyCollectionResponse extends BaseResponse {
	private ArrayList<MediaModel> medias;

	public ArrayList<MediaModel> getMedias() {
		return medias;
	}

	public void setMedias(ArrayList<MediaModel> medias) {
		this.medias = medias;
	}

}
