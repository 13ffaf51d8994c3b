/*
 * Response bean whose payload holds one integer flag, isNewUser.
 */
package cn.telvebex.gamehall.model.bean.rsp.login;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

public class NewUserRspBean extends BaseRspBean<NewUserRspBean.ResultDataBean> {

    public class ResultDataBean {
        /**
         * As a primitive, this field reads 0 until a value is assigned.
         */
        public int isNewUser;
    }
}
