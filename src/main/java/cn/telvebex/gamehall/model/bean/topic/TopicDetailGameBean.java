/*
 * Response whose payload is a list of game details; it adds nothing to the shared response base.
 */
package cn.telvebex.gamehall.model.bean.topic;

import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import kotlin.Metadata;

import java.util.ArrayList;

@Metadata()
public final class TopicDetailGameBean extends BaseRspBean<ArrayList<GameDetail>> {

}
