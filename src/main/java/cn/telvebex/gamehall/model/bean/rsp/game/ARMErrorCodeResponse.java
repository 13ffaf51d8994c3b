package cn.telvebex.gamehall.model.bean.rsp.game;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;
import cn.telvebex.gamehall.model.bean.saas.ARMErrorCodeBean;

import java.util.ArrayList;

/**
 * ARM侧失败码data对象
 */
public class ARMErrorCodeResponse extends BaseRspBean<ArrayList<ARMErrorCodeBean>> {
}
