/*
 * Turns a membership response into a UserMemberInfo and writes the chosen user type and validity
 * onto the active account. A result is produced only when resultCode is "SUCCESS" and memberInfo
 * carries a memberTerm object with keys left after filtering. Every other path, including any
 * caught exception, returns null.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.util;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.message.GlobalParam;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.UserMemberInfo;

import org.json.JSONObject;

public class UserMemberUtil {

    public static UserMemberInfo handleUserMemberInfo(JSONObject je) {
        JSONObject json = je;
        UserMemberInfo info = null;
        try {
            if (json != null && "SUCCESS".equals(json.optString("resultCode"))) {
                // A memberInfo value that is not a JSONObject throws ClassCastException here, and
                // the catch turns it into a null result.
                JSONObject optJSONObject = (JSONObject) json.opt("memberInfo");
                if (optJSONObject != null) {
                    JSONObject optJSONObject2 = (JSONObject) optJSONObject.opt("memberTerm");
                    int i = 0;
                    if (optJSONObject2 != null) {
                        // The keys in both filter lists are removed from memberTerm itself, so the
                        // caller's JSON is changed; if only such keys were present, the key check
                        // below fails and null is returned.
                        for (String str : GlobalParam.MEMBER_PPSPORT) {
                            if (optJSONObject2.has(str)) {
                                optJSONObject2.remove(str);
                            }
                        }
                        for (String str2 : GlobalParam.MEMBER_UNMEMBER) {
                            if (optJSONObject2.has(str2)) {
                                optJSONObject2.remove(str2);
                            }
                        }
                    }
                    if (!(optJSONObject2 == null || optJSONObject2.keys() == null || !optJSONObject2.keys().hasNext())) {
                        String defaultType = "diamond";
                        String validaty = null;
                        // The first type in MEMBER_TYPE_STRS order with a non-empty value wins; if
                        // none has one, defaultType stays "diamond" and validaty holds the last
                        // optString result, the empty string (null if the list is empty).
                        for (String type : GlobalParam.MEMBER_TYPE_STRS) {
                            validaty = optJSONObject2.optString(type);
                            if (!TextUtils.isEmpty(validaty)) {
                                defaultType = type;
                                break;
                            }
                        }
                        // The chosen type is mapped through the memberType JSON; a type missing
                        // there gives null, which equals no item below.
                        String memberTypeStr = (String) new JSONObject(GlobalParam.memberType).opt(defaultType);
                        // user type stays 0 when the member type is not in the list
                        for (int index = 0; index < GlobalParam.MEMBER_TYPE_ITEM_STR.length; index++) {
                            // Example: a memberTypeStr equal to the third item gives i = 2, stored
                            // as the string "2".
                            if (GlobalParam.MEMBER_TYPE_ITEM_STR[index].equals(memberTypeStr)) {
                                i = index;
                                break;
                            }
                        }

                        // The account is updated before info is built, so both carry the same type
                        // and validity; an empty validity leaves the account's stored value as it
                        // was.
                        User user = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
                        user.setUserType(i + "");
                        if (!TextUtils.isEmpty(validaty)) {
                            user.setMemberValidity(validaty);
                        }

                        info = new UserMemberInfo();
                        info.setMemberType(memberTypeStr);
                        info.setUserType(i + "");
                        info.setValidate(validaty);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
}
