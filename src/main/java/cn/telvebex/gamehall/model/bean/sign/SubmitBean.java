/*
 * Response whose payload Data carries a points value as a String.
 */
package cn.telvebex.gamehall.model.bean.sign;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

import android.support.annotation.Keep;

@Keep
public final class SubmitBean extends BaseRspBean<cn.telvebex.gamehall.model.bean.sign.SubmitBean.Data> {

    @Keep
    public static final class Data {

        /**
         * points is a String, so parse it before doing arithmetic. It is null until set.
         */
        private String points;

        public final String getPoints() {
            return points;
        }

        public final void setPoints(String points) {
            this.points = points;
        }

    }
}
