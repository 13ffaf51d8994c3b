/*
 * Declares the asynchronous account service for binding, unbinding, listing binds, fetching a
 * barcode, choosing a default or current device, setting an alias and exchanging content in
 * batches. Each call takes the EPG user id and key plus request parameters and reports back
 * through its own nested listener. The listener's success and failure methods receive the same
 * response type, so a failure still delivers a response object to inspect.
 */
package com.elvilio.client.model.interfaces;

import com.elvilio.client.bean.BatchExchangeParam;
import com.elvilio.client.bean.BatchFuncRet;
import com.elvilio.client.bean.CommonResponse;
import com.elvilio.client.bean.FetchBindsResponse;
import com.elvilio.client.bean.GetBarcodeResponse;
import com.elvilio.client.bean.WscStatisticsInfo;

public interface IMsSDKModel {

    //绑定
    public interface BindListern {
        void onSuccess(FetchBindsResponse response);

        void onFailure(FetchBindsResponse failureResponse);
    }

    /**
     * Unlike unBind, bind also takes a statistics record, and its listener receives a bind list
     * instead of a common response.
     */
    public void bind(String mEpgUserId, String mEpgKey, String mCopyrightId, String nUsrType, String type, WscStatisticsInfo statInfo, BindListern listern);

  //解绑定
    public interface UnBindListern {
        void onSuccess(CommonResponse response);

        void onFailure(CommonResponse failureResponse);
    }

    public void unBind(String mEpgUserId, String mEpgKey, String mCopyrightId, String nUsrType, String type, UnBindListern listern);

    //获取绑定列表
    public interface GetchBindsListern {
        void onSuccess(FetchBindsResponse response);

        void onFailure(FetchBindsResponse failureResponse);
    }

    public void fetchBinds(String mEpgUserId, String mEpgKey, String type, String nUsrType, GetchBindsListern listern);

    //获取获取二维码
    public interface GetBarcodeListern {
        void onSuccess(GetBarcodeResponse response);

        void onFailure(GetBarcodeResponse failureResponse);
    }

    public void getBarcode(String mEpgUserId, String mEpgKey, String mCopyrightId, String nUsrType, String type, WscStatisticsInfo wscStatInfo, GetBarcodeListern listern);

    //设置默认账号
    public interface SetDefaultUserListern {
        void onSuccess(CommonResponse response);

        void onFailure(CommonResponse failureResponse);
    }

    public void setDefaultUser(String mEpgUserId, String mEpgKey, String mCopyrightId, String nUsrType, String type, String platform, String defaultUserMac, String defaultUserName, SetDefaultUserListern listern);

    //设置帐号昵称 
    public interface SetAliasListern {
        void onSuccess(CommonResponse response);

        void onFailure(CommonResponse failureResponse);
    }

    public void setAlias(String mEpgUserId, String mEpgKey, String mCopyrightId, String nUsrType, String type, String alias, SetAliasListern listern);

  //批量交换投屏标识
    public interface BatchExchangeContentListern {
        void onSuccess(BatchFuncRet funcRet);

        void onFailure(BatchFuncRet funcRet);
    }
    
    /**
     * Takes no type argument; the items to exchange travel in BatchExchangeParam, and both
     * listener methods receive a BatchFuncRet.
     */
    public void batchExchangeContent(String mEpgUserId, String mEpgKey, String mCopyrightId, String nUsrType, BatchExchangeParam param, BatchExchangeContentListern listern);
    
    //设置当前账号
    public interface SetCurMsDeviceListern {
        void onSuccess(FetchBindsResponse response);

        void onFailure(FetchBindsResponse failureResponse);
    }
    
    /**
     * Reports through a FetchBindsResponse, as bind and fetchBinds do.
     */
    public void setCurMsDevice(String mEpgUserId, String mEpgKey, String mCopyrightId, String nUsrType, String type, SetCurMsDeviceListern listern);

}
