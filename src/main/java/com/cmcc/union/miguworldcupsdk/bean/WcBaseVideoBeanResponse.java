/*
 * Holds a server timestamp and a WcBaseVideoBean body, together with the nested record types the
 * body refers to: trailers, tip codes, explanation entries and commentary entries. The body and
 * its Trailer, Tip, ExplanationList and CommentaryList members implement Parcelable. In each of
 * these, writeToParcel and the Parcel constructor must handle the same fields in the same order.
 * convertBean copies a chosen subset of the body's fields into a new VideoDetailData. It builds
 * one program image URL through FrescoUtils and takes the pay type from the tip's code when a tip
 * is present. Images, TipBean, Image, NarratorInfo and TabStatus are plain holders with no Parcel
 * support.
 */
package com.cmcc.union.miguworldcupsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cmcc.valrerex.foundation.dbgen.ImgBean;
import com.cmcc.valrerex.foundation.util.FrescoUtils;

import java.util.List;

/**
 * The class's own state is only a long timestamp and one body object. Anything else it carries
 * comes from NetWorkBean. Callers reach the body through getData and setData, not through a method
 * named after the field.
 */
public class WcBaseVideoBeanResponse extends NetWorkBean {

    /**
     * This is a separate field from the body's own serviceTime. convertBean reads the body's
     * value, not this one, so a value set only here never reaches VideoDetailData.
     */
    private long serviceTime;
    private WcBaseVideoBean body;

    public long getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(long serviceTime) {
        this.serviceTime = serviceTime;
    }

    /**
     * Returns the body field under the name data. It is null until setData stores a bean, so
     * callers must check before calling convertBean on the result.
     */
    public WcBaseVideoBean getData() {
        return body;
    }

    public void setData(WcBaseVideoBean body) {
        this.body = body;
    }

    /**
     * This is the body bean. Fields without accessors in use elsewhere are still kept in plain
     * getters and setters. The Parcelable methods at the end of the class carry only part of the
     * fields (see writeToParcel), and convertBean turns the bean into a VideoDetailData.
     */
    public static class WcBaseVideoBean implements Parcelable {

        /**
         * convertBean copies pId into the id of VideoDetailData. It is also the first value
         * written to and read from a Parcel, so it anchors the field order.
         */
        private String pId;
        private String title;
        private String mgdbId;
        private String description;
        private String bgTitle;
        private String bgBody;
        /**
         * startTime, serviceTime and endTime are primitive longs, so a missing value reads as 0
         * rather than null. All three are parcelled, and convertBean copies all three.
         */
        private long startTime;
        private long serviceTime;
        private long endTime;
        private String roomId;
        /**
         * Trailers are parcelled as a typed list. A null list is written as a null marker and
         * comes back as null, not as an empty list.
         */
        private List<Trailer> trailers;
        private String descTable;
        private String padImg;
        private String gameId;
        private String contentTime;
        private String period;
        private String viceTitle;
        /**
         * This is the only ImgBean field. It is parcelled with writeParcelable, which requires
         * ImgBean to be Parcelable. convertBean reduces it to a single URL through
         * FrescoUtils.selectImg.
         */
        private ImgBean img;
        private String pageId;
        private String prdpackId;
        /**
         * The tip's code becomes the pay type in convertBean. The msg part of the tip is never
         * read in this file.
         */
        private Tip tip;
        private List<String> photos;
        private String pricingStage;
        private String activityType;
        private String shortVideoImg;
        private String shortVideoTitle;
        private String shortVideoViceTitle;
        /**
         * writeToParcel does not write any field from here through matchStartTime. A bean rebuilt
         * from a Parcel has each of these as null, 0 or false, and that includes shareTitle, which
         * convertBean copies.
         */
        private int competitionType;
        private int competitionId;
        private String sportItemId;
        private String competitionLogo;
        private String competitionName;
        private String seasonId;
        private String seasonName;
        private String stageId;
        private String roundId;
        private String stageRoundName;
        private String platform;
        private String coverImg;
        private String type;
        private String shareTitle;
        private String isShare;
        private long matchStartTime;
        /**
         * Both lists are parcelled after every other parcelled field. Explanation comes first and
         * commentary second, and the reader follows the same order.
         */
        private List<ExplanationList> explanationList;
        private List<CommentaryList> commentaryList;
        /**
         * writeToParcel does not write this flag either. After a Parcel round trip it is false,
         * and convertBean then passes false on.
         */
        private boolean noPlayDataBasicId;

