/*
 * Response whose payload Data wraps a list of ConvertBean items.
 */
package cn.telvebex.gamehall.model.bean.sign;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import android.support.annotation.Keep;

import java.util.ArrayList;

@Keep
public final class ConvertResponse extends BaseRspBean<cn.telvebex.gamehall.model.bean.sign.ConvertResponse.Data> {

    @Keep
    public static final class Data {

        /**
         * Null until set; no empty list is created by default.
         */
        private ArrayList<ConvertBean> list;

        public final ArrayList<ConvertBean> getList() {
            return list;
        }

        public final void setList(ArrayList<ConvertBean> arrayList) {
            list = arrayList;
        }

    }
}
