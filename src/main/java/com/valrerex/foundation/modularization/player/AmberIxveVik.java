/*
 * Declares two string getters that an implementation supplies for downloads.
 */
package com.valrerex.foundation.modularization.player;

public interface AmberIxveVik {
    //获取下载的Jid
    public String getJid();
    //获取下载定期下架的提示信息
    public String getPeriodDownloads();
}
