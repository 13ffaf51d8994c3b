package com.valrerex.foundation.bean.player;

import com.valrerex.foundation.bean.arouter.Action;
import com.valrerex.foundation.data.content.ContentInfoData;
import com.valrerex.foundation.data.content.EpisodeData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContentInfoBean implements Serializable {
    private String author;//作者/杂志

    private String actors;//   演员
    private String area;//   地区/国籍
    private String assetID;//  assetID
    private String epsID;//  视频： epsID
    private String epsAssetID;//  视频： epsAssetID
    private String year;//  年份
    private String contentStyle;//  内容样式
    private String cpName;//  cpName
    private String director;//  主持人/导演
    private String detail;//  简介
    private int epsCount;//   总集数
    /**
     * Kept as a string apart from the int epsCount; the two are copied from separate getters and
     * never compared here.
     */
    private String totalCount;//  实际总集数
    private String name;//      名称
    private String programType;// 视频：00 音乐：01

    private String programTypeV2;// 视频：03


    private String score;//       评分
    private String publishTime;//   发布时间
    /**
     * Filled from getStateTime, a source separate from publishTime even though both carry the same
     * label.
     */
    private String stateTime;//   发布时间


    private String updateEP;//     更新集数/健康说明
    private String mpId;//     mpid
    private String tip;//  tip
    private String tipCode;//  tip
    private PlayingBean playing;//   playing
    private String prdPackId;//    套餐productId
    /**
     * Only the low-resolution horizontal picture is used, with no fallback to high resolution as
     * ProgrammeBean has; null when pics is absent.
     */
    private String landscapeCover;
    private String portraitCover;
    private String way;//    收费方式// 1：免费，0：VIP
    private String KEYWORDS;//    KEYWORDS

    private String pricing_stage;//    收费方式// 1：免费，0：VIP
    private CopyRightVo copyRightVo;
    private List<Episode> episodeData;//  数据(视频/音乐)---->分集数据

    /**
     * Built from the star data; null, not empty, when that list is absent.
     */
    private List<Actor> star;
    private String bookId;//电子书

    /**
     * A null response, or one with no inner data, leaves every field at its default, null or 0,
     * and the getters still work.
     */
    public ContentInfoBean(ContentInfoData data) {
        if (data == null || data.getData() == null) {
            return;
        }

        ContentInfoData.ContentData dataData = data.getData();
        author = dataData.getAuthor();


        actors = dataData.getActor();
        area = dataData.getArea();
        assetID = dataData.getAssetID();

        epsID = dataData.getEpsID();
        epsAssetID = dataData.getEpsAssetID();
        year = dataData.getYear();
        contentStyle = dataData.getContentStyle();
        cpName = dataData.getCpName();

        director = dataData.getDirector();
        detail = dataData.getDetail();
        epsCount = dataData.getEpsCount();
        totalCount = dataData.getTotalCount();
        name = dataData.getName();


        programType = dataData.getProgramType();
        programTypeV2 = dataData.getProgramTypeV2();


        score = dataData.getScore();
        publishTime = dataData.getPublishTime();
        stateTime = dataData.getStateTime();
        updateEP = dataData.getUpdateEP();
        mpId = dataData.getMpId();


        // tip and tipCode are read from one tip object, so both are set or both stay null.
        if (dataData.getTip() != null) {
            tip = dataData.getTip().getMsg();
            tipCode = dataData.getTip().getCode();
        }

        // PlayingBean reads its argument without a null check, so this guard keeps a missing
        // playing item from throwing.
        if (dataData.getPlaying() != null) {
            playing = new PlayingBean(dataData.getPlaying());
        }

        prdPackId = dataData.getPrdPackId();

        // Both covers come from one pics object; when it is missing both stay null.
        if (dataData.getPics() != null) {
            landscapeCover = dataData.getPics().getLowResolutionH();
            portraitCover = dataData.getPics().getLowResolutionV();
        }

        way = dataData.getWay();
        KEYWORDS = dataData.getKEYWORDS();
        pricing_stage = dataData.getPricing_stage();

        if (dataData.getCopyRightVo() != null) {
            copyRightVo = new CopyRightVo(dataData.getCopyRightVo());
        }

        // Pre-sizes the list to the source size and converts each entry in order; for example
        // three EpisodeData entries give three Episodes at indexes 0 to 2. An empty source gives
        // an empty list, a null source leaves episodeData null.
        if (dataData.getDatas() != null) {
            episodeData = new ArrayList<>(dataData.getDatas().size());
            for (EpisodeData epdata :
                    dataData.getDatas()) {
                episodeData.add(new Episode(epdata));
            }
        }
        // Same pattern for stars; each Actor tolerates a null element by leaving its own fields
        // null.
        if (dataData.getStar() != null) {
            star = new ArrayList<>(dataData.getStar().size());
            for (ContentInfoData.ContentData.StarData epdata : dataData.getStar()) {
                star.add(new Actor(epdata));
            }
        }

        bookId=dataData.getBookId();


    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getStateTime() {
        return stateTime;
    }

    public void setStateTime(String stateTime) {
        this.stateTime = stateTime;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getMpId() {
        return mpId;
    }

    public void setMpId(String mpId) {
        this.mpId = mpId;
    }


    /**
     * Returns the stored list itself, so changes made by the caller show up in this bean.
     */
    public List<Episode> getEpisodeData() {
        return episodeData;
    }

    /**
     * Replaces the whole episode list; the parameter is named contentData but is stored as
     * episodeData.
     */
    public void setEpisodeData(List<Episode> contentData) {
        this.episodeData = contentData;
    }

    public String getProgramTypeV2() {
        return programTypeV2;
    }

    public void setProgramTypeV2(String programTypeV2) {
        this.programTypeV2 = programTypeV2;
    }

    public String getLandscapeCover() {
        return landscapeCover;
    }

    public void setLandscapeCover(String landscapeCover) {
        this.landscapeCover = landscapeCover;
    }

    public String getPortraitCover() {
        return portraitCover;
    }

    public void setPortraitCover(String portraitCover) {
        this.portraitCover = portraitCover;
    }

    public List<Actor> getStar() {
        return star;
    }

    public void setStar(List<Actor> star) {
        this.star = star;
    }


    public String getKEYWORDS() {
        return KEYWORDS;
    }

    public void setKEYWORDS(String KEYWORDS) {
        this.KEYWORDS = KEYWORDS;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAssetID() {
        return assetID;
    }

    public void setAssetID(String assetID) {
        this.assetID = assetID;
    }

    public String getEpsID() {
        return epsID;
    }

    public void setEpsID(String epsID) {
        this.epsID = epsID;
    }

    public String getEpsAssetID() {
        return epsAssetID;
    }

    public void setEpsAssetID(String epsAssetID) {
        this.epsAssetID = epsAssetID;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getContentStyle() {
        return contentStyle;
    }

    public void setContentStyle(String contentStyle) {
        this.contentStyle = contentStyle;
    }

    public String getCpName() {
        return cpName;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /**
     * Stays 0 when the constructor got no inner data.
     */
    public int getEpsCount() {
        return epsCount;
    }

    public void setEpsCount(int epsCount) {
        this.epsCount = epsCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProgramType() {
        return programType;
    }

    public void setProgramType(String programType) {
        this.programType = programType;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getUpdateEP() {
        return updateEP;
    }

    public void setUpdateEP(String updateEP) {
        this.updateEP = updateEP;
    }

    public PlayingBean getPlaying() {
        return playing;
    }

    public void setPlaying(PlayingBean playing) {
        this.playing = playing;
    }

    public String getPrdPackId() {
        return prdPackId;
    }

    public void setPrdPackId(String prdPackId) {
        this.prdPackId = prdPackId;
    }


    public String getWay() {
        return way;
    }

    public void setWay(String way) {
        this.way = way;
    }

    /**
     * A field separate from way, copied from its own source getter, though both carry the same
     * label.
     */
    public String getPricing_stage() {
        return pricing_stage;
    }

    public void setPricing_stage(String pricing_stage) {
        this.pricing_stage = pricing_stage;
    }

    public CopyRightVo getCopyRightVo() {
        return copyRightVo;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getTipCode() {
        return tipCode;
    }

    public void setTipCode(String tipCode) {
        this.tipCode = tipCode;
    }

    public void setCopyRightVo(CopyRightVo copyRightVo) {
        this.copyRightVo = copyRightVo;
    }


    /**
     * ====================================子数据==================================================
     */

    public static class CopyRightVo implements Serializable {
        private String area;
        private String beginDate;
        private String copyRightObjectID;
        private String endDate;
        private String terminal;

        CopyRightVo(ContentInfoData.ContentData.CopyRightVoData data) {
            this.area = data.getArea();
            this.beginDate = data.getBeginDate();
            this.copyRightObjectID = data.getCopyRightObjectID();
            this.endDate = data.getEndDate();
            this.terminal = data.getTerminal();
        }

        public String getTerminal() {
            return terminal;
        }

        public void setTerminal(String terminal) {
            this.terminal = terminal;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getBeginDate() {
            return beginDate;
        }

        public void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getCopyRightObjectID() {
            return copyRightObjectID;
        }

        public void setCopyRightObjectID(String copyRightObjectID) {
            this.copyRightObjectID = copyRightObjectID;
        }
    }

    /**
     * One star entry holding career, name, photo, star ID and jump action, built from StarData.
     */
    public static class Actor implements Serializable {
        public Action getAction() {
            return action;
        }

        public void setAction(Action action) {
            this.action = action;
        }

        private Action action;
        private String career;
        private String name;
        private String img;//明星照片宽屏
        private String starId;//明星ID

        /**
         * A null StarData gives an Actor with every field null instead of throwing, so a null
         * element in the star list still yields an entry.
         */
        Actor(ContentInfoData.ContentData.StarData epdata) {
            if (epdata == null) return;

            this.career = epdata.getCareer();
            this.name = epdata.getName();
            this.img = epdata.getImg();
            this.starId = epdata.getStarId();
            this.action = epdata.getAction();
        }

        public String getCareer() {
            return career;
        }

        public void setCareer(String career) {
            this.career = career;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getStarId() {
            return starId;
        }

        public void setStarId(String starId) {
            this.starId = starId;
        }
    }


    /**
     * One episode of the content, holding its tip pair, duration, name, ID and low-resolution
     * covers.
     */
    public static class Episode implements Serializable {
        private String tip;
        private String tipCode;
        private String duration;//时长
        private String name;//标题
        private String pId;
        private String landscapeCover;
        private String portraitCover;

        /**
         * Null-tolerant like Actor; the tip pair and the covers each come from one nested object
         * and stay null when it is absent.
         */
        Episode(EpisodeData data) {
            if (data == null) {
                return;
            }
            if (data.getTip() != null) {
                tip = data.getTip().getMsg();
                tipCode = data.getTip().getCode();
            }
            duration = data.getDuration();
            name = data.getName();
            pId = data.getPID();
            if (data.getPics() != null) {
                // Low-resolution pictures only, matching the outer bean's cover rule.
                landscapeCover = data.getPics().getLowResolutionH();
                portraitCover = data.getPics().getLowResolutionV();
            }
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }


        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public String getTipCode() {
            return tipCode;
        }

        public void setTipCode(String tipCode) {
            this.tipCode = tipCode;
        }

        public String getpId() {
            return pId;
        }

        public void setpId(String pId) {
            this.pId = pId;
        }

        public String getLandscapeCover() {
            return landscapeCover;
        }

        public void setLandscapeCover(String landscapeCover) {
            this.landscapeCover = landscapeCover;
        }

        public String getPortraitCover() {
            return portraitCover;
        }

        public void setPortraitCover(String portraitCover) {
            this.portraitCover = portraitCover;
        }
    }


    /**
     * The playing entry of the content: duration, name, ID, preview picture list and its own tip
     * pair.
     */
    public static class PlayingBean implements Serializable {
        private String duration;
        private String name;
        private String pID;
        private List<String> previewPicture;
        private String tip;
        private String tipCode;


        /**
         * Requires non-null data, as the outer constructor ensures; unlike Episode and Actor it
         * has no null guard.
         */
        PlayingBean(ContentInfoData.ContentData.PlayingData data) {
            duration = data.getDuration();
            name = data.getName();
            pID = data.getPID();
            previewPicture = data.getPreviewPicture();

            if (data.getTip() != null) {
                tip = data.getTip().getMsg();
                tipCode = data.getTip().getCode();
            }
        }

        public String getPID() {
            return pID;
        }

        public void setPID(String pID) {
            this.pID = pID;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getTip() {
            return tip;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }


        /**
         * Returns the stored list, not a copy, so a caller that changes it changes this bean.
         */
        public List<String> getPreviewPicture() {
            return previewPicture;
        }

        public void setPreviewPicture(List<String> previewPicture) {
            this.previewPicture = previewPicture;
        }

        public String getTipCode() {
            return tipCode;
        }

        public void setTipCode(String tipCode) {
            this.tipCode = tipCode;
        }
    }


}
