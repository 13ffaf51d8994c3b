/*
 * User-info response whose payload type is UserInfoBean, with nothing added to the base type.
 */
package cn.telvebex.gamehall.model.bean.rsp.login;

import cn.telvebex.gamehall.model.bean.entity.login.UserInfoBean;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

public class UserInfoRsp extends BaseRspBean<UserInfoBean> {
}
