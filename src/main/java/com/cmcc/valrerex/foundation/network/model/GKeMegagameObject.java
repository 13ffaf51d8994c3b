/*
 * Wraps a set of calls under the /sugc path: a client token request, upload and status-sync calls
 * for videos, paged queries, a delete and an area lookup. Each public method copies its arguments
 * into a map and passes it to the inherited get, or to post for queryDataForEvent. Each call is
 * paired with its own integer code from the fields at the top. loadData is empty, so requests go
 * out only through these named methods.
 */
package com.cmcc.valrerex.foundation.network.model;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import java.util.HashMap;
import java.util.Map;

public class GKeMegagameObject extends BaseObject {
    /**
     * Each code is the one before it plus one, so they run from 0 to 11 in declaration order. They
     * are instance fields, not constants, so changing one at run time changes what later calls
     * pass. Inserting a code in the middle shifts every code after it.
     */
    public int GKE_MEGAGAME_CLIENT_TOKEN = 0;//获取客户端凭证
    public int GKE_MEGAGAME_UPLOAD_BUSINESSDATA = GKE_MEGAGAME_CLIENT_TOKEN + 1;//上传视频同步业务数据
    public int GKE_MEGAGAME_SYNC_PRECHECKSTATUS = GKE_MEGAGAME_UPLOAD_BUSINESSDATA + 1;//内容预审状态同步
    public int GKE_MEGAGAME_SYNC_TRANCVIDEOS = GKE_MEGAGAME_SYNC_PRECHECKSTATUS + 1;//转码视频同步
    public int GKE_MEGAGAME_SYNC_VIDEOCONTROL_STATUS = GKE_MEGAGAME_SYNC_TRANCVIDEOS + 1;//内容风控审核状态同步
    public int GKE_MEGAGAME_SYNC_RELEASE_STATUS = GKE_MEGAGAME_SYNC_VIDEOCONTROL_STATUS + 1;//节目发布状态同步接口
    public int GKE_MEGAGAME_GET_BUSINESSDATA = GKE_MEGAGAME_SYNC_RELEASE_STATUS + 1;//根据条件分页查询业务数据接口
    public int GKE_MEGAGAME_DELETE_VIDEOSBYUSER = GKE_MEGAGAME_GET_BUSINESSDATA + 1;//删除视频
    public int GKE_MEGAGAME_QUERY_DATAFOREVENT = GKE_MEGAGAME_DELETE_VIDEOSBYUSER + 1;//分页查询活动（上墙视频数据集）
    public int GKE_MEGAGAME_GET_DATAFOREVENT_BYSVID = GKE_MEGAGAME_QUERY_DATAFOREVENT + 1;//根据SVId查询视频上墙信息
    public int GKE_MEGAGAME_QUERY_DATAFOREVENT_BYUSERID = GKE_MEGAGAME_GET_DATAFOREVENT_BYSVID + 1;//根据UserId查询用户上墙视频
    public int GKE_MEGAGAME_QUERY_AREA_BYTYPE= GKE_MEGAGAME_QUERY_DATAFOREVENT_BYUSERID + 1;//根据区域类型查询区域列表


    public GKeMegagameObject(NetworkManager networkManager) {
        super(networkManager);
    }


    /**
     * 获取客户端凭证
     */
    public void getClientToken() {
        // No parameters are sent; null is passed instead of a map.
        this.get("/sugc/getToken", null, GKE_MEGAGAME_CLIENT_TOKEN);
    }



