/*
 * Holds one row entry as plain fields, each with a getter and a setter. Setters assign without
 * checking, so the JSON objects passed to setPics, setTip and setExtraData are the same objects
 * the getters later return.
 */
package com.cmcc.valrerex.layout.mainfragment.adapter.bean;

import org.json.JSONObject;

/**
 * One entry of a horizontal row (works, programmes, welfare): the item's name, its "pics" and
 * "tip" objects and its text fields as the sections read them from the server's "data" array.
 * A header entry carries only the section's extraData.
 */
public class HorizontalItemBean {

    /**
     * Every field starts as null and stays null until it is set, so code that reads these fields
     * must allow for null.
     */
    private String name;
    private JSONObject pics;
    private String score;
    private String subTitle;
    private JSONObject tip;
    private String duration;
    private String updateEP;
    private String programType;
    /**
     * On a header entry this is the field that gets filled, and the item fields stay null.
     */
    private JSONObject extraData;

    public HorizontalItemBean() {
    }

    /**
     * Sets only the name, pictures and score. Subtitle, tip, duration, update episode, programme
     * type and extraData stay null.
     */
    public HorizontalItemBean(String name, JSONObject pics, String score) {
        this.name = name;
        this.pics = pics;
        this.score = score;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public JSONObject getPics() {
        return pics;
    }

    public void setPics(JSONObject pics) {
        this.pics = pics;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public JSONObject getTip() {
        return tip;
    }

    public void setTip(JSONObject tip) {
        this.tip = tip;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getUpdateEP() {
        return updateEP;
    }

    public void setUpdateEP(String updateEP) {
        this.updateEP = updateEP;
    }

    public String getProgramType() {
        return programType;
    }

    public void setProgramType(String programType) {
        this.programType = programType;
    }

    public JSONObject getExtraData() {
        return extraData;
    }

    public void setExtraData(JSONObject extraData) {
        this.extraData = extraData;
    }
}
