/*
 * Holds the paged result of a contract-detail call: result code and text, total count, page number
 * and the full contracts.
 */
package com.cmcc.valrerex.foundation.network.response;

import com.cmcc.valrerex.foundation.network.bean.FullContract;

import java.util.List;

/**
 * 获取合约详情
 */
public class ContractsResponse {

    public int pageNum;
    public String resultCode;
    public String resultDesc;
    public int totalCount;
    public List<FullContract> fullcontracts;

}
