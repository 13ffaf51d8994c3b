/*
 * Sends one BI event per report call, carrying the event name, a fixed page name, the game id and
 * "1"/"0" flags. The vip flag comes from the membership stored by setVipInfo.
 */
package cn.telvebex.gamehall.presenter.vip;

import cn.telvebex.gamehall.bi.SimpleBIInfo;
import cn.telvebex.gamehall.config.AppConfig;
import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.rsp.mine.UserVipInfoBeen;

/**
 * BI events of the stream of a running game (started, paused, stopped).
 */
public class StreamReporter {

    private UserVipInfoBeen.ResultDataBean vipInfo;

    public void setVipInfo(UserVipInfoBeen.ResultDataBean vipInfo) {
        this.vipInfo = vipInfo;
    }

    public void report(String event, GameDetail game, boolean playing) {
        // The flag is true only when vipInfo, its memberRights and vipFlag are all present and
        // true. Before setVipInfo is called, every event reports "0".
        boolean vip = vipInfo != null && vipInfo.memberRights != null && vipInfo.memberRights.vipFlag;
        new SimpleBIInfo.Creator(event, "云游戏运行页面")
                .gameId(game == null ? "" : game.gameId)
                .rese1(AppConfig.getInstance().biSource)
                .rese2(playing ? "1" : "0")
                .rese3(vip ? "1" : "0")
                .rese9(AppConfig.getInstance().cloudId)
                .submit();
    }
}
