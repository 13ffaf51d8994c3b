/*
 * Response bean whose payload carries three strings: token, fToken and uid.
 */
package cn.telvebex.gamehall.model.bean.rsp.login;

import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

public class MiguCloudPicTokenRsp extends BaseRspBean<MiguCloudPicTokenRsp.Data> {

    /**
     * This is a non-static inner class, so instances belong to an enclosing response object.
     */
    public class Data {

        public String token;
        public String fToken;
        public String uid;

    }

}
