/*
 * Builds router Action objects from a type string plus optional page, content and location values.
 * The shorter getAction overloads pass null down to the four-argument form. A null or empty type
 * always gives a fresh, unfilled Action.
 */
package com.valrerex.capability.router;

import android.text.TextUtils;

import com.valrerex.foundation.bean.arouter.Action;

public class ActionHolder {

    public static Action getActionByType(String type) {
        if (TextUtils.isEmpty(type)) {
            return new Action();
        }
        Action action = new Action();
        action.type = type;
        return action;
    }

    public static Action getAction(String type, String pageID) {
        return getAction(type, pageID, null);
    }

    public static Action getAction(String type, String pageID, String contentId) {
        return getAction(type, pageID, contentId, null);
    }

    public static Action getAction(String type, String pageID, String contentId, String location) {
        if (TextUtils.isEmpty(type)) {
            return new Action();
        }
        Action action = new Action();
        action.type = type;
        // pageID is set only for "JUMP_INNER_NEW_PAGE" with a non-empty pageID. Example:
        // getAction("OPEN", "p1") leaves pageID unset.
        if ("JUMP_INNER_NEW_PAGE".equals(type) && !TextUtils.isEmpty(pageID)) {
            action.params.pageID = pageID;
        }
        // Null or empty contentId and location become "", so these two fields are never null after
        // this method.
        action.params.contentID =TextUtils.isEmpty(contentId)?"":contentId;
        action.params.location = TextUtils.isEmpty(location)? "":location;
        return action;
    }

}
