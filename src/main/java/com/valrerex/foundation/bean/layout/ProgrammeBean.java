/*
 * Converts one ProgrammeData into a display item for a layout. The constructor hands the DTO to
 * transform, which copies its fields and derives the four cover URLs; the Programme interface
 * methods then expose the ID, the V2 type code and the name. A null DTO leaves every field at its
 * default. Setters let callers replace gkeUserid, longInfo and relationType afterwards.
 */
package com.valrerex.foundation.bean.layout;

import android.text.TextUtils;

import com.valrerex.foundation.bean.Programme;
import com.valrerex.foundation.bean.arouter.Action;
import com.valrerex.foundation.data.layout.ProgrammeData;

import java.io.Serializable;

public class ProgrammeBean extends ItemBean<ProgrammeData> implements Programme {
    //内容id
    private String pID;
    //内容名称
    private String name;

    //主标题
    private String title;
    //子标题
    private String subTitle;
    //节目类别 0:视频1:歌曲2:彩铃
    private String programType;
    //节目类型 03:视频
    private String programTypeV2;
    //发布时间
    private String publishTime;
    //节目id
    private String assetID;
    //详情
    private String detail;
    //视频类型
    private String videoType;
    //内容作者
    private String author;
    //内容作者ID
    private String gkeUserid;
    //内容sign
    private String sign;
    //关系类型
    private String relationType;
    //大小
    private long mediaSize;
    //评分
    private String score;
    //时长
    private String duration;
    //更新集数
    private String updateEP;
    //水印角标
    private String tip;
    private String tipCode;
    //红点角标
    private String showTip;
    private String showTipCode;
    //内容长图
    private LongInfo longInfo;

    //内容生命周期上线时间
    public long startTime;
    //内容生命周期下线时间
    public long endTime;

    public ProgrammeBean(ProgrammeData dto) {
        super(dto);
        if (dto == null) return;
        // Needed here because the ItemBean constructor does not read the DTO.
        transform(dto);
    }

    public String getGkeUserid() {
        return gkeUserid;
    }

    public void setGkeUserid(String gkeUserid) {
        this.gkeUserid = gkeUserid;
    }

    public String getTip() {
        return tip;
    }

    public String getTipCode() {
        return tipCode;
    }


    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getProgramType() {
        return programType;
    }

    public String getProgramTypeV2() {
        return programTypeV2;
    }

    public String getpID() {
        return pID;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getAssetID() {
        return assetID;
    }

    public String getDetail() {
        return detail;
    }

    public String getVideoType() {
        return videoType;
    }

    public long getMediaSize() {
        return mediaSize;
    }

    public String getScore() {
        return score;
    }

    public String getDuration() {
        return duration;
    }

    public String getUpdateEP() {
        return updateEP;
    }

    /**
     * Returns the same field as ItemBean.getActionProbe.
     */
    public com.valrerex.foundation.bean.arouter.Action getAction() {
        return action;
    }

    public String getShowTipCode() {
        return showTipCode;
    }

    public String getShowTip() {
        return showTip;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public LongInfo getLongInfo() {
        return longInfo;
    }

    public void setLongInfo(LongInfo longInfo) {
        this.longInfo = longInfo;
    }


    public String getAuthor() {
        return author;
    }


    public String getSign() {
        return sign;
    }

    public String getRelationType() {
        return relationType;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    @Override
    public void transform(ProgrammeData dto) {
        if (dto == null) return;
        name = dto.name;
        // Prefers the low-resolution horizontal picture and falls back to the high one when it is
        // null or empty; for example lowResolutionH "" and highResolutionH "h.jpg" gives "h.jpg".
        // With no pics at all the cover becomes an empty string, not null.
        landscapeCover =dto.pics==null?"": (TextUtils.isEmpty(dto.pics.lowResolutionH) ? dto.pics.highResolutionH : dto.pics.lowResolutionH);
        portraitCover = dto.pics==null?"":(TextUtils.isEmpty(dto.pics.lowResolutionV) ? dto.pics.highResolutionV : dto.pics.lowResolutionV);
        // The high-resolution covers take the high picture as is, with no fallback, so they can be
        // null even when pics exists.
        highLandscapeCover =dto.pics==null?"": dto.pics.highResolutionH;
        highPortraitCover = dto.pics==null?"":dto.pics.highResolutionV;

        title = dto.title;
        programType = dto.programType;
        programTypeV2 = dto.programTypeV2;
        pID = dto.pID;
        publishTime = dto.publishTime;
        assetID = dto.assetID;
        detail = dto.detail;
        videoType = dto.videoType;
        mediaSize = dto.mediaSize;
        score = dto.score;
        duration = dto.duration;
        updateEP = dto.updateEP;
        subTitle = dto.subTitle;
        // tip and tipCode come as a pair from one object; when it is absent they keep their
        // previous values instead of being cleared, which matters if transform runs again on the
        // same bean.
        if (dto.tip != null) {
            tip = dto.tip.msg;
            tipCode = dto.tip.code;
        }
        // Same pairing and keep-old-value rule for the red-dot tip.
        if (dto.showTip != null) {
            showTip = dto.showTip.msg;
            showTipCode = dto.showTip.code;
        }

        // These fields hold the same Action and Actions objects as the DTO, not copies.
        action = dto.action;
        actions = dto.actions;
        startTime = dto.startTime;
        endTime = dto.endTime;

        author = dto.author;
        gkeUserid = dto.gkeUserid;
        sign = dto.sign;
        relationType = dto.relationType;
    }

    @Override
    public String getPId() {
        // Same value as getpID, exposed under the Programme interface name.
        return pID;
    }

    @Override
    public String getProgrammeType() {
        // Returns the V2 type, not programType, so interface callers get the newer type code.
        return this.programTypeV2;
    }

    @Override
    public String getName() {
        return this.name;
    }

    /**
     * 内容长图
     */
    public static class LongInfo implements Serializable {
        public Action getAction() {
            return action;
        }

        public void setAction(Action action) {
            this.action = action;
        }

        private Action action;

    }
}
