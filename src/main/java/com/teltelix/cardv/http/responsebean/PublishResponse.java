/*
 * Response bean exposing a single public mid string, with no accessors.
 */
package com.teltelix.cardv.http.responsebean;

public class PublishResponse extends BaseResponse {
	public String mid;
}
