package com.teltelix.cardv.entity;

/**
 * A comment under a media post (MediaDetailResponse.comments). src_name is the author replied
 * to, "" for a plain comment. Not the CommentModel that CommentsResponse lists.
 */
public class MedialCommentModel {
    private String id;
    private String author_id;
    private String author_nickname;
    private String time;
    private String floor;
    private String body;
    private String author_icon;
    private String src_name;

    public String getId() {
        return id;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public String getAuthor_nickname() {
        return author_nickname;
    }

    public String getTime() {
        return time;
    }

    public String getBody() {
        return body;
    }

    public String getAuthor_icon() {
        return author_icon;
    }

    public String getSrc_name() {
        return src_name;
    }
}
