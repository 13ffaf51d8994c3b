/*
 * What FloorPresenter drives: the floor list, a load-error state, and showing or hiding the empty
 * state.
 */
package cn.telvebex.gamehall.module.game.floor;

import cn.telvebex.gamehall.model.bean.gamelist.FloorTypeRspBean;

import java.util.ArrayList;

public interface FloorView {

    void showFloorList(ArrayList<FloorTypeRspBean.Data> dataList);

    void showLoadError();

    void showEmpty();

    void hideEmpty();
}
