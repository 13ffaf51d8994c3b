/*
 * Response envelope whose data is a single plain string value.
 */
package cn.telvebex.gamehall.model.bean.rsp.game;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

public class ThousandsTestSwitchRsp extends BaseRspBean<String> {

}
