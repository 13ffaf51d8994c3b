/*
 * Merges the prepare, living and review contracts and adds delivery of match data, access to the
 * concrete layout view and a landscape change callback.
 */
package com.cmcc.union.miguworldcupsdk.view;

import com.cmcc.union.miguworldcupsdk.view.impl.WorldCupView;

import org.json.JSONObject;

public interface IWorldCupView extends IWorldCupPrepareView, IWorldCupLivingView, IWorldCupReviewView{
    public void setMatchDetailsData(JSONObject matchDetailsInfo) ;
    public WorldCupView getLayoutView();

    void screenSizeChange(boolean isLandscape);
}
