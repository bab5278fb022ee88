package com.teltelix.cardv.http.requestbean;

/**
 * Not the CommentModel that CommentsResponse lists; that name resolves inside responsebean.
 */
public class CommentModel {
    private String id;
    private String author_id;
    private String author_nickname;
    private String time;
    private String floor;
    private String body;
    private String author_icon;
}
