/*
 * Holds two Action slots, defaultAction and CRBTAction, behind plain getters and setters. Both
 * stay null until their setter is called.
 */
package com.valrerex.foundation.bean.arouter;

public class Actions {
    private Action defaultAction;
    private Action CRBTAction;

    public Action getDefaultAction() {
        return defaultAction;
    }

    public void setDefaultAction(Action defaultAction) {
        this.defaultAction = defaultAction;
    }

    public Action getCRBTAction() {
        return CRBTAction;
    }

    public void setCRBTAction(Action CRBTAction) {
        this.CRBTAction = CRBTAction;
    }

}
