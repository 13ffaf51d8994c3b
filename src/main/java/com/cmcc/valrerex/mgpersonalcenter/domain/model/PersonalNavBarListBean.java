/*
 * Plain mutable holder for one navigation entry. It is filled field by field through its setters
 * and read back through its getters, with no validation. No field has a default, so any value
 * never set stays null.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.model;

import com.cmcc.valrerex.foundation.router.bean.ActionBean;

/**
 * One nav-bar entry of the personal center page (compStyle NAV_BAR-07). type comes from the
 * entry's extraData; "VIP" marks the member entry.
 */
public class PersonalNavBarListBean {
    private String name;
    private String title;
    private String subTitle;
    private String type;
    /**
     * This is the router package's ActionBean, not the nested ActionBean of PersonalDynamicBean.
     * The setter stores the reference it is given.
     */
    private ActionBean actionBean;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ActionBean getActionBean() {
        return actionBean;
    }

    public void setActionBean(ActionBean actionBean) {
        this.actionBean = actionBean;
    }
}
