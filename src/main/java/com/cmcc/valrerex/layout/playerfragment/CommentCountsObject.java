/*
 * Fetches the comment count for one item and reports it through a callback. The constructor maps
 * the caller's video type to a content type code. loadData builds a path from the id and that code
 * and issues a GET. parseResult reads body.commentCount and calls the success or failure method of
 * CommentCountsCallBack before handing the response to SectionObject. destroy cancels every
 * request on the network manager.
 */
package com.cmcc.valrerex.layout.playerfragment;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.layout.SectionObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CommentCountsObject extends SectionObject {
    private CommentCountsCallBack countsCallBack;
    private String mContentType;
    private String mId;


    public CommentCountsObject(NetworkManager networkManager, String id, String videoType, CommentCountsCallBack callBack) {
        super(networkManager);
        this.countsCallBack = callBack;
        try{
            this.mId=id;
            // The check differs per type: MOVIE matches the literal "MOVIE", while GKE matches its
            // own code. So "MOVIE" maps to "3" and "15" maps to "15". Anything else, including
            // empty, maps to "1".
            if (TextUtils.isEmpty(videoType)){
                mContentType= CommentConst.ContentType.CONTENT;
            }else if(TextUtils.equals("MOVIE",videoType)){
                mContentType= CommentConst.ContentType.MOVIE;
            }else if(TextUtils.equals(CommentConst.ContentType.GKE,videoType)){
                mContentType= CommentConst.ContentType.GKE;
            }else{
                mContentType= CommentConst.ContentType.CONTENT;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void loadData() {
        // Without an id, no request is made and the callback is never called.
        if(mId==null|| TextUtils.isEmpty(mId)){
            return;
        }
        // For example, id "abc" with type MOVIE gives "interaction/v2/find-comment-count/abc/3".
        String path="interaction/v2/find-comment-count/"+ mId+"/"+ mContentType;
        Map<String,String> args=new HashMap<>();
        args.put("clientType","9");
        get(path,args,0);
    }

    @Override
    public JSONObject parseResult(int requestCode, JSONObject request) {
        try{
            // If the response has no body object, this call throws. The catch below turns that
            // into commentCountsFailure. The count is passed on as a string, exactly as optString
            // returns it.
            String commentCounts=request.optJSONObject("body").optString("commentCount");
            if(countsCallBack!=null){
                if(commentCounts!=null){
                    countsCallBack.commentCountsSuccess(commentCounts);
                }else{
                    countsCallBack.commentCountsFailure();
                }
            }
        }catch (Exception e){
            if(countsCallBack!=null){
                countsCallBack.commentCountsFailure();
            }
        }
        return super.parseResult(requestCode,request);
    }

    public void destroy(){
        networkManager.cancelAll();
    }

    public interface CommentCountsCallBack{
        void commentCountsSuccess(String counts);
        void commentCountsFailure();
    }
}
