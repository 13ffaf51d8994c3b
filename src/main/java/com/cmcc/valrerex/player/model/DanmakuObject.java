/*
 * Builds and sends barrage requests, with one method pair for sending a message and one for
 * querying, each in a live and an on-demand form. The boolean isLive picks both the URL template
 * and the tag, so the four tags let a listener tell which of the four requests a response belongs
 * to. URLs are built by joining strings and are handed to the base class get with no extra
 * parameters; loadData does nothing.
 */
package com.cmcc.valrerex.player.model;

import android.net.Uri;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;

import org.json.JSONObject;

public class DanmakuObject extends BaseObject {
    public final static int TAG_SEND_LIVEBARRAGE = 0;
    public final static int TAG_SEND_BARRAGE = 1;
    public final static int TAG_QUREY_LIVEBARRAGE = 2;
    public final static int TAG_QUREY_BARRAGE  = 3;
    /**
     * Every send and query URL carries this fixed platid value.
     */
    private String platid = "020";

    public DanmakuObject(NetworkManager networkManager) {
        super(networkManager);
    }

    /**
     * Handles both live and on-demand sends: live maps to TAG_SEND_LIVEBARRAGE (0), and anything
     * else maps to TAG_SEND_BARRAGE (1).
     */
    public void sendNoLiveBarrage(boolean isLive,String msg,String uid ,String cid ,String numid ,String time , String textsize,String textcolor ,String pic ,String type) {
        int tag = isLive? TAG_SEND_LIVEBARRAGE:TAG_SEND_BARRAGE;
        get(sendUrl(isLive,msg, uid, cid, numid, time, textsize, textcolor, pic, type), null, tag);
    }

    public void queryBarrage(boolean isLive,String uid,String cid,String numid,String  startTime ,String time) {
        int tag = isLive? TAG_QUREY_LIVEBARRAGE:TAG_QUREY_BARRAGE;
        get(queryUrl(isLive,uid,cid,numid,startTime,time), null, tag);
    }

    /**
     * Builds the param value as a JSON object by joining strings, percent-encoded; the user's text
     * goes in as a quoted JSON string. The live form sends time as
     * contentstarttime, and the on-demand form sends it as playtime.
     */
    public String sendUrl(boolean isLive,String msg,String uid ,String cid ,String numid ,String time , String textsize,String textcolor ,String pic,String type  ) {
        String url = isLive?"/kafka/liveBarrage?param=" + Uri.encode("{" + "\"platid\":\"" + platid + "\"," + "\"uid\":\"" + uid + "\"," + "\"cid\":\"" + cid + "\"," + "\"numid\":\"" + numid + "\"," + "\"msg\":" + JSONObject.quote(msg) + "," + "\"contentstarttime\":\"" + time + "\"," + "\"textsize\":\"" + textsize + "\"," + "\"textcolor\":\"" + textcolor + "\"," + "\"pic\":\"" + pic + "\"," + "\"type\":\"" + type + "\"" + " }"):
        "/kafka/barrage?param=" + Uri.encode("{"+ "\"platid\":\"" + platid + "\"," + "\"uid\":\"" + uid + "\"," + "\"cid\":\"" + cid + "\"," + "\"numid\":\"" + numid  + "\"," + "\"msg\":" + JSONObject.quote(msg) + "," + "\"playtime\":\"" + time + "\"," + "\"textsize\":\"" + textsize + "\"," + "\"textcolor\":\"" + textcolor + "\"," + "\"pic\":\"" + pic + "\"," + "\"type\":\"" + type + "\"" + " }");
        return url;

    }

    /**
     * Unlike sendUrl, the values here are appended as given, without encoding. Live queries send
     * time as contentstarttime, plus starttime. On-demand queries send startTime and time as
     * starttime and endtime, with sorttype=1; for example, "0" and "60" give
     * "...&starttime=0&endtime=60&playertype=2&sorttype=1".
     */
    public String queryUrl(boolean isLive,String uid,String cid,String numid,String  startTime ,String time ) {
        String url = isLive?"/barrage/searchlive?platid=" + platid + "&uid=" + uid + "&cid=" + cid + "&numid=" + numid + "&contentstarttime=" + time+"&starttime="+startTime+"&playertype="+2:
                "/barrage/search?platid=" + platid + "&uid=" + uid + "&cid=" + cid + "&numid=" + numid +  "&starttime="+startTime+"&endtime="+time+"&playertype="+2+"&sorttype=1";
        return url;
    }

    @Override
    public void loadData() {

    }
}
