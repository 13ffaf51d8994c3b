/*
 * Receives the loaded membership. A second method takes a game together with one membership result
 * entry.
 */
package cn.telvebex.gamehall.module.vip.info;

import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.rsp.mine.UserVipInfoBeen;

public interface VipInfoView {

    void onVipInfoLoaded(UserVipInfoBeen bean);

    void onVipDetailLoaded(GameDetail gameDetail, UserVipInfoBeen.ResultDataBean listBean);
}
