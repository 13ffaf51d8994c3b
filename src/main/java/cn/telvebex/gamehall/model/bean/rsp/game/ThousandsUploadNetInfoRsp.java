/*
 * Response envelope whose data is one string, with nothing else declared.
 */
package cn.telvebex.gamehall.model.bean.rsp.game;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

public class ThousandsUploadNetInfoRsp extends BaseRspBean<String> {

}
