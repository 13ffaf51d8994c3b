/*
 * Request body reporting an event type against a set of theme ids, both given at construction.
 */
package cn.telvebex.gamehall.model.bean.topic;

import kotlin.Metadata;

@Metadata()
public final class TopicUploadReqBean {
    private Integer eventType;
    private int[] themeIdArray;

    /**
     * Keeps the array reference passed in, so later edits by the caller change this bean too.
     */
    public TopicUploadReqBean(Integer eventType, int[] themeIdArray) {
        this.eventType = eventType;
        this.themeIdArray = themeIdArray;
    }

    public final Integer getEventType() {
        return this.eventType;
    }

    public final int[] getThemeIdArray() {
        return this.themeIdArray;
    }

    public final void setEventType(Integer eventType) {
        this.eventType = eventType;
    }

    public final void setThemeIdArray(int[] themeIdArray) {
        this.themeIdArray = themeIdArray;
    }
}
