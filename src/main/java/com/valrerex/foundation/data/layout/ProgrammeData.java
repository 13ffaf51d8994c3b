package com.valrerex.foundation.data.layout;

import com.valrerex.foundation.bean.arouter.Action;
import com.valrerex.foundation.bean.arouter.Actions;
import com.valrerex.foundation.data.Copyright;
import com.valrerex.foundation.data.PicsData;
import com.valrerex.foundation.data.Tip;

import java.util.List;

public class ProgrammeData implements ItemData {

    public String name;

    /**
     * mcms节目类型
     */
    public String programType;
    public String programTypeV2;
    public String contentStyle;

    public String duration;           //时长
    public Action action;             //点击事件
    /**
     * Both a single Action and an Actions value are held; nothing here chooses between them.
     */
    public Actions actions;
    public PicsData pics;             //图片
    public Tip tip;                   //Tip标识
    public String videoType;          //是长视频还是短视频
    public String author;
    public String actor;
    public String detail;             //描述
    public String title;              //标题
    public String subTitle;           //副标题
    /**
     * Start and end times are longs; this class fixes no unit for them.
     */
    public long startTime;
    public long endTime;
    public Tip showTip;               //Tip标识

    public String pID;
    public String updateV;
    public String updateEP;

    public String sign;
    public String auth;
    public String score;
    public String type;
    public String publishTime;
    public String updateTimeDesc;
    public String pricing_stage;
    public String contentType;
    public long mediaSize;
    public String relationType;
    /**
     * A list of area strings; null when not set.
     */
    public List<String> fitArea;


    /**
     * assetID, vomsID and pID sit side by side as separate strings; the class does not relate or
     * check them.
     */
    public String assetID;
    public String vomsID;
    public String director;
    public String year;
    public Copyright copyRightVo;
    public String gkeUserid;
}
