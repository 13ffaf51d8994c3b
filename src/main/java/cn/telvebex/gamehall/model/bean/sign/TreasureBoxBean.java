/*
 * Holds one treasure box entry: id, share id, picture and URL.
 */
package cn.telvebex.gamehall.model.bean.sign;

import android.support.annotation.Keep;

@Keep
public final class TreasureBoxBean {

    /**
     * id and shareId start at 0L, so their getters return 0 before being set, while picture and
     * url start as null.
     */
    private Long id = 0L;
    private Long shareId = 0L;
    private String picture;
    private String url;

    public final Long getId() {
        return id;
    }

    public final String getPicture() {
        return picture;
    }

    public final Long getShareId() {
        return shareId;
    }

    public final String getUrl() {
        return url;
    }

    public final void setId(Long id) {
        this.id = id;
    }

    public final void setPicture(String picture) {
        this.picture = picture;
    }

    public final void setShareId(Long shareId) {
        this.shareId = shareId;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

}
