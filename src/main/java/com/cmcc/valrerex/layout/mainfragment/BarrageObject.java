/*
 * Makes the network calls for a live comment barrage: getBarrage fetches a page of comments and
 * sendBarrageData posts one new comment. Each call carries a request type, 1 for fetch and 2 for
 * send, which BarrageSection uses to tell the replies apart. loadData does nothing, so fetching
 * starts only when the section asks for it.
 */
package com.cmcc.valrerex.layout.mainfragment;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class BarrageObject extends SectionObject {

    private String SEND_BARRAGE = "interaction/v2/add-parent-info";
    private static final String GET_BARRAGE = "/interaction/v2/comment/";


    public BarrageObject(NetworkManager networkManager) {
        super(networkManager);
    }

    @Override
    public void loadData() {

    }

    public void getBarrage(int pageNo,String pageSize,String contendId,String ContendTyep){
        Map<String,String> params = new HashMap<>();
        params.put("clientType","9");
        // Path segments in order are page, size, content id and content type; for example, page 1,
        // size 50, id abc and type 6 give /interaction/v2/comment/1/50/abc/6.
        String url = GET_BARRAGE + pageNo + "/"+pageSize+"/"+contendId + "/" + ContendTyep;
        get(url ,params , 1);
    }

    public void sendBarrageData(String body,String contendTyep,String contendName,String contendId){
        HashMap<String ,String> params = new HashMap<>();
        params.put("body", body);
        params.put("clientType","9");
        params.put("pictureType","0");
        params.put("pictureURL","");
        params.put("contentType",contendTyep);
        params.put("contentId",contendId);
        params.put("contentName",contendName);
        // The content id is sent twice, as contentId and as mId.
        params.put("mId",contendId);
        params.put("system","0");
        Gson gson =new Gson();
        String param = gson.toJson(params);
        byte [] body_entity = null;
        try {
            // UTF-8 is supported on every Java platform, so the body stays null only if this catch
            // runs.
            body_entity = param.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        // The JSON body is posted with request type 2.
        stream(SEND_BARRAGE, body_entity ,null, 2);
    }

}
