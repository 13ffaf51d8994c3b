/*
 * Response for the episode list of a series: body data holds programmes, each with ids, type
 * strings, a total count, four poster addresses and a datas list of single episodes. Episodes
 * reuse ContentIDBean's TipBean for their pay mark but have their own two-field PicsBean. Fields
 * are private with getters only, so reflection fills them and absent parts stay null.
 */
package com.cmcc.valrerex.foundation.network.bean;

import java.util.List;

/**
 * Episodes of a programme (the episode list of a series).
 */
public class EpisodeBean {
    private int code;
    private String message;
    private BodyBean body;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String name;
            private String assetID;
            private String epsID;
            private String programType;
            private String videoType;
            /**
             * Held as a string, so using it as a count needs parsing, which throws
             * NumberFormatException on null or non-numeric text.
             */
            private String totalCount;
            private PicsBean pics;
            /**
             * The episodes themselves; nothing here ties the list's size to totalCount.
             */
            private List<DatasBean> datas;

            public String getName() {
                return name;
            }

            public String getAssetID() {
                return assetID;
            }

            public String getEpsID() {
                return epsID;
            }

            public String getProgramType() {
                return programType;
            }

            public String getVideoType() {
                return videoType;
            }

            public String getTotalCount() {
                return totalCount;
            }

            public PicsBean getPics() {
                return pics;
            }

            public List<DatasBean> getDatas() {
                return datas;
            }

            /**
             * Programme poster in four variants: high or low resolution, each in an H and a V
             * form.
             */
            public static class PicsBean {
                private String highResolutionH;
                private String highResolutionV;
                private String lowResolutionH;
                private String lowResolutionV;

                public String getHighResolutionH() {
                    return highResolutionH;
                }

                public String getHighResolutionV() {
                    return highResolutionV;
                }

                public String getLowResolutionH() {
                    return lowResolutionH;
                }

                public String getLowResolutionV() {
                    return lowResolutionV;
                }
            }

            /**
             * One episode.
             */
            public static class DatasBean {
                private String pID;
                private String name;
                private String assetID;
                /**
                 * Text; its unit is not fixed by this class.
                 */
                private String duration;
                /**
                 * Typed as ContentIDBean's TipBean, so an episode's tip has the same fields as a
                 * content id lookup's and any change to that class applies here too.
                 */
                private ContentIDBean.BodyBean.DataBean.TipBean tip;
                /**
                 * Inside DatasBean the name PicsBean means the nested class below, which holds
                 * only the two H images, not DataBean.PicsBean.
                 */
                private PicsBean pics;

                public String getPID() {
                    return pID;
                }

                public String getName() {
                    return name;
                }

                public String getAssetID() {
                    return assetID;
                }

                public String getDuration() {
                    return duration;
                }

                public ContentIDBean.BodyBean.DataBean.TipBean getTip() {
                    return tip;
                }

                public PicsBean getPics() {
                    return pics;
                }

                /**
                 * Has no V fields, so an episode exposes no V-form image.
                 */
                public static class PicsBean {
                    private String highResolutionH;
                    private String lowResolutionH;

                    public String getHighResolutionH() {
                        return highResolutionH;
                    }

                    public String getLowResolutionH() {
                        return lowResolutionH;
                    }
                }
            }
        }
    }
}
