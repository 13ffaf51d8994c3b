/*
 * Builds and sends one play-history record to "uic/v1/user-play-history/". The caller creates an
 * instance with the content's identifiers and playback position, then calls loadData to post them.
 * The three constructors differ only in also storing an mgdb ID or a content name. Replies,
 * whether success or failure, are passed to the base class and then printed to standard output.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;

import java.util.HashMap;
import java.util.Map;

public class TrackObject extends BaseObject {

    /**
     * loadData sends position / 1000 as currTime using integer division, so 65432 becomes 65.
     */
    public int position;

    public String id;

    public String mType;

    public String mContentId;

    public String cId;

    private String mPlatform;

    private String mNodeId;

    private String mTVContId;

    private String sourceType;

    private String mMGdbId;

    private String mContName;

    public static String TAG_LIVEMATCH = "LIVEMATCH";
    // 直播
    public static String TAG_LIVEBRIADCAST= "LIVEBRIADCAST";
    // 点播
    public static String TAG_ONDEMAND = "ONDEMAND";


    public TrackObject(NetworkManager netMgr, String id, int position, String type, String contentId, String platform, String cId, String mNodeId, String mTVContId, String sourceType) {
        super(netMgr);
        this.id = id;
        this.position = position;
        mType = type;
        mContentId = contentId;
        mPlatform = platform;
        this.cId = cId;
        this.mNodeId = mNodeId;
        this.mTVContId = mTVContId;
        this.sourceType = sourceType;
    }

    public TrackObject(String mgdbId, NetworkManager netMgr, String id, int position, String type, String contentId, String platform, String cId, String mNodeId, String mTVContId, String sourceType) {
        super(netMgr);
        this.id = id;
        this.position = position;
        mType = type;
        mContentId = contentId;
        mPlatform = platform;
        this.cId = cId;
        this.mNodeId = mNodeId;
        this.mTVContId = mTVContId;
        this.sourceType = sourceType;
        this.mMGdbId = mgdbId;
    }

    public TrackObject(NetworkManager netMgr, String id, int position, String type, String contentId, String platform, String cId, String mNodeId, String mTVContId, String sourceType, String contName) {
        super(netMgr);
        this.id = id;
        this.position = position;
        mType = type;
        mContentId = contentId;
        mPlatform = platform;
        this.cId = cId;
        this.mNodeId = mNodeId;
        this.mTVContId = mTVContId;
        this.sourceType = sourceType;
        this.mContName = contName;
    }


    @Override
    public void loadData() {
        // Nothing is posted when id is null or empty.
        if (!TextUtils.isEmpty(id)) {
            Map<String, Object> map = new HashMap<String, Object>();
            // Without cId, id is sent as mId. With cId, cId becomes mId and id moves to cMid
            // alongside nodeId. For example, id "a" with cId "b" sends mId=b and cMid=a.
            if (TextUtils.isEmpty(cId)){
                map.put("mId",id);
            }else {
                map.put("mId",cId);
                map.put("cMid", id);
                map.put("nodeId", mNodeId);
            }
            map.put("contId",mContentId);
            map.put("currTime",position / 1000);
            map.put("platform",mPlatform);
            // source is always sent as "mobile", whatever the platform value.
            map.put("source","mobile");
            post("uic/v1/user-play-history/", map, 0);
        }
    }

    @Override
    public void onSuccess(NetworkManager netMgr, NetworkSession session, int statusCode, String responseBody) {
        // Base handling runs first. The raw body is then printed prefixed with "xx" and with no
        // trailing newline.
        super.onSuccess(netMgr, session, statusCode, responseBody);
        System.out.print("xx"+responseBody);
    }

    @Override
    public void onFailure(NetworkManager netMgr, NetworkSession session, int statusCode, String responseBody) {
        super.onFailure(netMgr, session, statusCode, responseBody);
        System.out.print("xx"+responseBody);
    }

}
