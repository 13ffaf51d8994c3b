/*
 * Turns an action type plus optional page, content and location values into a new ActionBean,
 * reached through one lazily created shared instance. The shorter getAction overloads pass null
 * for the missing arguments and end in the four-argument form.
 */
package com.cmcc.valrerex.foundation.router;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.router.bean.ActionBean;

public class ActionHolder {

    private ActionHolder() {
    }

    /**
     * Class initialization creates holder once, on the first getInstance call.
     */
    private static class Holder {
        protected static ActionHolder holder = new ActionHolder();
    }

    public static ActionHolder getInstance() {
        return Holder.holder;
    }

    public ActionBean getActionByType(String actionType) {
        if (TextUtils.isEmpty(actionType)) {
            return new ActionBean();
        }
        ActionBean actionBean = new ActionBean();
        actionBean.type = actionType;
        return actionBean;
    }

    public ActionBean getAction(String actionType, String pageId) {
        return getAction(actionType, pageId, null);
    }

    public ActionBean getAction(String actionType, String pageId, String contentID) {
        return getAction(actionType, pageId, contentID, null);
    }

    public ActionBean getAction(String actionType, String pageId, String contentID, String location) {
        // A null or empty type yields an ActionBean left at its defaults rather than null.
        if (TextUtils.isEmpty(actionType)) {
            return new ActionBean();
        }
        ActionBean actionBean = new ActionBean();
        actionBean.type = actionType;

        // pageID is only carried for the new-page jump
        if (ActionTypeHolder.JUMP_INNER_NEW_PAGE.equals(actionType) && !TextUtils.isEmpty(pageId)) {
            actionBean.params.pageID = pageId;
        }

        // Null or empty contentID and location become empty strings.
        actionBean.params.contentID = TextUtils.isEmpty(contentID) ? "" : contentID;

        actionBean.params.location = TextUtils.isEmpty(location) ? "" : location;

        return actionBean;
    }
}
