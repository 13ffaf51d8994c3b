/*
 * Bundles the inputs for starting a play-detail screen into one Serializable object: an Action,
 * page id, content id, name, type, loading image and raw JSON text. The accessors store and return
 * values without any checks, so each field stays null until it is set.
 */
package com.valrerex.capability.router;

import com.valrerex.foundation.bean.arouter.Action;

import java.io.Serializable;

public class PlayDetailActivityStartParam implements Serializable {

    /**
     * Java serialization writes this field too, so a non-null Action must itself be serializable
     * or writeObject throws NotSerializableException.
     */
    private Action action;
    private String  pageId;
    private String  contentId;
    private String contentName;
    private String  contentType;
    private String  loadingImage;
    /**
     * It is the only public field and has no accessor, so callers read and write it directly.
     */
    public String  jsonData;

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }


    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }

    public void setLoadingImage(String loadingImage) {
        this.loadingImage = loadingImage;
    }

    public String getLoadingImage() {
        return loadingImage;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public String getContentName() {
        return contentName;
    }
}
