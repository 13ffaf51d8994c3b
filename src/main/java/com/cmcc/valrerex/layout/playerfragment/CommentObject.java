/*
 * Loads comments for one id a page at a time and collects every page into the public items array
 * that CommentSection renders. loadData picks the content type segment of the path: GKE when the
 * init params say so, MOVIE for the "MOVIE" video type, and CONTENT otherwise. loadMore moves to
 * the next page before loading. parseResult merges the returned commentInfoList into items and
 * sets hasMoreData.
 */
package com.cmcc.valrerex.layout.playerfragment;

import android.text.TextUtils;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.SectionObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 评论数据获取
 * 1.注入初始化参数
 *
 */

public class CommentObject extends SectionObject {
    private String mVideoType;
    private String id;
    public JSONArray items;
    private JSONObject initParams;
    public CommentObject(NetworkManager networkManager,JSONObject initParams, String id, String videoType) {
        super(networkManager);
        // Turning caching off means each load goes to the network.
        this.needCache = false;
        this.id = id;
        this.mVideoType = videoType;
        this.initParams=initParams;
    }

    @Override
    public void setId(String id) {
        this.id=id;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void loadData() {
        // currentPage starts at 0, so the first load asks for page 1.
        if (currentPage == 0) {
            currentPage = 1;
        }

        // An empty id shows a parameter error message and sends no request.
        if (TextUtils.isEmpty(id)) {
            UiUtil.showMessage(ApplicationContext.application.getString(R.string.mglayout_params_errors));
            return;
        }
        String path;
        // The GKE check reads the init params, not mVideoType, and it takes priority over MOVIE.
        // For example, page 2 with id "abc" and video type "MOVIE" gives
        // "interaction/v2/comment/2/10/abc/3" unless the params report GKE.
        if(CommentConst.ContentType.GKE.equals(ShortVideoExtraObject.getContentType(initParams))){
            path = "interaction/v2/comment" +"/"+ currentPage+  "/10" +"/"+id+"/"+ CommentConst.ContentType.GKE;
        }
       else if(TextUtils.equals("MOVIE",mVideoType)){
            path = "interaction/v2/comment"+"/"
                    + currentPage +  "/10" +"/"+id+"/"
                    +CommentConst.ContentType.MOVIE;
        }
        else {
            path = "interaction/v2/comment"+"/"
                    + currentPage +  "/10" +"/"+id+"/"
                    +CommentConst.ContentType.CONTENT;
        }
        Map<String, String> args = new HashMap<>();
        args.put("clientType", "9");
        get(path, args, 0);

    }

    @Override
    public void loadMore() {
        // The page number goes up before the request, so the result lands in the append branch of
        // parseResult.
        currentPage ++;
        loadData();
    }

    @Override
    public JSONObject parseResult(int requestCode, JSONObject _data) {
        // Page 1 replaces items, and later pages append to it; a page asked for before page 1
        // answered (items still null) starts it too. hasMoreData becomes false as soon as a page
        // returns no comments.
        if (currentPage == 1 || items == null) {
            items = _data.optJSONObject("body").optJSONArray("commentInfoList");
            hasMoreData = items != null && items.length() != 0;
        } else {
            JSONArray newItems = _data.optJSONObject("body").optJSONArray("commentInfoList");
            hasMoreData =  newItems != null && newItems.length() != 0;
            if (newItems != null) {
                for (int i = 0; i < newItems.length(); i++) {
                    // New comments are appended to the same array, so row positions already shown
                    // in CommentSection stay valid.
                    items.put(newItems.optJSONObject(i));
                }
            }
        }
        return super.parseResult(requestCode, _data);
    }

    public void destroy(){
        networkManager.cancelAll();
    }
}