    public void uploadBusinessData(String appId, long svid, String userId, int uploadType
    , String vid, double duration, String name, String description, String lables
    , String dateImgs, String videoName, String videoPath, String category, String previewPath
    , String topic, long raceAreaId, long stationAreaId, long eventId) {
        // Numbers become text with + "", so svid 42 is sent as "42". Because duration is a double,
        // 3 is sent as "3.0" and 12.5 as "12.5".
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("appId", appId);
        bodyMap.put("svid", svid + "");
        bodyMap.put("userId", userId);
        bodyMap.put("uploadType", uploadType + "");
        bodyMap.put("vid", vid);
        bodyMap.put("duration", duration + "");
        bodyMap.put("name", name);
        bodyMap.put("description", description);
        bodyMap.put("lables", lables);
        bodyMap.put("dateImgs", dateImgs);
        bodyMap.put("videoName", videoName);
        bodyMap.put("videoPath", videoPath);
        bodyMap.put("category", category);
        bodyMap.put("previewPath", previewPath);
        bodyMap.put("topic", topic);
        bodyMap.put("raceAreaId", raceAreaId + "");
        bodyMap.put("stationAreaId", stationAreaId + "");
        bodyMap.put("eventId", eventId + "");

        // All eighteen values go through get, the same call the shorter queries use.
        this.get("/sugc/uploadBusinessData", bodyMap, GKE_MEGAGAME_UPLOAD_BUSINESSDATA);
    }

    /**
     * 内容预审状态同步
     */
    public void syncPreCheckStatus(String svId, String mId, int status) {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("svId", svId);
        bodyMap.put("mId", mId);
        // status is sent as its decimal text, so 1 becomes "1".
        bodyMap.put("status", status + "");

        this.get("/sugc/syncPreCheckStatus", bodyMap, GKE_MEGAGAME_SYNC_PRECHECKSTATUS);
    }


    public void syncTrancVideos(String svid, String mediaFileID, String mediaFileName,
                                String sourceFileName, String mediaType, String mediaSize,
                                String duration, String mediaUsageCode, String mediaCodeFormat,
                                String mediaContainFormat, String mediaCodeRate,
                                String mediaNetType, String mediaMimeType, String mediaResolution,
                                String mediaProfile, String mediaLevel, String videoBitrate,
                                String mediaWidth, String mediaHeight,
                                String mediaFilePath, String mediaFilePreviewPath,
                                String mediaFileAction) {
        // Unlike in uploadBusinessData, every value here is already a String, including size,
        // duration, width and height, and each is stored unchanged.
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("svid", svid);
        bodyMap.put("mediaFileID", mediaFileID);
        bodyMap.put("mediaFileName", mediaFileName);
        bodyMap.put("sourceFileName", sourceFileName);
        bodyMap.put("mediaType", mediaType);
        bodyMap.put("mediaSize", mediaSize);
        bodyMap.put("duration", duration);
        bodyMap.put("mediaUsageCode", mediaUsageCode);
        bodyMap.put("mediaCodeFormat", mediaCodeFormat);
        bodyMap.put("mediaContainFormat", mediaContainFormat);
        bodyMap.put("mediaCodeRate", mediaCodeRate);
        bodyMap.put("mediaNetType", mediaNetType);
        bodyMap.put("mediaMimeType", mediaMimeType);
        bodyMap.put("mediaResolution", mediaResolution);
        bodyMap.put("mediaProfile", mediaProfile);
        bodyMap.put("mediaLevel", mediaLevel);
        bodyMap.put("videoBitrate", videoBitrate);
        bodyMap.put("mediaWidth", mediaWidth);
        bodyMap.put("mediaHeight", mediaHeight);
        bodyMap.put("mediaFilePath", mediaFilePath);
        bodyMap.put("mediaFilePreviewPath", mediaFilePreviewPath);
        bodyMap.put("mediaFileAction", mediaFileAction);

        this.get("/sugc/syncTrancVideos", bodyMap, GKE_MEGAGAME_SYNC_TRANCVIDEOS);
    }

    public void syncVideoControlStatus(String svId, String contentId, String programId,
                                     int status, String description ) {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("svId", svId);
        bodyMap.put("contentId", contentId);
        bodyMap.put("programId", programId);
        // Only status is converted to text; the ids and description are stored as given.
        bodyMap.put("status", status + "");
        bodyMap.put("description", description);

        this.get("/sugc/syncVideoControlStatus", bodyMap, GKE_MEGAGAME_SYNC_VIDEOCONTROL_STATUS);
    }

