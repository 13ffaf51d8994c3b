/*
 * Builds the query parameters for a bill lookup when loadData runs and hands them to the inherited
 * BaseObject get call, together with the path and the constant 1504.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.object;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests RECHARGE bills of the VALREREX_SCORE account. Only the page number comes from the
 * caller.
 */
public class AccoutQueryBillObject extends BaseObject {
    private final String GET_BILLTYPE_PRAM="billType";
    private final String GET_PAGENUM_PRAM="pageNum";
    private final String GET_ACCOUNT_TYPE_PRAM="accountType";
    /**
     * Page to request. A value of 0 or below leaves pageNum out of the request entirely.
     */
    private int mPageNum;

    public AccoutQueryBillObject(NetworkManager networkManager, int pageNum) {
        super(networkManager);
        mPageNum=pageNum;
    }

    //充值记录
    @Override
    public void loadData() {
        Map<String,String> params=new HashMap<>(16);
        params.put(GET_BILLTYPE_PRAM,"RECHARGE");
        params.put(GET_ACCOUNT_TYPE_PRAM,"VALREREX_SCORE");
        // For example, pageNum 2 sends pageNum="2", while pageNum 0 sends only billType and
        // accountType.
        if (mPageNum>0){
            params.put(GET_PAGENUM_PRAM, String.valueOf(mPageNum));
        }
        get("account/v1/queryBill/",params,1504);
    }
}
