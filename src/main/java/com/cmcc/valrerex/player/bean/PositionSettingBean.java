package com.cmcc.valrerex.player.bean;

/**
 * One bullet-comment position choice: the position code, its icon, its type name and whether it is
 * the selected one.
 */
public class PositionSettingBean {
    private int position;
    private int drawable;
    private String type;
    private boolean select;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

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
