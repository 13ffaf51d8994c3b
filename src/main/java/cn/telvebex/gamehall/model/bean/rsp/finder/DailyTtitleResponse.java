/*
 * Response envelope whose data is one DailyTitleBean and nothing more.
 */
package cn.telvebex.gamehall.model.bean.rsp.finder;

import cn.telvebex.gamehall.model.bean.finder.DailyTitleBean;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

public class DailyTtitleResponse extends BaseRspBean<DailyTitleBean> {
}
