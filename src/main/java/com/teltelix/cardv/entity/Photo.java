/*
 * A photo entry built from an Item. It adds a local flag and a selection flag, hashes by file
 * path, and turns that path into a server URL.
 */
package com.teltelix.cardv.entity;

import android.util.Log;

import com.teltelix.cardv.utils.Const;

import java.io.Serializable;

public class Photo extends Item implements Serializable {

	public boolean isLocalPhoto;
	private boolean isChecked = false;

	public Photo() {
	}

	/**
	 * Copies name, path, date, time and section from the given Item; isLocalPhoto and isChecked
	 * stay false.
	 */
	public Photo(Item record) {
		super();
		this.setName(record.getName());
		this.setFpath(record.getFpath());
		this.setDate(record.getDate());
		this.setTime(record.getTime());
		this.setSection(record.getSection());

	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	private static final long serialVersionUID = 7328493133206853070L;

	@Override
	public int hashCode() {

		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((this.getFpath() == null) ? 0 : this.getFpath().hashCode());
		return result;

	}

	@Override
	public String pathOnSever() {
		super.pathOnSever();
		String hostString = Const.hostString;
		// Keeps the text after the last ':' and turns backslashes into slashes before prefixing
		// Const.hostString. Example: fpath A:\DCIM\a.jpg becomes hostString + /DCIM/a.jpg. A null
		// fpath throws NullPointerException.
		String[] picturePaths = this.getFpath().split(":");
		int length = picturePaths.length;
		String fpathString = picturePaths[length - 1];
		fpathString = fpathString.replaceAll("\\\\", "/");
		String strinUrl = hostString + fpathString;
		Log.i("picture", "picture path = " + strinUrl);
		return strinUrl;
	}
}
