/*
 * Read-only description of one tab: title, icon, position index, default and activated text
 * colours, a management icon, an id and an Action. No setters are present.
 */
package com.valrerex.foundation.bean.config;

import com.valrerex.foundation.bean.arouter.Action;

public class TabMenu {

    private String title;
    private String icon;
    /**
     * An int that defaults to 0 when never assigned, which cannot be told apart from a real first
     * position.
     */
    private int index;
    private String defaultTextColor;
    private String activatedTextColor;
    /**
     * Both this flag and recommendable are strings, so they must be compared as text, not as
     * booleans or ints.
     */
    private String deletable;   // 是否可删除，0:不可删除，1:可删除
    private String recommendable;   // 是否是推荐频道，0:用户订阅的，1:可推荐
    private String manageIcon;
    private String id;
    private Action action;

    public String getTitle() {
        return title;
    }

    public int getIndex() {
        return index;
    }

    public String getIcon() {
        return icon;
    }

    public String getDefaultTextColor() {
        return defaultTextColor;
    }

    public String getActivatedTextColor() {
        return activatedTextColor;
    }

    public String getDeletable() {
        return deletable;
    }

    public String getRecommendable() {
        return recommendable;
    }

    public String getManageIcon() {
        return manageIcon;
    }

    public String getId() {
        return id;
    }

    public Action getAction() {
        return action;
    }
}
