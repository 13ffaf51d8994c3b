/*
 * Group that maps world-cup components to their own sections. A WORLDCUP component with style
 * WORLDCUP-PLAYBILL becomes a PPSPortMatchListSection, and style WORLDCUP-SCORE becomes a
 * WorldCupScoreSection. Every other component, including a WORLDCUP one with another style, goes
 * to MGGroup's own mapping.
 */
package com.cmcc.valrerex.layout.mainfragment.ppsport;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGPage;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.mainfragment.WorldCupScoreSection;

import org.json.JSONObject;

public class MGGroupEx2 extends MGGroup {
    public MGGroupEx2(NetworkManager networkManager, JSONObject jsonObject, JSONObject jsonObject1, MGPage mgPage) {
        super(networkManager, jsonObject, jsonObject1, mgPage);
    }

    @Override
    protected MGSection sectionFromComponent(JSONObject component) {
        MGSection section = null;
        //WORLDCUP 组件类型
        if (component.optString("compType").equals("WORLDCUP")) {
            if (component.optString("compStyle").equals("WORLDCUP-PLAYBILL")) {
                section = new PPSPortMatchListSection(getNetworkManager(), component, initParams, this);
            } else if (component.optString("compStyle").equals("WORLDCUP-SCORE")) {
                section = new WorldCupScoreSection(getNetworkManager(), component, initParams, this);
            }
        }

        // A null here means neither style matched, so the base class decides.
        if (section != null) {
            return section;
        }

        return super.sectionFromComponent(component);
    }
}
