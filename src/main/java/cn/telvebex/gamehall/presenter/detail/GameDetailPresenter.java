/*
 * Requests one game's detail by id. The GameBaseInfo payload goes to the attached view, or null on
 * an error code or connection failure. attachView and detachView bracket the view's life: each
 * callback checks the field, so an answer that arrives after detachView is dropped.
 */
package cn.telvebex.gamehall.presenter.detail;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;
import cn.telvebex.gamehall.model.bean.rsp.gamedetail.GameBaseInfo;
import cn.telvebex.gamehall.net.ApiCallback;
import cn.telvebex.gamehall.net.NetworkClient;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the detail of one game.
 */
public class GameDetailPresenter {

    private GameDetailView view;

    public void attachView(GameDetailView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void loadGameInfo(String gameId) {
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        // The TypeToken keeps the generic argument at run time, so Gson builds a BaseRspBean whose
        // resultData is a GameBaseInfo. With plain BaseRspBean.class, Gson would leave resultData
        // as a generic map, and passing it on in success would throw a ClassCastException.
        NetworkClient.getInstance().request("game/gameDetail/v9.0.0/queryGameBaseInfo", params,
                new TypeToken<BaseRspBean<GameBaseInfo>>() {
                }.getType(), new ApiCallback() {
                    @Override
                    public void success(Object data) {
                        if (view != null) {
                            // resultData may itself be null on a successful answer, so the view
                            // can receive null here as well as on failure.
                            view.onGameInfoLoaded(((BaseRspBean<GameBaseInfo>) data).resultData);
                        }
                    }

                    @Override
                    public void fail(String code, String message) {
                        if (view != null) {
                            view.onGameInfoLoaded(null);
                        }
                    }

                    @Override
                    public void connectFail(String message) {
                        if (view != null) {
                            view.onGameInfoLoaded(null);
                        }
                    }
                });
    }
}
