/*
 * Client version response; versionType is a plain int, and the class names 1 and 2 as type values.
 */
package cn.telvebex.gamehall.model.bean.rsp.home;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

/**
 * 获取游戏大厅版本类型
 */
public class ClientVersionRspBean extends BaseRspBean<ClientVersionRspBean.Data>  {

    public static final int CLIENT_TYPE_CLOD = 1;
    public static final int CLIENT_TYPE_STAND = 2;

    public class Data{
        public int versionType;
    }
}
