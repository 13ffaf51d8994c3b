/*
 * Models one explanation entry, built through its nested Builder: chained setters collect the
 * values and build hands them to the private constructor. Once built, the bean exposes only
 * getters.
 */
package com.cmcc.valrerex.layout.mainfragment.bean.ppsport;

import com.google.gson.JsonObject;

public class PPExplanationListBean {


    private JsonObject image;
    private String pID;
    private String name;
    private String mgdbId;

    /**
     * The image reference is shared with whatever was passed to the Builder, so changes made to
     * that JsonObject later are visible through getImage.
     */
    private PPExplanationListBean(Builder builder) {
        this.image = builder.image;
        this.pID = builder.pID;
        this.name = builder.name;
        this.mgdbId = builder.mgdbId;
    }


    public JsonObject getImage() {
        return image;
    }

    public String getpID() {
        return pID;
    }

    public String getName() {
        return name;
    }

    public String getMgdbId() {
        return mgdbId;
    }

    public static class Builder {
        private JsonObject image;
        private String pID;
        private String name;
        private String mgdbId;

        /**
         * Each call returns a new bean holding the Builder's current values, and all of them share
         * the same image object.
         */
        public PPExplanationListBean build() {
            return new PPExplanationListBean(this);
        }

        public Builder setImage(JsonObject imgUrl) {
            this.image = imgUrl;
            return this;
        }

        public Builder setpID(String pID) {
            this.pID = pID;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setMgdbId(String mgdbId) {
            this.mgdbId = mgdbId;
            return this;
        }
    }
}
