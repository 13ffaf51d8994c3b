package cn.telvebex.gamehall.model.bean.rsp.Detail;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

/**
 * 获取游戏下载地址
 */
public class DownloadUrlRsp extends BaseRspBean<String> {
}
