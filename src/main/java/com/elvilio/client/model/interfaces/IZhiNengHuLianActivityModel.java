/*
 * Declares the single builder that produces the statistics record for a barcode request.
 */
package com.elvilio.client.model.interfaces;

import com.elvilio.client.bean.WscStatisticsInfo;

public interface IZhiNengHuLianActivityModel {

    WscStatisticsInfo getWscStatisticsInfoForFetchBarcode(WscStatisticsInfo serverStatInfo);

    
   
}
