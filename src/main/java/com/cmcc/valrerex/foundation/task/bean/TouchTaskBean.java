package com.cmcc.valrerex.foundation.task.bean;

import java.util.List;

/**
 * Answer of a task report or claim (UpLoadTaskObject): one entry per task the report touched, with
 * its new status, the prizes it delivered (sourceData.collections) and the pop-up layout to show.
 */
public class TouchTaskBean {
    private int code;
    private String message;
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {
        private String taskId;
        private int code;
        /**
         * 0 not done, 1 prize taken, 2 done and the prize can be taken.
         */
        private int status;
        private boolean deliverd;
        /**
         * Pop-up layout as JSON (LayoutBean).
         */
        private String layout;
        private SourceDataBean sourceData;

        public String getTaskId() {
            return taskId;
        }

        public int getCode() {
            return code;
        }

        public int getStatus() {
            return status;
        }

        public boolean isDeliverd() {
            return deliverd;
        }

        public String getLayout() {
            return layout;
        }

        public SourceDataBean getSourceData() {
            return sourceData;
        }

        public static class SourceDataBean {
            private List<CollectionsBean> collections;

            public List<CollectionsBean> getCollections() {
                return collections;
            }

            /**
             * One prize.
             */
            public static class CollectionsBean {
                private String name;
                private String title;
                private String subTitle;
                private String icon;

                public String getName() {
                    return name;
                }

                public String getTitle() {
                    return title;
                }

                public String getSubTitle() {
                    return subTitle;
                }

                public String getIcon() {
                    return icon;
                }
            }
        }
    }
}
