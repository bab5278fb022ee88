package com.teltelix.cardv.http.responsebean;

/**
 * A comment in the user's comment list; id is the commented media's id.
 */
public class CommentModel {
    private String id;
    private String nickname;
    private String icon;
    private String title;
    private String comment_body;
    private String comment_time;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getComment_body() {
        return comment_body;
    }

    public String getComment_time() {
        return comment_time;
    }
}
