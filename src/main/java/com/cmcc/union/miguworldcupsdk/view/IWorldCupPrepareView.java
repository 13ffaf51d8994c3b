/*
 * Adds building the prepare layout from match JSON and scrolling to the top.
 */
package com.cmcc.union.miguworldcupsdk.view;

import org.json.JSONObject;

public interface IWorldCupPrepareView extends IWorldCupBaseView {

    public void setPrepareStatusLayoutView(JSONObject matchDetailsInfo);
    public void scrollToTop();

}
