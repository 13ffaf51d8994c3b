package com.valrerex.foundation.data.content;

import com.valrerex.foundation.bean.arouter.Action;
import java.util.List;

/**
 * Detail of a content as the content service sends it.
 */
public class ContentInfoData {
    /**
     * Stays null until filled, so callers of getData must check it before reading any detail.
     */
    private ContentData data;

    public ContentData getData() {
        return data;
    }

    public static class ContentData {
        private String author;
        private String actor;
        private String area;
        private String assetID;
        private String epsID;
        private String epsAssetID;
        private String year;
        private String contentStyle;
        private String cpName;
        private String director;
        private String detail;
        /**
         * An int, unlike totalCount which stays a String; it reads 0 when never filled.
         */
        private int epsCount;
        /**
         * Kept as text with no parsing here, so any numeric use is left to the caller.
         */
        private String totalCount;
        private String name;
        private String programType;
        private String programTypeV2;
        private String score;
        private String publishTime;
        private String stateTime;
        private String updateEP;
        private String mpId;
        /**
         * The same TipData type is used by PlayingData and by EpisodeData, so a change to it
         * reaches all three.
         */
        private TipData tip;
        /**
         * Has the same duration, name, pID and tip fields as EpisodeData, but a list of preview
         * picture strings in place of a PicsData.
         */
        private PlayingData playing;
        private String prdPackId;
        private PicsData pics;
        private String way;
        /**
         * Field names are used as they stand, upper case here and with an underscore in
         * pricing_stage. A parser that maps by field name depends on these exact spellings.
         */
        private String KEYWORDS;
        private String pricing_stage;
        private CopyRightVoData copyRightVo;
        /**
         * May be null rather than an empty list when never filled.
         */
        private List<EpisodeData> datas;
        /**
         * Each star carries its own Action, and the list may be null when never filled.
         */
        private List<StarData> star;
        private String bookId;

        public String getAuthor() {
            return author;
        }

        public String getActor() {
            return actor;
        }

        public String getArea() {
            return area;
        }

        public String getAssetID() {
            return assetID;
        }

        public String getEpsID() {
            return epsID;
        }

        public String getEpsAssetID() {
            return epsAssetID;
        }

        public String getYear() {
            return year;
        }

        public String getContentStyle() {
            return contentStyle;
        }

        public String getCpName() {
            return cpName;
        }

        public String getDirector() {
            return director;
        }

        public String getDetail() {
            return detail;
        }

        public int getEpsCount() {
            return epsCount;
        }

        public String getTotalCount() {
            return totalCount;
        }

        public String getName() {
            return name;
        }

        public String getProgramType() {
            return programType;
        }

        public String getProgramTypeV2() {
            return programTypeV2;
        }

        public String getScore() {
            return score;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getStateTime() {
            return stateTime;
        }

        public String getUpdateEP() {
            return updateEP;
        }

        public String getMpId() {
            return mpId;
        }

        public TipData getTip() {
            return tip;
        }

        public PlayingData getPlaying() {
            return playing;
        }

        public String getPrdPackId() {
            return prdPackId;
        }

        public PicsData getPics() {
            return pics;
        }

        public String getWay() {
            return way;
        }

        public String getKEYWORDS() {
            return KEYWORDS;
        }

        public String getPricing_stage() {
            return pricing_stage;
        }

        public CopyRightVoData getCopyRightVo() {
            return copyRightVo;
        }

        /**
         * Returns the held list itself, not a copy, so changes made through it change this object.
         */
        public List<EpisodeData> getDatas() {
            return datas;
        }

        public List<StarData> getStar() {
            return star;
        }

        public String getBookId() {
            return bookId;
        }

        /**
         * A code and message pair shared by ContentData, PlayingData and EpisodeData.
         */
        public static class TipData {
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
         * Two low-resolution picture strings; EpisodeData reuses this type for its pics.
         */
        public static class PicsData {
            private String lowResolutionH;
            private String lowResolutionV;

            public String getLowResolutionH() {
                return lowResolutionH;
            }

            public String getLowResolutionV() {
                return lowResolutionV;
            }
        }

        /**
         * Begin and end dates are kept as unparsed strings, so any comparison or parsing is left
         * to callers.
         */
        public static class CopyRightVoData {
            private String area;
            private String beginDate;
            private String copyRightObjectID;
            private String endDate;
            private String terminal;

            public String getArea() {
                return area;
            }

            public String getBeginDate() {
                return beginDate;
            }

            public String getCopyRightObjectID() {
                return copyRightObjectID;
            }

            public String getEndDate() {
                return endDate;
            }

            public String getTerminal() {
                return terminal;
            }
        }

        public static class PlayingData {
            private String duration;
            private String name;
            /**
             * Its getter is spelled getPID, with a capital P.
             */
            private String pID;
            /**
             * Returned by getPreviewPicture as the same list, not a copy.
             */
            private List<String> previewPicture;
            private TipData tip;

            public String getDuration() {
                return duration;
            }

            public String getName() {
                return name;
            }

            public String getPID() {
                return pID;
            }

            public List<String> getPreviewPicture() {
                return previewPicture;
            }

            public TipData getTip() {
                return tip;
            }
        }

        /**
         * One person with career, name, image, id and the Action to open for them.
         */
        public static class StarData {
            private String career;
            private String name;
            private String img;
            private String starId;
            private Action action;

            public String getCareer() {
                return career;
            }

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }

            public String getStarId() {
                return starId;
            }

            public Action getAction() {
                return action;
            }
        }
    }
}
