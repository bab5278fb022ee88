/*
 * Carries one video URL string in a public field and has no behaviour.
 */
package com.teltelix.cardv.entity;

public class PublishDetailItem {

    public String videoUrlStr;

    public PublishDetailItem() {
        super();
    }
}
