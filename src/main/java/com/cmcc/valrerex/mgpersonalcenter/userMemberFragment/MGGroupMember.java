/*
 * Maps each component JSON in a member-center group to a section by its compType and compStyle,
 * returning null for any pair not handled. Login, ad, label, slider and several member-center
 * styles each get their own section type. Two branches add conditions beyond the style: AD-03 also
 * checks the component's userType against the current user, and MEMBER_CENTER_DIAMOND checks the
 * androidVersion flag. LABEL accepts any compStyle.
 */
package com.cmcc.valrerex.mgpersonalcenter.userMemberFragment;

import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGPage;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.mainfragment.LabelSection;
import com.cmcc.valrerex.layout.mainfragment.PersonalCenterRecommendSection;
import com.cmcc.valrerex.mgpersonalcenter.sportFragment.SportAdSection;

import org.json.JSONArray;
import org.json.JSONObject;

public class MGGroupMember extends MGGroup {
    public MGGroupMember(NetworkManager networkManager, JSONObject section, JSONObject initParam, MGPage page) {
        super(networkManager, section, initParam, page);
    }

    @Override
    protected MGSection sectionFromComponent(JSONObject comp) {
        MGSection member = null;
        if ("LOGIN".equals(comp.optString("compType"))) {
            if ("LOGIN-01".equals(comp.optString("compStyle"))) {
                member = new UserMessageSection(getNetworkManager(), comp, this.initParams, this);
            }
        } else if ("AD".equals(comp.optString("compType"))) {
            if ("AD-03".equals(comp.optString("compStyle"))) {
                // The ad is built when userType is missing, or when the array's JSON text contains
                // "ALL" or the current user's type. This is a substring test on the whole text;
                // for example, ["A","B"] matches a user type of "A".
                JSONArray userType = comp.optJSONArray("userType");
                if (userType == null || userType.toString().contains("ALL") || userType.toString().contains(UserService.getInstance(ApplicationContext.application).getUserType())) {
                    member = new SportAdSection(getNetworkManager(), comp, initParams, this);
                }
            }
        } else if ("MEMBER_CENTER".equals(comp.optString("compType"))) {
            //权益
            if ("MEMBER_CENTER_PRIVILEGE".equals(comp.optString("compStyle"))) {
                // MEMBER_CENTER_PRIVILEGE components become the single horizontal image row.
                member = new HorizontalScrollViewSection(getNetworkManager(), comp, this.initParams, this);
            } else if (comp.optString("compStyle").equals("MEMBER_CENTER_FEATURE-01")) {
                member = new CharacteristicBusinessSection(getNetworkManager(), comp, initParams, this);
            } else if (comp.optString("compStyle").equals("MEMBER_CENTER_COUPON")) {
                member = new OnlyOneImageTitleSection(getNetworkManager(), comp, initParams, this);
            } else if (comp.optString("compStyle").equals("MEMBER_CENTER_FEATURE-02")) {
                member = new UserExclusiveSection(getNetworkManager(), comp, initParams, this);
            } else if ("MEMBER_CENTER_DIAMOND_MIGUC".equals(comp.optString("compStyle"))) {
                //通行证会员支付卡
                member = new MemberCardPassSection(getNetworkManager(), comp, this.initParams, this);
            } else if ("MEMBER_CENTER_DIAMOND".equals(comp.optString("compStyle"))) {
                try {
                    // A missing androidVersion makes optJSONObject return null, so this call
                    // throws and is caught, and no card is built. An isAllVersion of "-1" also
                    // skips the card.
                    if (!"-1".equals(comp.optJSONObject("androidVersion").optString("isAllVersion"))) {
                        //权益类会员卡
                        member = new MemberPaySection(getNetworkManager(), comp, this.initParams, this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (comp.optString("compType").equals("LABEL")) {
            // LABEL is matched on compType alone, so every compStyle produces a LabelSection.
            member = new LabelSection(getNetworkManager(), comp, this.initParams, this);
        } else if ("SLIDER_IMG".equals(comp.optString("compType"))) {
            if ("SLIDER_IMG-05".equals(comp.optString("compStyle"))) {
                member = new PersonalCenterRecommendSection(getNetworkManager(), comp, this.initParams, this);
            }
        }
        // Null when no branch matched or a branch's condition failed.
        return member;
    }
}
