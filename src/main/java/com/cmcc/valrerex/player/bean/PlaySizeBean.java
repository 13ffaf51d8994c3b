package com.cmcc.valrerex.player.bean;

/**
 * One picture-size choice of the player menu: its label and whether it is the selected one.
 */
public class PlaySizeBean {
    private String type;
    private boolean select;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
