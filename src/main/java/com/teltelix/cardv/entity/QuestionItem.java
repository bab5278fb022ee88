package com.teltelix.cardv.entity;

/**
 * A help question; type "0" is a normal question. showContent is the list's expanded state.
 */
public class QuestionItem {
    private String title;
    private String body;
    private String type;
    public boolean showContent;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getType() {
        return type;
    }
}
