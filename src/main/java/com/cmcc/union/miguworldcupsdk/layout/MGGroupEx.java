/*
 * Builds a group whose sections come from the SDK's own section classes: each component's compType
 * and compStyle select a class, and anything unmatched or hidden falls back to the superclass
 * mapping. The match stage read from initParams picks between preview, live and replay variants,
 * and a user setting to hide match scores suppresses the score-related sections. After
 * construction each MGSectionEx in the group receives the same initParams.
 */
package com.cmcc.union.miguworldcupsdk.layout;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.BaseSharedPreferenceHolder;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGPage;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.union.miguworldcupsdk.comp.DueShowListSection;
import com.cmcc.union.miguworldcupsdk.comp.EventInformationSetcion;
import com.cmcc.union.miguworldcupsdk.comp.LookBackSection;
import com.cmcc.union.miguworldcupsdk.comp.IxveVikInfoSetcion;
import com.cmcc.union.miguworldcupsdk.comp.MiGuReserveSetcion;
import com.cmcc.union.miguworldcupsdk.comp.PPCommentSection;
import com.cmcc.union.miguworldcupsdk.comp.ProspectiveVideoSetcion;
import com.cmcc.union.miguworldcupsdk.comp.RecommendSection;
import com.cmcc.union.miguworldcupsdk.comp.RelevantNewsSection;
import com.cmcc.union.miguworldcupsdk.comp.StrokeAnalysisSetcion;
import com.cmcc.union.miguworldcupsdk.comp.TeamsVSLookBackSection;
import com.cmcc.union.miguworldcupsdk.comp.WorldCupGuessAndVoteSection;
import com.cmcc.union.miguworldcupsdk.comp.WorldCupLiveSetcion;
import com.cmcc.union.miguworldcupsdk.comp.WorldCupReserveSection;
import com.cmcc.union.miguworldcupsdk.util.WorldCupTimeUtil;

import org.json.JSONObject;

public class MGGroupEx extends MGGroup {
    /**
     * The superclass takes initParams before the page, in a different order from this constructor.
     * Once it has built the sections, each MGSectionEx gets initParams through setParam, which
     * also forwards them to its data object.
     */
    public MGGroupEx(NetworkManager networkManager, JSONObject groupObject, MGPage mgPage, JSONObject initParams) {
        super(networkManager, groupObject, initParams, mgPage);
        for(MGSection sction : getSections()){
            if(sction instanceof MGSectionEx) {
                ((MGSectionEx)sction).setParam(initParams);
            }
        }
    }

