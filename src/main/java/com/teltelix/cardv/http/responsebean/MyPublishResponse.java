/*
 * Response bean for one user's published videos. It combines a profile (uid, nickname, icon, sex,
 * signature, growth values) and social counters with a list of MediaModel entries, on top of
 * BaseResponse. Every profile field is a String, even those holding counts or levels, and all of
 * them are null until set. Callers that compare or add these values must parse them first and
 * handle null or non-numeric text.
 */
package com.teltelix.cardv.http.responsebean;

import com.teltelix.cardv.entity.MediaModel;

import java.util.ArrayList;

/**
 * 获取个人发布的视频
 * 
 *
 */
public class MyPublishResponse extends BaseResponse {
	
	/**
	 * Declared first but its accessors come last; order has no effect on the bean.
	 */
	private String uid;
	private String nickname;
	private String icon;
	private String sex;
	private String signature;
	/**
	 * Counts are stored as text; parse before any arithmetic, since nothing here checks they are
	 * numeric.
	 */
	private String share_count;
	private String like_count;
	/**
	 * Kept as a raw string; this class does not interpret or validate its values.
	 */
	private String attention_state;
	private String fans_count;
	private String attention_count;
	private String growth;
	private String growth_level;

	/**
	 * Null when the response carried no list, so check before iterating.
	 */
	private ArrayList<MediaModel> medias;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getShare_count() {
		return share_count;
	}

	public void setShare_count(String share_count) {
		this.share_count = share_count;
	}

	public String getLike_count() {
		return like_count;
	}

	public void setLike_count(String like_count) {
		this.like_count = like_count;
	}

	public ArrayList<MediaModel> getMedias() {
		return medias;
	}

	public void setMedias(ArrayList<MediaModel> medias) {
		this.medias = medias;
	}

	public String getGrowth() {
		return growth;
	}

	public void setGrowth(String growth) {
		this.growth = growth;
	}

	public String getAttention_state() {
		return attention_state;
	}

	public void setAttention_state(String attention_state) {
		this.attention_state = attention_state;
	}

	public String getFans_count() {
		return fans_count;
	}

	public void setFans_count(String fans_count) {
		this.fans_count = fans_count;
	}

	public String getAttention_count() {
		return attention_count;
	}

	public void setAttention_count(String attention_count) {
		this.attention_count = attention_count;
	}

	public String getGrowth_level() {
		return growth_level;
	}

	public void setGrowth_level(String growth_level) {
		this.growth_level = growth_level;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
