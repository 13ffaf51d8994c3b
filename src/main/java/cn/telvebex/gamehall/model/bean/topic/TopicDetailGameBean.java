package cn.telvebex.gamehall.model.bean.topic;

import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import e.g_2;

import java.util.ArrayList;

/**
 * Adds no fields; the base bean is typed with a list of GameDetail as its payload.
 */
@g_2()
public final class TopicDetailGameBean extends BaseRspBean<ArrayList<GameDetail>> {

}
