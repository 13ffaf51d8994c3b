/*
 * Start-page response whose payload type is StartPageInfoBean, with nothing added to the base
 * type.
 */
package cn.telvebex.gamehall.model.bean.rsp.login;

import cn.telvebex.gamehall.model.bean.entity.login.StartPageInfoBean;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

public class StartPageInfoRsp extends BaseRspBean<StartPageInfoBean> {
}
