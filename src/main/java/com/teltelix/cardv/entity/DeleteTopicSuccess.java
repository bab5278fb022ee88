package com.teltelix.cardv.entity;

/**
 * EventBus event: the post with this media id was deleted.
 */
public class DeleteTopicSuccess {
    private final String mediaId;

    public DeleteTopicSuccess(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaId() {
        return mediaId;
    }
}
