package cn.telvebex.gamehall.presenter.detail;

import cn.telvebex.gamehall.model.bean.rsp.gamedetail.GameBaseInfo;

public interface GameDetailView {

    void loadData();

    /**
     * bean is null when the detail could not be loaded.
     */
    void onGameInfoLoaded(GameBaseInfo bean);
}
