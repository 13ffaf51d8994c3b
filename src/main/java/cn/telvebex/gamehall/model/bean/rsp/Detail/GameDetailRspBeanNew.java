/*
 * Response envelope whose data is a single GameDetailBean, with no fields of its own.
 */
package cn.telvebex.gamehall.model.bean.rsp.Detail;

import cn.telvebex.gamehall.model.bean.gamedetailbean.GameDetailBean;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

public class GameDetailRspBeanNew extends BaseRspBean<GameDetailBean> {

}
