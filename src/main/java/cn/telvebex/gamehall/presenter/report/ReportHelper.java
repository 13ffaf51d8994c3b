package cn.telvebex.gamehall.presenter.report;

import cn.telvebex.gamehall.bi.SimpleBIInfo;

/**
 * BI events of the game-hall entry pages.
 */
public class ReportHelper {

    public String startPage = "gamehall";
    public String reportData = "launch";

    /**
     * A page of the game hall was entered.
     */
    public void reportPageStart(String page) {
        new SimpleBIInfo.Creator("enter", page).rese8("进入 " + page).submit();
    }

    /**
     * The game hall was opened.
     */
    public void report(String data) {
        new SimpleBIInfo.Creator(data, startPage).rese8("启动 " + startPage).submit();
    }
}
