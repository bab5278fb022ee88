/*
 * Extends BaseResponse with one private id string and no accessors.
 */
package com.teltelix.cardv.http.responsebean;

public class CommentSubmitResponse extends BaseResponse{
    private String id;
}
