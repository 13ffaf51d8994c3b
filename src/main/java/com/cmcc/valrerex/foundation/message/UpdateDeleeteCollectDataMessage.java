package com.cmcc.valrerex.foundation.message;

/**
 * Posted when a favourite was removed elsewhere, so the favourites list drops the content.
 */
public class UpdateDeleeteCollectDataMessage {
    private final String contentId;

    public UpdateDeleeteCollectDataMessage(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }
}
