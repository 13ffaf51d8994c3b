/*
 * Response envelope whose data is a single GameDetail, with no added fields.
 */
package cn.telvebex.gamehall.model.bean.rsp.history;

import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

public class StartPlayBean extends BaseRspBean<GameDetail> {
}
