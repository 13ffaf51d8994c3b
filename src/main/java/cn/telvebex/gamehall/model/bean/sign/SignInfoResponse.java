/*
 * Response whose payload Data holds a list of SignInfo days together with a signDays count.
 */
package cn.telvebex.gamehall.model.bean.sign;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import android.support.annotation.Keep;

import java.util.ArrayList;

@Keep
public final class SignInfoResponse extends BaseRspBean<cn.telvebex.gamehall.model.bean.sign.SignInfoResponse.Data> {

    @Keep
    public static final class Data {

        /**
         * Both fields are null until set. getSignDays returns a boxed Integer, so unboxing it
         * while unset throws a NullPointerException.
         */
        private ArrayList<SignInfo> list;
        private Integer signDays;

        public final ArrayList<SignInfo> getList() {
            return list;
        }

        public final Integer getSignDays() {
            return signDays;
        }

        public final void setList(ArrayList<SignInfo> arrayList) {
            list = arrayList;
        }

        public final void setSignDays(Integer signDays) {
            this.signDays = signDays;
        }

    }

}