    public void syncReleaseStatus(String svId, String contentId, String programId, int publishStatus) {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("svId", svId);
        bodyMap.put("contentId", contentId);
        bodyMap.put("programId", programId);
        // Takes the same three ids as syncVideoControlStatus, but the status goes under the key
        // publishStatus.
        bodyMap.put("publishStatus", publishStatus + "");

        this.get("/sugc/syncReleaseStatus", bodyMap, GKE_MEGAGAME_SYNC_RELEASE_STATUS);
    }


    /**
     * @param appId appId
     * @param userId 用户id
     * @param start 起始
     * @param limit 条数
     * @param lables 标签
     * @param name 视频名
     * @param state 状态
     * @param order 排序
     */
    public void getBusinessData(long appId, String userId, int start, int limit
    , String lables, String name, int state, String order) {
        // Per the parameter docs, start and limit describe a page as a starting point and a count.
        // For example, start 20 with limit 10 sends "20" and "10". Here appId is a long, while
        // uploadBusinessData takes it as a String.
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("appId", appId + "");
        bodyMap.put("userId", userId);
        bodyMap.put("start", start + "");
        bodyMap.put("limit", limit + "");
        bodyMap.put("lables", lables);
        bodyMap.put("name", name);
        bodyMap.put("state", state + "");
        bodyMap.put("order", order);

        this.get("/sugc/getBusinessData", bodyMap, GKE_MEGAGAME_GET_BUSINESSDATA);
    }

    public void deleteVideosByUser(String appId, String userId, String svids) {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("appId", appId);
        bodyMap.put("userId", userId);
        // svids goes out as one string, so several ids must already be joined by the caller.
        bodyMap.put("svids", svids);
        this.get("/sugc/deleteVideosByUser", bodyMap, GKE_MEGAGAME_DELETE_VIDEOSBYUSER);
    }

    /**
     * @param sort （最新）time/（最热）hot
     * @param period 活动届数
     * @param topic 话题id
     */
    public void queryDataForEvent(String sort, String period, String raceAreaId, String stationAreaId
    , String eventId, String topic, int start, int limit) {

        // This is the only method that builds a map of Object and sends it with post. start and
        // limit therefore stay ints instead of being turned into text here.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("sort", sort);
        bodyMap.put("period", period);
        bodyMap.put("raceAreaId", raceAreaId);
        bodyMap.put("stationAreaId", stationAreaId);
        bodyMap.put("eventId", eventId);
        bodyMap.put("topic", topic);
        bodyMap.put("start", start);
        bodyMap.put("limit", limit);

        this.post("/sugc/queryDataForEvent", bodyMap, GKE_MEGAGAME_QUERY_DATAFOREVENT);
    }


    public void getDataForEventBySvid(String svid) {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("svid", svid);

        // The single svid is sent unchanged as the only parameter.
        this.get("/sugc/getDataForEventBySvid", bodyMap, GKE_MEGAGAME_GET_DATAFOREVENT_BYSVID);
    }


    public void queryDataForEventByUserId(String userId, String appId, String eventId, int start, int limit) {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("userId", userId);
        bodyMap.put("appId", appId);
        bodyMap.put("eventId", eventId);
        // start and limit become text as in getBusinessData, while userId, appId and eventId are
        // taken as Strings.
        bodyMap.put("start", start + "");
        bodyMap.put("limit", limit + "");

        this.get("/sugc/queryDataForEventByUserId", bodyMap, GKE_MEGAGAME_QUERY_DATAFOREVENT_BYUSERID);
    }


    public void queryAreaByType(int type, String eventId) {
        Map<String, String> bodyMap = new HashMap<>();
        // type is sent as decimal text and eventId as given.
        bodyMap.put("type", type + "");
        bodyMap.put("eventId", eventId);

        this.get("/sugc/queryAreaByType", bodyMap, GKE_MEGAGAME_QUERY_AREA_BYTYPE);
    }


    /**
     * Left empty, so calling loadData on this object sends nothing.
     */
    @Override
    public void loadData() {

    }
}
