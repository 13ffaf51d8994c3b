/*
 * Response envelope whose data is one SubjectAndLabelsBean with no extra fields.
 */
package cn.telvebex.gamehall.model.bean.rsp.home;

import cn.telvebex.gamehall.model.bean.homecontentbeen.SubjectAndLabelsBean;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

public class RecommendSubInfoRsp extends BaseRspBean<SubjectAndLabelsBean> {
}
