/*
 * Response typed to TreasureBoxResponse.Data, so its payload is read as a list of TreasureBoxBean.
 */
package cn.telvebex.gamehall.model.bean.sign;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import android.support.annotation.Keep;

import java.util.ArrayList;

@Keep
public final class PunchCardResponse extends BaseRspBean<cn.telvebex.gamehall.model.bean.sign.TreasureBoxResponse.Data> {

    /**
     * This nested Data also holds a TreasureBoxBean list, which is null until set.
     */
    @Keep
    public static final class Data {

        private ArrayList<TreasureBoxBean> list ;


        public final ArrayList<TreasureBoxBean> getList() {
            return list;
        }

        public final void setList(ArrayList<TreasureBoxBean> arrayList) {
            this.list = arrayList;
        }
    }


}
