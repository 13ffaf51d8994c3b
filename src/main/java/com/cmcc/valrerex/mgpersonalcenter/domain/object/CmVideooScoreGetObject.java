/*
 * Holds a payment code and a page number from the constructor. On loadData it sends them as query
 * parameters in a GET to account/v1/payment/queryPayment/ with the constant 1503.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.object;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

public class CmVideooScoreGetObject extends BaseObject {
    private final String GET_PAGENUM_PRAM="pageNum";
    private final String GET_CHANNELID_PRAM="channelId";
    private final String GET_APPNAME_PRAM="appName";
    private final String GET_PAYMENTCODE_PRAM="paymentCode";
    private final String GET_NODEID_PRAM="startTime";
    private final String GET_ENDTIME_PRAM="endTime";
    private final String GET_SORT_PRAM="sort";
    private final String GET_PAGESIZE_PRAM="pageSize";
    private String mPaymentCode;
    private int mPageNumber;

    public CmVideooScoreGetObject(NetworkManager networkManager, String paymentcode, int pageNum) {
        super(networkManager);
        mPaymentCode=paymentcode;
        mPageNumber=pageNum;
    }

    @Override
    public void loadData() {
        Map<String,String> params=new HashMap<>(16);
        // Always put, even when the code is null, since HashMap accepts null values.
        params.put(GET_PAYMENTCODE_PRAM,mPaymentCode);
        // Only positive pages are sent: pageNum 3 adds pageNum="3", while 0 or a negative number
        // leaves the key out.
        if (mPageNumber>0){
            params.put(GET_PAGENUM_PRAM, String.valueOf(mPageNumber));
        }
        get("account/v1/payment/queryPayment/",params,1503);
    }


}
