/*
 * One autocomplete suggestion: a suggestion string and an info string set at construction, plus an
 * ordering number, a type flag and an optional program-guide item that are set afterwards.
 */
package com.cmcc.valrerex.search.bean;

/**
 * 关键字联想bean
 */
public class AutoCompleteBean {

    public int type;                       //0 无，1表示有专辑
    /**
     * Program-guide entry for this suggestion, read together with type; it stays null unless
     * assigned directly.
     */
    public EpgResultBean.EpgItemBean epgItem;

    private String suggest;
    private String info;
    private int ordinal;       //专辑排序

    /**
     * Leaves ordinal at 0 until setOrdinal is called; type and epgItem are public fields assigned
     * directly.
     */
    public AutoCompleteBean(String suggest, String info) {
        this.suggest = suggest;
        this.info = info;
    }

    public String getSuggest() {
        return suggest;
    }

    public String getInfo() {
        return info;
    }

    public int getOrdinal() {
        return ordinal;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setOrdinal(int ordinal) {
        this.ordinal = ordinal;
    }
}
