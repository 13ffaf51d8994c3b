/*
 * Holds a list of favourite entries, each with ids, a content name, a source and a pictures bean.
 * Plain getters and setters store and return values as given, so an unset field reads as null.
 */
package com.valrerex.foundation.data.favourite;

import com.valrerex.foundation.bean.PicsBean;

import java.util.List;

public class FavouriteListData {

        /**
         * Null until setCollections runs; the setter keeps the caller's list reference, so later
         * changes to that list show here.
         */
        private List<FavouriteData>  collections;

        public List<FavouriteData> getCollections() {
            return collections;
        }

        public void setCollections(List<FavouriteData> collections) {
            this.collections = collections;
        }

        /**
         * One favourited item; each getter returns exactly what its setter stored.
         */
        public static class FavouriteData{

            /**
             * Accessors for this field are named getMId and setMId.
             */
            private String mId;
            private String contentId;
            private String contName;
            private String source;
            /**
             * Held under the name picsBean, so its accessors are getPicsBean and setPicsBean.
             */
            private PicsBean picsBean;

            public String getMId() {
                return mId;
            }

            public void setMId(String mId) {
                this.mId = mId;
            }

            public String getContentId() {
                return contentId;
            }

            public void setContentId(String contentId) {
                this.contentId = contentId;
            }

            public String getContName() {
                return contName;
            }

            public void setContName(String contName) {
                this.contName = contName;
            }

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public PicsBean getPicsBean() {
                return picsBean;
            }

            public void setPicsBean(PicsBean picsBean) {
                this.picsBean = picsBean;
            }
        }
}