        /**
         * Builds a new VideoDetailData on every call and never changes this bean. Plain values are
         * copied through this bean's getters. Any field left null here stays null in the result,
         * except that the pay type is set only when a tip exists. Fields not listed here, such as
         * description, roomId, photos and the competition fields, do not reach the result.
         */
        public VideoDetailData convertBean() {
            VideoDetailData videoDetailData = new VideoDetailData();
            videoDetailData.setMgdbId(getMgdbId());
            // The body's serviceTime is sent twice: here as server time, and again further down
            // through setServiceTime.
            videoDetailData.setServerTime(getServiceTime());
            videoDetailData.setStartTime(getStartTime());
            videoDetailData.setEndTime(getEndTime());
            videoDetailData.setTitle(getTitle());
            videoDetailData.setTrailers(getTrailers());
            // The result's id comes from pId. No other field feeds it.
            videoDetailData.setId(getpId());
            videoDetailData.setPadImg(getPadImg());
            videoDetailData.setContentTime(getContentTime());
            videoDetailData.setSubTitle(getViceTitle());
            // selectImg is given the ImgBean and the flag false. Its return value is stored as the
            // program image URL, and img itself is not copied.
            videoDetailData.setProgramImgUrl(FrescoUtils.selectImg(img, false));
            videoDetailData.setPageId(getPageId());
            videoDetailData.setPricingStage(getPricingStage());
            // The result's goods id comes from prdpackId. No other field feeds it.
            videoDetailData.setGoodsId(getPrdpackId());
            videoDetailData.setActivityType(getActivityType());
            videoDetailData.setShortVideoImg(getShortVideoImg());
            videoDetailData.setShortVideoTitle(getShortVideoTitle());
            videoDetailData.setShortVideoViceTitle(getShortVideoViceTitle());
            // Copies the flag as it stands. A bean that was restored from a Parcel always passes
            // false here, because the flag is not parcelled.
            videoDetailData.setNoPlayDataBasicId(isNoPlayDataBasicId());
            videoDetailData.setServiceTime(getServiceTime());
            videoDetailData.setShareTitle(getShareTitle());
            // Without a tip, setPayType is never called, so the result keeps whatever pay type a
            // new VideoDetailData starts with. With a tip whose code is null, null is passed.
            if (getTip() != null) {
                videoDetailData.setPayType(getTip().getCode());
            }
            // Both lists are handed over as they are, null included. No copy is made at this step.
            videoDetailData.setExplanationList(getExplanationList());
            videoDetailData.setCommentaryList(getCommentaryList());
            return videoDetailData;
        }

        /**
         * This setter is the only way the flag is set in this file, because the Parcel constructor
         * leaves it at false.
         */
        public void setNoPlayDataBasicId(boolean noPlayDataBasicId) {
            this.noPlayDataBasicId = noPlayDataBasicId;
        }

        public boolean isNoPlayDataBasicId() {
            return noPlayDataBasicId;
        }

        public void setTip(Tip tip) {
            this.tip = tip;
        }

        public Tip getTip() {
            return tip;
        }

        public String getPageId() {
            return pageId;
        }

