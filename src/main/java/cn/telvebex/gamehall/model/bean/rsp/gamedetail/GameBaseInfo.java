package cn.telvebex.gamehall.model.bean.rsp.gamedetail;

import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.entity.gamedetail.StoreInfo;
import cn.telvebex.gamehall.model.bean.media.MediaBaseBean;

import java.util.ArrayList;

/**
 * Everything the game detail page shows: the game, its pictures and videos, honours and store
 * listings.
 */
public class GameBaseInfo {

    public GameDetail gameInfoResp;
    public ArrayList<MediaBaseBean> mediaList;
    public ArrayList<String> honorList;
    public ArrayList<StoreInfo> evaluateList;
}
