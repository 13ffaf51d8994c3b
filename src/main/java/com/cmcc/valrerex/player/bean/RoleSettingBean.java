package com.cmcc.valrerex.player.bean;

/**
 * One role a bullet comment can be sent as: a star's name and cover image address.
 */
public class RoleSettingBean {
    private String name;
    private String cover;

    public RoleSettingBean(String name, String cover) {
        this.name = name;
        this.cover = cover;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }
}
