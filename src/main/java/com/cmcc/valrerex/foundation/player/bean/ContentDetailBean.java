/*
 * Read-only holder of a programme-detail response: code and message at the top, then body.data
 * with the programme's texts and ids, a picture set, a playing block with preview pictures and a
 * tip, the cast list and the episode list. TipBean is reused both in PlayingBean and in each
 * episode. Episodes use their own two-field PicsBean rather than the programme's four-field one.
 * Every value is text, including totalCount, so numeric use needs parsing and a guard against
 * empty or non-numeric strings.
 */
package com.cmcc.valrerex.foundation.player.bean;

import java.util.List;

/**
 * Detail of a programme: its texts, pictures, pay marks, cast and episodes.
 */
public class ContentDetailBean {
    private int code;
    private String message;
    /**
     * May be null; read body, then data, checking each before use.
     */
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
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private String name;
            private String detail;
            private String totalCount;
            private String programType;
            /**
             * assetID, epsAssetID and epsID are separate identifiers; this class does not relate
             * them to one another.
             */
            private String assetID;
            private String epsAssetID;
            private String epsID;
            private String prdPackId;
            /**
             * A reader that maps by field name matches these names exactly, so the upper case here
             * and the underscore in pricing_stage must be kept.
             */
            private String KEYWORDS;
            private String pricing_stage;
            /**
             * Copyright type as a number string.
             */
            private String way;
            private String cpName;
            private String actor;
            /**
             * Null when the response lists no cast.
             */
            private List<StarBean> star;
            private PicsBean pics;
            private PlayingBean playing;
            /**
             * Episode list in response order; each entry carries its own pID, name, tip and
             * pictures.
             */
            private List<DatasBean> datas;

            public String getName() {
                return name;
            }

            public String getDetail() {
                return detail;
            }

            public String getTotalCount() {
                return totalCount;
            }

            public String getProgramType() {
                return programType;
            }

            public String getAssetID() {
                return assetID;
            }

            public String getEpsAssetID() {
                return epsAssetID;
            }

            public String getEpsID() {
                return epsID;
            }

            public String getPrdPackId() {
                return prdPackId;
            }

            public String getKEYWORDS() {
                return KEYWORDS;
            }

            public String getPricing_stage() {
                return pricing_stage;
            }

            public String getWay() {
                return way;
            }

            public String getCpName() {
                return cpName;
            }

            public String getActor() {
                return actor;
            }

            public List<StarBean> getStar() {
                return star;
            }

            public PicsBean getPics() {
                return pics;
            }

            public PlayingBean getPlaying() {
                return playing;
            }

            public List<DatasBean> getDatas() {
                return datas;
            }

            /**
             * Code and message pair used by both the playing block and each episode; both fields
             * may be null.
             */
            public static class TipBean {
                private String code;
                private String msg;

                public String getCode() {
                    return code;
                }

                public String getMsg() {
                    return msg;
                }
            }

            /**
             * Four independent picture strings; none is derived from another, and any of them may
             * be null.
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
             * One cast member (passed between screens, so Serializable).
             */
            public static class StarBean implements java.io.Serializable {
                private String name;
                private String img;

                public String getName() {
                    return name;
                }

                public String getImg() {
                    return img;
                }
            }

            public static class PlayingBean {
                /**
                 * Preview picture strings; the list may be null.
                 */
                private List<String> previewPicture;
                private TipBean tip;

                public List<String> getPreviewPicture() {
                    return previewPicture;
                }

                public TipBean getTip() {
                    return tip;
                }
            }

            /**
             * One episode.
             */
            public static class DatasBean {
                private String pID;
                private String name;
                private TipBean tip;
                /**
                 * Refers to DatasBean's own nested PicsBean, which holds only highResolutionH and
                 * lowResolutionH.
                 */
                private PicsBean pics;

                public String getPID() {
                    return pID;
                }

                public String getName() {
                    return name;
                }

                public TipBean getTip() {
                    return tip;
                }

                public PicsBean getPics() {
                    return pics;
                }

                /**
                 * Shares its simple name with the programme-level PicsBean; qualify it as
                 * DatasBean.PicsBean so the wrong one is not imported.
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
