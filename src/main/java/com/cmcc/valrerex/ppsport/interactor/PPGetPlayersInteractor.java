/*
 * Contract for loading a team's players, whose Callback receives titled sections as an ArrayList
 * of PlayerListBean or a failure message.
 */
package com.cmcc.valrerex.ppsport.interactor;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;
import com.cmcc.valrerex.worldcup.model.bean.PlayerListBean;

import java.util.ArrayList;

public interface PPGetPlayersInteractor extends Interactor {
    
    interface Callback {
        void onGetPlayersInfoSuccess(ArrayList<PlayerListBean> playerListBeans);

        void onGetPlayersInfoFail(String msg);
    }
}
