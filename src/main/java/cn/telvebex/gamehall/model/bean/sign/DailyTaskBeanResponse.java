/*
 * Response whose payload is the task list itself, an ArrayList of TaskBean.
 */
package cn.telvebex.gamehall.model.bean.sign;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import android.support.annotation.Keep;

import java.util.ArrayList;

@Keep
public final class DailyTaskBeanResponse extends BaseRspBean<ArrayList<TaskBean>> {
}
