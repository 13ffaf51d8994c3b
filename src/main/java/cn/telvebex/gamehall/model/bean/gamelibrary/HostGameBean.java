package cn.telvebex.gamehall.model.bean.gamelibrary;

import cn.telvebex.gamehall.model.bean.GameDetail;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A game in a list whose rows have two layouts; the mould type picks the layout.
 */
public class HostGameBean implements MultiItemEntity {

    private int mouldType;
    private GameDetail gameDetail;

    public void setMouldType(int mouldType) {
        this.mouldType = mouldType;
    }

    public GameDetail getGameDetail() {
        return gameDetail;
    }

    public void setGameDetail(GameDetail gameDetail) {
        this.gameDetail = gameDetail;
    }

    @Override
    public int getItemType() {
        return mouldType;
    }
}
