/*
 * Requests one page of a home-page floor's games and reports the outcome through a single view
 * callback. The view is set with attachView and read only when the answer arrives.
 */
package cn.telvebex.gamehall.presenter.vip;

import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;
import cn.telvebex.gamehall.net.ApiCallback;
import cn.telvebex.gamehall.net.NetworkClient;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the games of one floor of the home page, page by page.
 */
public class VipFloorPresenter {

    /**
     * Null until attachView is called. Every callback checks it, so an answer that arrives with no
     * view attached is dropped.
     */
    private VipFloorView view;

    public void attachView(VipFloorView view) {
        this.view = view;
    }

    /**
     * page and pageSize are sent unchanged as strings. memberArea becomes memberAreaFlag 1 or 0.
     */
    public void loadFloorGames(boolean memberArea, String floorId, String page, String pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("floorId", floorId);
        params.put("pageNumber", page);
        params.put("pageSize", pageSize);
        params.put("memberAreaFlag", memberArea ? 1 : 0);
        NetworkClient.getInstance().request("game/gameHall/v9.0.0/queryFloorGames", params,
                new TypeToken<BaseRspBean<ArrayList<GameDetail>>>() {
                }.getType(), new ApiCallback() {
                    @Override
                    public void success(Object data) {
                        List<GameDetail> games = ((BaseRspBean<ArrayList<GameDetail>>) data).resultData;
                        if (view != null) {
                            // success is true only for a non-empty list. A null or empty list
                            // gives false together with that list, which may be null or empty.
                            view.onGameDetails(games != null && !games.isEmpty(), games);
                        }
                    }

                    @Override
                    public void fail(String code, String message) {
                        if (view != null) {
                            // Server failures and connection failures look the same to the view:
                            // false and a null list.
                            view.onGameDetails(false, null);
                        }
                    }

                    @Override
                    public void connectFail(String message) {
                        if (view != null) {
                            view.onGameDetails(false, null);
                        }
                    }
                });
    }

    public interface VipFloorView {

        void onGameDetails(boolean success, List<GameDetail> gameList);
    }
}