        public void setPageId(String pageId) {
            this.pageId = pageId;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getpId() {
            return pId;
        }

        public void setpId(String pId) {
            this.pId = pId;
        }

        public String getPrdpackId() {
            return prdpackId;
        }

        public void setPrdpackId(String prdpackId) {
            this.prdpackId = prdpackId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIsShare() {
            return isShare;
        }

        public void setIsShare(String isShare) {
            this.isShare = isShare;
        }

        public long getMatchStartTime() {
            return matchStartTime;
        }

        public void setMatchStartTime(long matchStartTime) {
            this.matchStartTime = matchStartTime;
        }

        public String getActivityType() {
            return activityType;
        }

        public void setActivityType(String activityType) {
            this.activityType = activityType;
        }

        public String getCompetitionName() {
            return competitionName;
        }

        public void setCompetitionName(String competitionName) {
            this.competitionName = competitionName;
        }

        public String getSeasonId() {
            return seasonId;
        }

        public void setSeasonId(String seasonId) {
            this.seasonId = seasonId;
        }

        public String getSeasonName() {
            return seasonName;
        }

        public void setSeasonName(String seasonName) {
            this.seasonName = seasonName;
        }

        public String getStageId() {
            return stageId;
        }

        public void setStageId(String stageId) {
            this.stageId = stageId;
        }

        public String getRoundId() {
            return roundId;
        }

        public void setRoundId(String roundId) {
            this.roundId = roundId;
        }

        public String getCompetitionLogo() {
            return competitionLogo;
        }

        public void setCompetitionLogo(String competitionLogo) {
            this.competitionLogo = competitionLogo;
        }

        public String getStageRoundName() {
            return stageRoundName;
        }

        public void setStageRoundName(String stageRoundName) {
            this.stageRoundName = stageRoundName;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public String getShortVideoTitle() {
            return shortVideoTitle;
        }

        public void setShortVideoTitle(String shortVideoTitle) {
            this.shortVideoTitle = shortVideoTitle;
        }

        public String getShortVideoViceTitle() {
            return shortVideoViceTitle;
        }

        public void setShortVideoViceTitle(String shortVideoViceTitle) {
            this.shortVideoViceTitle = shortVideoViceTitle;
        }

        public String getShortVideoImg() {
            return shortVideoImg;
        }

        public void setShortVideoImg(String shortVideoImg) {
            this.shortVideoImg = shortVideoImg;
        }

        public String getPricingStage() {
            return pricingStage;
        }

        public void setPricingStage(String pricingStage) {
            this.pricingStage = pricingStage;
        }

        public ImgBean getImg() {
            return img;
        }

        public void setImg(ImgBean img) {
            this.img = img;
        }

        public List<String> getPhotos() {
            return photos;
        }

        public void setPhotos(List<String> photos) {
            this.photos = photos;
        }

        public String getViceTitle() {
            return viceTitle;
        }

        public void setViceTitle(String viceTitle) {
            this.viceTitle = viceTitle;
        }

        public String getPeriod() {
            return period;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public String getContentTime() {
            return contentTime;
        }

        public void setContentTime(String contentTime) {
            this.contentTime = contentTime;
        }

        public String getGameId() {
            return gameId;
        }

        public void setGameId(String gameId) {
            this.gameId = gameId;
        }

        public String getPadImg() {
            return padImg;
        }

        public void setPadImg(String padImg) {
            this.padImg = padImg;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMgdbId() {
            return mgdbId;
        }

        public void setMgdbId(String mgdbId) {
            this.mgdbId = mgdbId;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getBgTitle() {
            return bgTitle;
        }

        public void setBgTitle(String bgTitle) {
            this.bgTitle = bgTitle;
        }

        public String getBgBody() {
            return bgBody;
        }

        public void setBgBody(String bgBody) {
            this.bgBody = bgBody;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        /**
         * This body-level serviceTime is the value convertBean uses, not the wrapper's field of
         * the same name.
         */
        public long getServiceTime() {
            return serviceTime;
        }

        public void setServiceTime(long serviceTime) {
            this.serviceTime = serviceTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        /**
         * Returns the stored list itself, or null. The same object is what convertBean passes on.
         */
        public List<Trailer> getTrailers() {
            return trailers;
        }

        public void setTrailers(List<Trailer> trailers) {
            this.trailers = trailers;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public int getCompetitionType() {
            return competitionType;
        }

        public void setCompetitionType(int competitionType) {
            this.competitionType = competitionType;
        }

        public int getCompetitionId() {
            return competitionId;
        }

        public void setCompetitionId(int competitionId) {
            this.competitionId = competitionId;
        }

        public String getDescTable() {
            return descTable;
        }

        public void setDescTable(String descTable) {
            this.descTable = descTable;
        }

        public String getSportItemId() {
            return sportItemId;
        }

        public void setSportItemId(String sportItemId) {
            this.sportItemId = sportItemId;
        }

        public List<CommentaryList> getCommentaryList() {
            return commentaryList;
        }

        public void setCommentaryList(List<CommentaryList> commentaryList) {
            this.commentaryList = commentaryList;
        }

        public List<ExplanationList> getExplanationList() {
            return explanationList;
        }

        public void setExplanationList(List<ExplanationList> explanationList) {
            this.explanationList = explanationList;
        }


        /**
         * A two-string record of pID and type. It is parcelled as an element of the body's typed
         * trailer list.
         */
        public static class Trailer implements Parcelable {
            private String pID;
            private String type;

            public String getpID() {
                return pID;
            }

            public void setpID(String pID) {
                this.pID = pID;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }


            /**
             * Returns 0 because only strings are written, with no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes pID and then type. The Parcel constructor reads them back in that order, so
             * swapping either pair would exchange the two values without any error.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.pID);
                dest.writeString(this.type);
            }

            /**
             * The no-argument constructor is needed for building a Trailer directly, because the
             * other constructor requires a Parcel.
             */
            public Trailer() {
            }

            /**
             * Reads the two strings in the order writeToParcel wrote them. A null string written
             * earlier reads back as null.
             */
            protected Trailer(Parcel in) {
                this.pID = in.readString();
                this.type = in.readString();
            }

            /**
             * The body's Parcel constructor passes this creator to createTypedArrayList, which
             * calls createFromParcel once for each element.
             */
            public static final Parcelable.Creator<Trailer> CREATOR = new Parcelable.Creator<Trailer>() {
                @Override
                public Trailer createFromParcel(Parcel source) {
                    return new Trailer(source);
                }

                @Override
                public Trailer[] newArray(int size) {
                    // Returns an array of size null slots. The Parcel machinery fills the slots in
                    // afterwards.
                    return new Trailer[size];
                }
            };
        }

        /**
         * Holds four image URLs. It has the same fields as Image, but it is declared without
         * static, so each instance needs an enclosing WcBaseVideoBean, as in bean.new Images().
         */
        public class Images {
            private String highResolutionH;
            private String highResolutionV;
            private String lowResolutionH;
            private String lowResolutionV;


            public String getHighResolutionH() {
                return highResolutionH;
            }

            public void setHighResolutionH(String highResolutionH) {
                this.highResolutionH = highResolutionH;
            }

            public String getHighResolutionV() {
                return highResolutionV;
            }

            public void setHighResolutionV(String highResolutionV) {
                this.highResolutionV = highResolutionV;
            }

            public String getLowResolutionH() {
                return lowResolutionH;
            }

            public void setLowResolutionH(String lowResolutionH) {
                this.lowResolutionH = lowResolutionH;
            }

            public String getLowResolutionV() {
                return lowResolutionV;
            }

            public void setLowResolutionV(String lowResolutionV) {
                this.lowResolutionV = lowResolutionV;
            }
        }

        /**
         * Has the same code and msg shape as Tip but does not implement Parcelable. The fields and
         * convertBean in this file use Tip, not this class.
         */
        public static class TipBean {
            private String code;
            private String msg;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }
        }

        /**
         * Holds a code and a message. It is parcelled by writeParcelable inside the body and both
         * list entry types, so its field order has to stay fixed for all of them.
         */
        public static class Tip implements Parcelable {
            private String code;
            private String msg;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }


            /**
             * Returns 0 because only two strings are written.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes code and then msg. The constructor below must keep this order.
                dest.writeString(this.code);
                dest.writeString(this.msg);
            }

            public Tip() {
            }

            /**
             * Used by CREATOR and, through readParcelable, by every containing type. It reads code
             * and then msg, matching writeToParcel.
             */
            protected Tip(Parcel in) {
                this.code = in.readString();
                this.msg = in.readString();
            }

            /**
             * readParcelable in the containing types finds this creator through Tip's class, which
             * is why they pass Tip's class loader.
             */
            public static final Parcelable.Creator<Tip> CREATOR = new Parcelable.Creator<Tip>() {
                @Override
                public Tip createFromParcel(Parcel source) {
                    return new Tip(source);
                }

                @Override
                public Tip[] newArray(int size) {
                    return new Tip[size];
                }
            };
        }

        /**
         * Holds one explanation entry. It keeps a select flag next to the data fields, and the
         * flag is also parcelled. Its image field is not parcelled, so it is null after a round
         * trip.
         */
        public static class ExplanationList implements Parcelable {
            private String duration;
            private String prdpack_id;
            /**
             * This is an int here, while the body's pricingStage is a String. An absent value
             * therefore reads as 0.
             */
            private int pricing_stage;
            private String name;
            private String subTitle;
            /**
             * writeToParcel never writes this field, so the Parcel constructor leaves it null.
             */
            private Image image;
            private String mgdbId;
            private String pID;
            private String type;
            /**
             * isShare is an int here, but the body's isShare is a String.
             */
            private int isShare;
            private long startTime;
            private long endTime;
            private String startTimeStr;
            /**
             * The select flag is stored on the entry itself, so two references to one entry always
             * agree on it.
             */
            private boolean select;
            private Tip tip;

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }


            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getPrdpack_id() {
                return prdpack_id;
            }

            public void setPrdpack_id(String prdpack_id) {
                this.prdpack_id = prdpack_id;
            }

            public int getPricing_stage() {
                return pricing_stage;
            }

            public void setPricing_stage(int pricing_stage) {
                this.pricing_stage = pricing_stage;
            }

            public String getpID() {
                return pID;
            }

            public void setpID(String pID) {
                this.pID = pID;
            }

            public Tip getTip() {
                return tip;
            }

            public void setTip(Tip tip) {
                this.tip = tip;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Object getSubTitle() {
                return subTitle;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public Image getImage() {
                return image;
            }

            public void setImage(Image image) {
                this.image = image;
            }

            public String getMgdbId() {
                return mgdbId;
            }

            public void setMgdbId(String mgdbId) {
                this.mgdbId = mgdbId;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public int getIsShare() {
                return isShare;
            }

            public void setIsShare(int isShare) {
                this.isShare = isShare;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public String getStartTimeStr() {
                return startTimeStr;
            }

            public void setStartTimeStr(String startTimeStr) {
                this.startTimeStr = startTimeStr;
            }

            /**
             * Returns 0 because no file descriptors are written.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes 14 values in a fixed order: eight strings and ints, two longs, startTimeStr,
             * select as a byte, and tip last. Every field except image is included, and the
             * constructor must read exactly this sequence.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.duration);
                dest.writeString(this.prdpack_id);
                dest.writeInt(this.pricing_stage);
                dest.writeString(this.name);
                dest.writeString(this.subTitle);
                dest.writeString(this.pID);
                dest.writeString(this.mgdbId);
                dest.writeString(this.type);
                dest.writeInt(this.isShare);
                dest.writeLong(this.startTime);
                dest.writeLong(this.endTime);
                dest.writeString(this.startTimeStr);
                // A boolean is stored as one byte, 1 for true and 0 for false. On reading, any
                // nonzero byte gives true, so true writes 1 and reads back as true.
                dest.writeByte(this.select ? (byte) 1 : (byte) 0);
                // Tip comes last in this class. A null tip is written as a null marker and read
                // back as null.
                dest.writeParcelable(this.tip, flags);
            }

            /**
             * Needed for building entries directly, because the other constructor requires a
             * Parcel.
             */
            public ExplanationList() {
            }

            /**
             * Reads the 14 values in the same order writeToParcel wrote them. Reading startTime
             * before isShare, for example, would misalign every field after that point.
             */
            protected ExplanationList(Parcel in) {
                this.duration = in.readString();
                this.prdpack_id = in.readString();
                this.pricing_stage = in.readInt();
                this.name = in.readString();
                this.subTitle = in.readString();
                this.pID = in.readString();
                this.mgdbId = in.readString();
                this.type = in.readString();
                this.isShare = in.readInt();
                this.startTime = in.readLong();
                this.endTime = in.readLong();
                this.startTimeStr = in.readString();
                this.select = in.readByte() != 0;
                // Tip's class loader is passed so the class name recorded by writeParcelable can
                // be resolved back to Tip.
                this.tip = in.readParcelable(Tip.class.getClassLoader());
            }

            /**
             * The body's Parcel constructor passes this creator to createTypedArrayList to rebuild
             * the explanation list.
             */
            public static final Parcelable.Creator<ExplanationList> CREATOR = new Parcelable.Creator<ExplanationList>() {
                @Override
                public ExplanationList createFromParcel(Parcel source) {
                    return new ExplanationList(source);
                }

                @Override
                public ExplanationList[] newArray(int size) {
                    return new ExplanationList[size];
                }
            };
        }

        /**
         * A static holder with the same four URL fields as Images. It is the type used by the
         * image field of the list entries, and it is not Parcelable.
         */
        public static class Image {
            private String highResolutionH;
            private String highResolutionV;
            private String lowResolutionH;
            private String lowResolutionV;

            public String getHighResolutionH() {
                return highResolutionH;
            }

            public void setHighResolutionH(String highResolutionH) {
                this.highResolutionH = highResolutionH;
            }

            public String getHighResolutionV() {
                return highResolutionV;
            }

            public void setHighResolutionV(String highResolutionV) {
                this.highResolutionV = highResolutionV;
            }

            public String getLowResolutionH() {
                return lowResolutionH;
            }

            public void setLowResolutionH(String lowResolutionH) {
                this.lowResolutionH = lowResolutionH;
            }

            public String getLowResolutionV() {
                return lowResolutionV;
            }

            public void setLowResolutionV(String lowResolutionV) {
                this.lowResolutionV = lowResolutionV;
            }
        }

        /**
         * Holds one commentary entry. It has the explanation fields plus a commentary title, a
         * commentary image and narrator info. Its only constructor takes a Parcel, so the class
         * declares no no-argument constructor.
         */
        public static class CommentaryList implements Parcelable {
            private String duration;
            private String prdpack_id;
            private Tip tip;
            private int pricing_stage;
            private String name;
            private String subTitle;
            /**
             * writeToParcel writes neither image nor narratorInfo, so both are null in an entry
             * rebuilt from a Parcel.
             */
            private Image image;
            private String pID;
            private String mgdbId;
            private String type;
            private int isShare;
            private long startTime;
            private long endTime;
            private String startTimeStr;
            private String commentaryTitle;
            private String commentaryImg;
            /**
             * Like ExplanationList, the selection state is kept on the entry and carried through
             * the Parcel as a byte.
             */
            private boolean select;
            private List<NarratorInfo> narratorInfo;

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getPrdpack_id() {
                return prdpack_id;
            }

            public void setPrdpack_id(String prdpack_id) {
                this.prdpack_id = prdpack_id;
            }

            public int getPricing_stage() {
                return pricing_stage;
            }

            public void setPricing_stage(int pricing_stage) {
                this.pricing_stage = pricing_stage;
            }

            public String getpID() {
                return pID;
            }

            public void setpID(String pID) {
                this.pID = pID;
            }

            public Tip getTip() {
                return tip;
            }

            public void setTip(Tip tip) {
                this.tip = tip;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public Image getImage() {
                return image;
            }

            public void setImage(Image image) {
                this.image = image;
            }

            public String getMgdbId() {
                return mgdbId;
            }

            public void setMgdbId(String mgdbId) {
                this.mgdbId = mgdbId;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public int getIsShare() {
                return isShare;
            }

            public void setIsShare(int isShare) {
                this.isShare = isShare;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public String getStartTimeStr() {
                return startTimeStr;
            }

            public void setStartTimeStr(String startTimeStr) {
                this.startTimeStr = startTimeStr;
            }

            public String getCommentaryTitle() {
                return commentaryTitle;
            }

            public void setCommentaryTitle(String commentaryTitle) {
                this.commentaryTitle = commentaryTitle;
            }

            public String getCommentaryImg() {
                return commentaryImg;
            }

            public void setCommentaryImg(String commentaryImg) {
                this.commentaryImg = commentaryImg;
            }

            /**
             * Returns the stored list or null. NarratorInfo is not Parcelable, and this list is
             * left out of the Parcel data.
             */
            public List<NarratorInfo> getNarratorInfo() {
                return narratorInfo;
            }

            public void setNarratorInfo(List<NarratorInfo> narratorInfo) {
                this.narratorInfo = narratorInfo;
            }

            /**
             * Returns 0 because no file descriptors are written.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes 16 values. Here tip is third, right after prdpack_id, while ExplanationList
             * writes it last. Each class's constructor follows its own writer, so the two orders
             * must not be mixed.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.duration);
                dest.writeString(this.prdpack_id);
                // A null tip is written as a null marker, and the constructor reads it back as
                // null at the same position.
                dest.writeParcelable(this.tip, flags);
                dest.writeInt(this.pricing_stage);
                dest.writeString(this.name);
                dest.writeString(this.subTitle);
                dest.writeString(this.pID);
                dest.writeString(this.mgdbId);
                dest.writeString(this.type);
                dest.writeInt(this.isShare);
                dest.writeLong(this.startTime);
                dest.writeLong(this.endTime);
                dest.writeString(this.startTimeStr);
                dest.writeString(this.commentaryTitle);
                dest.writeString(this.commentaryImg);
                // The flag is written last as a byte, 1 or 0, and read back as true for any
                // nonzero byte.
                dest.writeByte(this.select ? (byte) 1 : (byte) 0);
            }

            /**
             * Reads the 16 values in writer order: strings, then tip, then pricing_stage and so
             * on, down to the select byte.
             */
            protected CommentaryList(Parcel in) {
                this.duration = in.readString();
                this.prdpack_id = in.readString();
                // Tip's class loader lets readParcelable resolve the class name that
                // writeParcelable recorded.
                this.tip = in.readParcelable(Tip.class.getClassLoader());
                this.pricing_stage = in.readInt();
                this.name = in.readString();
                this.subTitle = in.readString();
                this.pID = in.readString();
                this.mgdbId = in.readString();
                this.type = in.readString();
                this.isShare = in.readInt();
                this.startTime = in.readLong();
                this.endTime = in.readLong();
                this.startTimeStr = in.readString();
                this.commentaryTitle = in.readString();
                this.commentaryImg = in.readString();
                this.select = in.readByte() != 0;
            }

            /**
             * The body's Parcel constructor passes this creator to createTypedArrayList to rebuild
             * the commentary list.
             */
            public static final Creator<CommentaryList> CREATOR = new Creator<CommentaryList>() {
                @Override
                public CommentaryList createFromParcel(Parcel source) {
                    return new CommentaryList(source);
                }

                @Override
                public CommentaryList[] newArray(int size) {
                    return new CommentaryList[size];
                }
            };
        }

        /**
         * A plain pair made of a portrait URL and a portrait name. It has no Parcel support, and
         * it is reached only through CommentaryList's narratorInfo.
         */
        public static class NarratorInfo {
            private String portraitUrl;
            private String portraitName;

            public String getPortraitUrl() {
                return portraitUrl;
            }

            public void setPortraitUrl(String portraitUrl) {
                this.portraitUrl = portraitUrl;
            }

            public String getPortraitName() {
                return portraitName;
            }

            public void setPortraitName(String portraitName) {
                this.portraitName = portraitName;
            }
        }


        /**
         * Returns 0 because no file descriptors are written. The nested Parcelables also report 0.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes 29 values in a fixed order. The strings and longs come first, followed by the
         * trailer list, the image, the tip, the photo list and the short video strings, with the
         * explanation and commentary lists last. Fields not written here come back as defaults.
         * Any field added here must be read at the same position in the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.pId);
            dest.writeString(this.title);
            dest.writeString(this.mgdbId);
            dest.writeString(this.description);
            dest.writeString(this.bgTitle);
            dest.writeString(this.bgBody);
            dest.writeLong(this.startTime);
            dest.writeLong(this.serviceTime);
            dest.writeLong(this.endTime);
            dest.writeString(this.roomId);
            // writeTypedList writes the element count and then each Trailer's own writeToParcel
            // output. A null list is written as a count of -1.
            dest.writeTypedList(this.trailers);
            dest.writeString(this.descTable);
            dest.writeString(this.padImg);
            dest.writeString(this.gameId);
            dest.writeString(this.contentTime);
            dest.writeString(this.period);
            dest.writeString(this.viceTitle);
            // writeParcelable records the ImgBean class name before its data, so the reader needs
            // a class loader that can find ImgBean.
            dest.writeParcelable(this.img, flags);
            dest.writeString(this.pageId);
            dest.writeString(this.prdpackId);
            // The tip goes after prdpackId and before photos. A null tip is written as a null
            // marker.
            dest.writeParcelable(this.tip, flags);
            // A string list is written as a count followed by its strings. A null list is written
            // as -1 and read back as null.
            dest.writeStringList(this.photos);
            dest.writeString(this.pricingStage);
            dest.writeString(this.activityType);
            dest.writeString(this.shortVideoImg);
            dest.writeString(this.shortVideoTitle);
            dest.writeString(this.shortVideoViceTitle);
            // Each list entry is written by its own class's writeToParcel. ExplanationList and
            // CommentaryList use different field orders, so each is rebuilt only through its own
            // CREATOR.
            dest.writeTypedList(this.explanationList);
            dest.writeTypedList(this.commentaryList);
        }

        /**
         * Needed for building the bean directly. The other constructor is used only when
         * rebuilding from a Parcel.
         */
        public WcBaseVideoBean() {
        }

        /**
         * Reads the 29 values in writer order. Fields that writeToParcel skips keep their Java
         * defaults, which are null, 0 or false.
         */
        protected WcBaseVideoBean(Parcel in) {
            this.pId = in.readString();
            this.title = in.readString();
            this.mgdbId = in.readString();
            this.description = in.readString();
            this.bgTitle = in.readString();
            this.bgBody = in.readString();
            this.startTime = in.readLong();
            this.serviceTime = in.readLong();
            this.endTime = in.readLong();
            this.roomId = in.readString();
            // Trailer.CREATOR rebuilds each element. A count of -1 yields null instead of an empty
            // list.
            this.trailers = in.createTypedArrayList(Trailer.CREATOR);
            this.descTable = in.readString();
            this.padImg = in.readString();
            this.gameId = in.readString();
            this.contentTime = in.readString();
            this.period = in.readString();
            this.viceTitle = in.readString();
            // ImgBean's class loader is used to resolve the class name recorded by
            // writeParcelable.
            this.img = in.readParcelable(ImgBean.class.getClassLoader());
            this.pageId = in.readString();
            this.prdpackId = in.readString();
            this.tip = in.readParcelable(Tip.class.getClassLoader());
            // createStringArrayList reverses writeStringList and returns null when -1 was written.
            this.photos = in.createStringArrayList();
            this.pricingStage = in.readString();
            this.activityType = in.readString();
            this.shortVideoImg = in.readString();
            this.shortVideoTitle = in.readString();
            this.shortVideoViceTitle = in.readString();
            // Explanation is read before commentary, matching the writer. Swapping the two would
            // feed one class's data to the other's constructor.
            this.explanationList = in.createTypedArrayList(ExplanationList.CREATOR);
            this.commentaryList = in.createTypedArrayList(CommentaryList.CREATOR);
        }

        /**
         * This creator is what Android uses to rebuild the body from a Parcel, for example when it
         * travels in a Bundle.
         */
        public static final Parcelable.Creator<WcBaseVideoBean> CREATOR = new Parcelable.Creator<WcBaseVideoBean>() {
            @Override
            public WcBaseVideoBean createFromParcel(Parcel source) {
                return new WcBaseVideoBean(source);
            }

            @Override
            public WcBaseVideoBean[] newArray(int size) {
                // Returns size null slots for the Parcel machinery to fill.
                return new WcBaseVideoBean[size];
            }
        };

        /**
         * Holds four public string fields with no accessors and no Parcel support. Nothing in this
         * file reads or writes it.
         */
        public static class TabStatus {
            public String isShow;
            public String mgdbId;
            public String period;
            public String tabType;
        }
    }

}
