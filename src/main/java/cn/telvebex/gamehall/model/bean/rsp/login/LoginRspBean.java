/*
 * Login response whose payload type is AuthLoginInfo; it adds nothing beyond the shared base
 * response type.
 */
package cn.telvebex.gamehall.model.bean.rsp.login;

import cn.telvebex.gamehall.model.bean.entity.login.AuthLoginInfo;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

public class LoginRspBean extends BaseRspBean<AuthLoginInfo> {
}
