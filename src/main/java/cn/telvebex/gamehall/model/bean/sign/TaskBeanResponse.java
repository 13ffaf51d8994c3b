/*
 * Response whose payload Data wraps a list of TaskBean, unlike DailyTaskBeanResponse, which
 * carries the list directly.
 */
package cn.telvebex.gamehall.model.bean.sign;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import android.support.annotation.Keep;

import java.util.ArrayList;

@Keep
public final class TaskBeanResponse extends BaseRspBean<cn.telvebex.gamehall.model.bean.sign.TaskBeanResponse.Data> {

    @Keep
    public static final class Data {

        /**
         * Null until set.
         */
        private ArrayList<TaskBean> list;

        public final ArrayList<TaskBean> getList() {
            return list;
        }

        public final void setList(ArrayList<TaskBean> arrayList) {
            list = arrayList;
        }

    }


}
