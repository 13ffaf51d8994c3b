/*
 * Response whose payload wraps a single ShareRespEntity.
 */
package cn.telvebex.gamehall.model.bean.rsp.mine;

import cn.telvebex.gamehall.model.bean.gamedetailbean.ShareRespEntity;
import cn.telvebex.gamehall.model.bean.rsp.BaseRspBean;

public class ShareInfoResponse extends BaseRspBean<ShareInfoResponse.ShareInfo> {

    /**
     * This is a non-static inner class, so each instance depends on an enclosing response object.
     */
    public class ShareInfo {
        public ShareRespEntity shareResp;
    }
}
