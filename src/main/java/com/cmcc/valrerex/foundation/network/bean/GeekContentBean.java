/*
 * Builds a content card either from explicit values or from a JSON object, reading ids, an avatar,
 * a cover image and a page location. The JSON constructor copes with missing keys by falling back
 * between alternatives. It derives pageId from the part of location before the first #. location
 * has a getter but no setter, and only the JSON constructor fills it.
 */
package com.cmcc.valrerex.foundation.network.bean;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.util.ImageUtil;

import org.json.JSONObject;

/**
 * 极客
 */

public class GeekContentBean {
    private String userId;

    private String userCover;

    private String contentId;

    private String coverUrl;

    private String pageId;

    private String location;

    public GeekContentBean() {
    }

    public GeekContentBean(String userId, String userCover, String contentId, String coverUrl, String pageId) {
        this.userId = userId;
        this.userCover = userCover;
        this.contentId = contentId;
        this.coverUrl = coverUrl;
        this.pageId = pageId;
    }

    /**
     * A null argument returns at once and leaves every field null; missing string keys give empty
     * strings, because optString returns "" for them.
     */
    public GeekContentBean(JSONObject geekContentJson) {
        if (geekContentJson == null) {
            return;
        }
        try {
            // userId
            this.userId = geekContentJson.optString("gkeUserid");

            // userCover
            this.userCover = geekContentJson.optString("avator");

            // contentId
            this.contentId = geekContentJson.optString("pID");
            // Falls back to the contentId key only when pID is missing or empty.
            if (TextUtils.isEmpty(this.contentId)) {
                this.contentId = geekContentJson.optString("contentId");
            }

            // coverUrl
            JSONObject picJson = geekContentJson.optJSONObject("pics");
            // Tries ImageUtil.selectImage with true and then with false, keeping the first
            // non-empty result; with no pics object, coverUrl stays null.
            if (picJson != null) {
                this.coverUrl = ImageUtil.selectImage(picJson, true);
                if (TextUtils.isEmpty(this.coverUrl)) {
                    this.coverUrl = ImageUtil.selectImage(picJson, true);
                }
                if (TextUtils.isEmpty(this.coverUrl)) {
                    this.coverUrl = ImageUtil.selectImage(picJson, false);
                }
                if (TextUtils.isEmpty(this.coverUrl)) {
                    this.coverUrl = ImageUtil.selectImage(picJson, false);
                }
            }

            // pageId
            JSONObject actionJson = geekContentJson.optJSONObject("action");
            if (actionJson != null) {
                JSONObject paramsJson = actionJson.optJSONObject("params");
                if (paramsJson != null) {
                    String location = paramsJson.optString("location");
                    if (!TextUtils.isEmpty(location)) {
                        this.location = location;
                        // pageId is the text before the first #: "p1#s2" gives p1, "p1" gives p1,
                        // and "#s2" gives an empty pageId.
                        String[] temp = this.location.split("#");
                        if (temp != null && temp.length > 0) {
                            this.pageId = temp[0];
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure stops filling at that point, keeping the fields already set and leaving
            // the rest as they were.
            e.printStackTrace();
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserCover() {
        return userCover;
    }

    public void setUserCover(String userCover) {
        this.userCover = userCover;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getLocation() {
        return location;
    }
}
