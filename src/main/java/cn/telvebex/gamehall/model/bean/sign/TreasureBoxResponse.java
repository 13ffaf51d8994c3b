/*
 * Response whose payload Data wraps a list of TreasureBoxBean; PunchCardResponse also uses this
 * Data as its payload type.
 */
package cn.telvebex.gamehall.model.bean.sign;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import android.support.annotation.Keep;

import java.util.ArrayList;

@Keep
public final class TreasureBoxResponse extends BaseRspBean<cn.telvebex.gamehall.model.bean.sign.TreasureBoxResponse.Data> {

    @Keep
    public static final class Data {

        /**
         * Null until set; setList stores the given list reference.
         */
        private ArrayList<TreasureBoxBean> list;

        public final ArrayList<TreasureBoxBean> getList() {
            return list;
        }

        public final void setList(ArrayList<TreasureBoxBean> arrayList) {
            list = arrayList;
        }

    }
}
