/*
 * Carries one Photo, which stays null until setAddPhoto is called.
 */
package com.teltelix.cardv.entity;

public class CaptureSuccess{

	public Photo getAddPhoto() {
		return addPhoto;
	}

	public void setAddPhoto(Photo addPhoto) {
		this.addPhoto = addPhoto;
	}

	private Photo addPhoto;
	
    public CaptureSuccess() {
    }

}
