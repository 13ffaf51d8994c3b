package com.cmcc.union.miguworldcupsdk.comp.bean;

import java.util.List;

/**
 * A hot word: the message to send, its text and the drawables of its emoticons.
 */
public class HotWordBean {
    private String hotwords;
    private String message;
    private List<Integer> imgs;

    public String getHotwords() {
        return hotwords;
    }

    public void setHotwords(String hotwords) {
        this.hotwords = hotwords;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Integer> getImgs() {
        return imgs;
    }

    public void setImgs(List<Integer> imgs) {
        this.imgs = imgs;
    }
}
