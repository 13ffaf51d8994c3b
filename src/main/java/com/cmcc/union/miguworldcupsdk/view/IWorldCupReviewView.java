package com.cmcc.union.miguworldcupsdk.view;

import org.json.JSONObject;

/**
 * Review-state screen. updateCopyRightInfo has the same signature as the one in
 * IWorldCupLivingView.
 */
public interface IWorldCupReviewView extends IWorldCupBaseView {

    public void setReviewStatusLayoutView(JSONObject matchDetailsInfo);
    public void updateCopyRightInfo(String copyRight) ;


}
