/*
 * Response whose payload Data pairs a list of SignHistoryBean entries with a queryTime value.
 */
package cn.telvebex.gamehall.model.bean.sign;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import android.support.annotation.Keep;

import java.util.ArrayList;

@Keep
public final class SignHistoryResponse extends BaseRspBean<cn.telvebex.gamehall.model.bean.sign.SignHistoryResponse.Data> {

    @Keep
    public static final class Data {

        /**
         * Boxed Long, so it is null until set, where a primitive long would default to 0.
         */
        private Long queryTime;

        /**
         * Null until set; the setter stores the given list reference as it is.
         */
        private ArrayList<SignHistoryBean> list;

        public final ArrayList<SignHistoryBean> getList() {
            return list;
        }

        public final Long getQueryTime() {
            return queryTime;
        }

        public final void setList(ArrayList<SignHistoryBean> arrayList) {
            list = arrayList;
        }

        public final void setQueryTime(Long queryTime) {
            this.queryTime = queryTime;
        }

    }

}
