/*
 * A tree of Gson-filled objects with getters only. Nothing here sets a field, so each value comes
 * from the response body, and any key the body lacks leaves its field null. Callers reach the
 * entries through getData().getCollections() and need a null check at each step.
 */
package com.cmcc.valrerex.mgpersonalcenter.model;

import java.util.List;

/**
 * Gson form of the body of the favourites list response: data.collections[], one entry per
 * favourite with its ids, name, introduction, platform, video type and pictures.
 */
public class GetCollectsBean {

    /**
     * data is null when the body has no data key, and collections is null when data has no
     * collections key.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<CollectionsBean> collections;

        public List<CollectionsBean> getCollections() {
            return collections;
        }

        public static class CollectionsBean {

            /**
             * mId is read through getMId. Every field here, ids included, is a String, so callers
             * compare ids as text and must parse them if they need numbers.
             */
            private String mId;
            private String contentId;
            private String contName;
            private String introduction;
            private String platform;
            private String videoType;
            private String highResolutionV;
            private String lowResolutionV;
            private String highResolutionH;
            private String lowResolutionH;

            public String getMId() {
                return mId;
            }

            public String getContentId() {
                return contentId;
            }

            public String getContName() {
                return contName;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getPlatform() {
                return platform;
            }

            public String getVideoType() {
                return videoType;
            }

            public String getHighResolutionV() {
                return highResolutionV;
            }

            public String getLowResolutionV() {
                return lowResolutionV;
            }

            public String getHighResolutionH() {
                return highResolutionH;
            }

            public String getLowResolutionH() {
                return lowResolutionH;
            }
        }
    }
}
