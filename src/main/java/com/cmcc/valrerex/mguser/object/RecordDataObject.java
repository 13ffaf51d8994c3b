/*
 * Builds play-history requests on BaseObject. The public getters and deleteRecordData each replace
 * mParams with a fresh map, fill it, and then call refresh or delRecordDate. loadData issues the
 * GET with whatever mParams holds at that moment. Because mParams is shared, each call discards
 * the keys of the one before, and it must be filled before refresh runs. GET, delete and post use
 * tags 205, 206 and 207.
 */
package com.cmcc.valrerex.mguser.object;

import com.cmcc.valrerex.foundation.message.GlobalParam;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

public class RecordDataObject extends BaseObject {

    /**获取所有回看记录字段**/
    private final String GET_ALL_PRAM = "all";
    /**按平台获取回看记录**/
    private final String GET_PLATFORM_PRAM = "platform";
    /**产品信息id字段**/
    private final String GET_PRDINFO_PRAM = "prdInfoIds";
    /**起始的时间戳**/
    private final String GET_START_PRAM = "start";
    /**单次请求的数量**/
    private final String GET_LIMIT_PRAM = "limit";
    private Map<String,String> mParams ;
    private Map<String,Object> mParamsObject;
    public RecordDataObject(NetworkManager networkManager) {
        super(networkManager);
        // This initial mParams map is replaced by setNormalParam, setAddNormalParam or
        // deleteRecordData before any of those paths use it.
        mParams = new HashMap<>(2);
        mParamsObject = new HashMap<>(2);
    }

    public void getAllPlatformRecordData(final String start){
        // Must run first: it replaces the map, so the platform and start keys set next are not
        // wiped.
        setNormalParam();
        mParams.put(GET_PLATFORM_PRAM, "0022");
        mParams.put(GET_START_PRAM, start);
        refresh();
    }
    public void getPlatformRecordData(final String platformId , final String start){
        setNormalParam();
        mParams.put(GET_PLATFORM_PRAM, platformId);
        mParams.put(GET_START_PRAM, start);
        refresh();
    }

    private void setNormalParam(){
        mParams  = new HashMap<>(12);
        // Limit and product ids are sent as strings, and every listing query carries a limit of
        // 20.
        mParams.put(GET_LIMIT_PRAM, "20");
        mParams.put(GET_PRDINFO_PRAM, GlobalParam.PRD_INFO_IDS);
    }

    /**
     * 新增回看记录，
     * @param mGId 单剧id
     * @param currTime 当前正在看的时间点（毫秒）
     * @param  subType 子类型
     * @param platform 平台id
     */
    private void addRecordData(final String mGId,final int currTime,final String subType,final String platform){
        setAddNormalParam(subType,currTime, platform);
        mParams.put("mId",mGId);
        postRecordDate();
    }

    private void addEpisodeRecordData(final String contentId,final int currTime,final String subType,final String platform,final String mGId,final String type){
        setAddNormalParam(subType,currTime, platform);
        mParams.put("mId",mGId);
        mParams.put("cMid",contentId);
        mParams.put("nodeId",type);
        postRecordDate();
    }

    private void setAddNormalParam(final String subType,final int currTime,final String platform){
        mParams  = new HashMap<>(12);
        mParams.put("contId",subType);
        // Converts milliseconds to whole seconds by integer division; for example, 125900 ms
        // becomes "125".
        mParams.put("currTime",String.valueOf(currTime/1000));
        mParams.put("platform",platform);
        mParams.put("source","mobile");
    }

    /**
     * 删除用户的播放记录
     * @param mId 单剧id
     * @param platform 平台
     * @param cleanUp 删除方式
     */
    public void deleteRecordData(final String mId,final String platform,final String cleanUp){
        // mParams is replaced with a new map before the three delete keys are filled.
        mParams = new HashMap<>(12);
        mParams.put("mId", mId);
        mParams.put("platform", platform);
        mParams.put("cleanUp", cleanUp);
        delRecordDate();
    }

    @Override
    public void loadData() {
        get("uic/v1/user-play-history/",mParams,205);
    }
    private void delRecordDate() {
        del("uic/v1/user-play-history/",mParams,206);
    }
    private void postRecordDate() {
        post("uic/v1/user-play-history/",mParamsObject,207);
    }
}
