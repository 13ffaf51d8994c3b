package com.cmcc.valrerex.foundation.share;

import com.cmcc.valrerex.foundation.router.bean.ActionBean;

/**
 * One extra entry of the share panel, configured on the server under the global setting
 * SHARE_POPUP_ITEMS as a JSON array of {"title": "...", "icon": "<image url>", "action": {...}}.
 * A tap routes the action, with the shared content added to its extra map.
 */
public class ShareItemCommonBean {
    private String title;
    private String icon;
    private ActionBean action;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public ActionBean getAction() {
        return action;
    }
}
