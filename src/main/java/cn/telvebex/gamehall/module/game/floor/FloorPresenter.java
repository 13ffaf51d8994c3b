/*
 * Requests the floor list with an empty JSON body and pushes the outcome to a FloorView. On
 * success, the empty state is shown or hidden depending on whether the list has entries, then the
 * list is handed over. Error codes and connection failures both end in showLoadError.
 */
package cn.telvebex.gamehall.module.game.floor;

import cn.telvebex.gamehall.model.bean.gamelist.FloorTypeRspBean;
import cn.telvebex.gamehall.net.ApiCallback;
import cn.telvebex.gamehall.net.NetworkClient;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads the floors of the game-hall home page.
 */
public class FloorPresenter {

    private final FloorView view;

    public FloorPresenter(FloorView view) {
        this.view = view;
    }

    public void loadFloors() {
        NetworkClient.getInstance().request("game/gameHall/v9.0.0/queryFloorList", new HashMap<String, Object>(),
                FloorTypeRspBean.class, new ApiCallback() {
                    @Override
                    public void success(Object data) {
                        // NetworkClient only checks resultCode, so a successful answer can still
                        // carry a null list.
                        ArrayList<FloorTypeRspBean.Data> floors = ((FloorTypeRspBean) data).resultData;
                        if (floors == null || floors.isEmpty()) {
                            view.showEmpty();
                        } else {
                            view.hideEmpty();
                        }
                        // Called in both branches, so the view gets null when the list is missing
                        // and must accept it. Floors are shown in the order the server sends them.
                        view.showFloorList(floors);
                    }

                    @Override
                    public void fail(String code, String message) {
                        view.showLoadError();
                    }

                    @Override
                    public void connectFail(String message) {
                        view.showLoadError();
                    }
                });
    }
}