    @Override
    protected MGSection sectionFromComponent(JSONObject jsonObject) {
        MGSection section = null;
        // Read from shared preferences on every call, so a changed setting takes effect the next
        // time components are parsed.
        boolean isHideMatchScore = SharedPreferencesHelper.getInstance(ApplicationContext.application.getApplicationContext())
                .getBoolValue(BaseSharedPreferenceHolder.UserSetKey.KEY_USER_SETTING_HIDE_MATCH_SCORE);
        // WORLDCUP styles are matched exactly; an unlisted style leaves section null.
        if (jsonObject.optString("compType").equals("WORLDCUP")) {
            if (jsonObject.optString("compStyle").equals("WORLDCUP-PK")) {
                section = new WorldCupReserveSection(getNetworkManager(), jsonObject, initParams, this);
            } else if (jsonObject.optString("compStyle").equals("WORLDCUP-COMMENTARY")) {
                // With scores hidden, this and the other guarded branches leave section null, so
                // the component is handed to the superclass mapping below rather than getting the
                // SDK section.
                if (!isHideMatchScore) {
                    section = new WorldCupLiveSetcion(getNetworkManager(), jsonObject, initParams, this);
                }
            } else if (jsonObject.optString("compStyle").equals("WORLDCUP-DESC")) {
                section = new WorldCupDescSection(getNetworkManager(), jsonObject, initParams, this);
            } else if (jsonObject.optString("compStyle").equals("WORLDCUP-BID")) {
                section = new WorldCupGuessAndVoteSection(getNetworkManager(), jsonObject, initParams, this);
            } else if (jsonObject.optString("compStyle").equals("WORLDCUP-RECOMM")) {
                // Recommendation and look-back sections also receive the component's name field.
                section = new RecommendSection(getNetworkManager(), jsonObject, initParams, this ,jsonObject.optString("name"));
            } else if (jsonObject.optString("compStyle").equals("WORLDCUP-COMMENT")) {
                section = new PPCommentSection(getNetworkManager(), jsonObject, initParams, this ,true);
            } else if (jsonObject.optString("compStyle").equals("WORLDCUP-PLAYBILL")) {
                section = new DueShowListSection(getNetworkManager(), jsonObject, initParams, this);
            }
        } else if (jsonObject.optString("compType").equals("WEBVIEW")) {
            section = new WebSectionEx(getNetworkManager(), jsonObject, initParams, this);
        } else if (jsonObject.optString("compType").equals("MATCH")) {
            // MATCH styles mostly match by prefix, so MATCH_DEATIL-02 is handled like
            // MATCH_DEATIL-01, while the statistic, related and floating nav bar styles need the
            // exact string.
            if (jsonObject.optString("compStyle").startsWith("MATCH_DEATIL")) {
                // A Preview stage gives the reservation section; any other stage gives the info
                // section.
                if (WorldCupTimeUtil.getMatchStage(initParams) == WorldCupTimeUtil.Preview) {
                    section = new MiGuReserveSetcion(getNetworkManager(), jsonObject, initParams, this);
                } else {
                    section = new IxveVikInfoSetcion(getNetworkManager(), jsonObject, initParams, this);
                }
            } else if (jsonObject.optString("compStyle").startsWith("MATCH_PROSPECT")) {
                if (!isHideMatchScore) {
                    section = new ProspectiveVideoSetcion(getNetworkManager(), jsonObject, initParams, this);
                }
            } else if (jsonObject.optString("compStyle").startsWith("MATCH_EVENT")) {
                if (!isHideMatchScore) {
                    section = new EventInformationSetcion(getNetworkManager(), jsonObject, initParams, this);
                }
            } else if (jsonObject.optString("compStyle").startsWith("MATCH_SPEAKER")) {
                if (!isHideMatchScore) {
                    section = new WorldCupLiveSetcion(getNetworkManager(), jsonObject, initParams, this);
                }
            } else if (jsonObject.optString("compStyle").equals("MATCH_STATISTIC-01")) {
                if (!isHideMatchScore) {
                    section = new StrokeAnalysisSetcion(getNetworkManager(), jsonObject, initParams, this);
                }
            } else if (jsonObject.optString("compStyle").equals("MATCH_RELATED-01")) {
                if (!isHideMatchScore) {
                    section = new RelevantNewsSection(getNetworkManager(), jsonObject, initParams, this);
                }
            } else if (jsonObject.optString("compStyle").startsWith("MATCH_SCHEDULE")) {
                section = new DueShowListSection(getNetworkManager(), jsonObject, initParams, this);
            } else if (jsonObject.optString("compStyle").startsWith("MATCH_COMMENT")) {
                section = new PPCommentSection(getNetworkManager(), jsonObject, initParams, this , true);
            } else if (jsonObject.optString("compStyle").startsWith("MATCH_BID")) {
                section = new WorldCupGuessAndVoteSection(getNetworkManager(), jsonObject, initParams, this);
            } else if (jsonObject.optString("compStyle").startsWith("MATCH_CHATROOM")) {
                // no section of its own here; left to the default handling
            } else if (jsonObject.optString("compStyle").startsWith("MATCH_REVIEW")) {
                section = new LookBackSection(getNetworkManager(), jsonObject, initParams, this, jsonObject.optString("name"));
            } else if (jsonObject.optString("compStyle").startsWith("MATCH_MAIN_INFO")) {
                // Replay gets the look-back header; every other stage, Live included, gets the
                // reserve section that HomeFragmentEx looks up for score updates.
                if (WorldCupTimeUtil.getMatchStage(initParams) == WorldCupTimeUtil.Replay) {
                    section = new TeamsVSLookBackSection(getNetworkManager(), jsonObject, initParams, this);
                } else {
                    section = new WorldCupReserveSection(getNetworkManager(), jsonObject, initParams, this);
                }
            } else if(jsonObject.optString("compStyle").equals("MATCH_FLOAT_WIN_NAV_BAR-01")) {
                section = new TabbarSectionEx(getNetworkManager(), jsonObject,initParams, this, null);
            }
        } else if ("NAV_BAR".contains(jsonObject.optString("compType"))) {
            if(jsonObject.optString("compStyle").equals("NAV_BAR-01")) {
                section = new TabbarSectionEx(getNetworkManager(), jsonObject,initParams, this, null);
            }
        }
        // A null section means no SDK mapping applied, as for MATCH_CHATROOM and hidden
        // components.
        if (section != null) {
            return section;
        }

        return super.sectionFromComponent(jsonObject);
    }
}
