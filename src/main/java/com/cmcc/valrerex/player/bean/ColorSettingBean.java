package com.cmcc.valrerex.player.bean;

/**
 * One bullet-comment colour choice: its name (hex digits), its colour resource and whether it is
 * the selected one.
 */
public class ColorSettingBean {
    private String name;
    private int color;
    private boolean select;

    public ColorSettingBean(String name, int color, boolean select) {
        this.name = name;
        this.color = color;
        this.select = select;
    }

    public String getName() {
        return name;
    }

    public int getColor() {
        return color;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
