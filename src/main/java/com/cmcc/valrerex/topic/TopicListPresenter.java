/*
 * Fetches one page of topics for a tag and passes the result to the list view. The page number,
 * page size and optional filters are turned into JSON, URL-encoded and sent as the request query
 * parameter. Page 1 goes to bindViewData and later pages to loadMoreViewData, followed by
 * setCanLoadMore based on the total count.
 */
package com.cmcc.valrerex.topic;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.topic.bean.TopicListResponse;
import com.valrerex.capability.base.arch.BasePresenter;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

class TopicListPresenter extends BasePresenter<TopicContract.TopicListView> implements TopicContract.TopicListPresenter {

    NetworkManager networkManager;

    TopicListPresenter(@NonNull TopicContract.TopicListView mvpView) {
        super(mvpView);
        networkManager = RetrofitNetworkManager.getInstance(mvpView.getActivity());
    }


    @Override
    public void getTopicListByTag( final int pageNum, final int pageSize, String associateContentId, String topicTags) {
        HashMap<String,Object> map=new HashMap<>();
        map.put("pageNum",pageNum);
        map.put("pageSize",pageSize);
        // Empty or null filters are left out of the JSON entirely.
        if (!TextUtils.isEmpty(associateContentId)){
            map.put("associateContentId",associateContentId);
        }
        if (!TextUtils.isEmpty(topicTags)){
            map.put("topicTags",topicTags);
        }
        Gson gson=new Gson();
        String requestJson= gson.toJson(map);
        try {
            // Encoding keeps the JSON's braces and quotes intact inside the query string. If
            // encoding failed, the raw JSON would be sent instead.
            requestJson= URLEncoder.encode(requestJson,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The header is added to the network manager on every call, not only to this request.
        networkManager.addCommonHeader("clientType","MIGUC");
        // Tag 0xa is passed but never checked in the callback.
        networkManager.get("private/social/appGetTopicList?request=" + requestJson, new HashMap<String, String>(1), 0xa,
                new NetworkManager.Callback() {
                    @Override
                    public void onSuccess(NetworkManager manager, NetworkSession session, int what, String response) {
                        if (TextUtils.isEmpty(response))
                        {
                            view.onFail("");
                        } else {
                            try {
                                TopicListResponse topicListResponse=new Gson().fromJson(response, TopicListResponse.class);
                                // When body or data is missing, no view method is called, so
                                // neither the list nor the load-more flag changes.
                                if (topicListResponse.getBody()!=null&&topicListResponse.getBody().getData()!=null){
                                    TopicListResponse.BodyBean.DataBean dataBean=topicListResponse.getBody().getData();
                                    if (pageNum>1){
                                        view.loadMoreViewData(dataBean.getTopicList());
                                    }
                                    else {
                                        view.bindViewData(dataBean.getTopicList());
                                    }
                                    // More pages remain while the total count exceeds the rows
                                    // requested so far. With a count of 25 and a size of 10, page
                                    // 2 gives 25 > 20, true, and page 3 gives 25 > 30, false.
                                    if (dataBean.getCount()>pageSize * pageNum){
                                        view.setCanLoadMore(true);
                                    }else {
                                        view.setCanLoadMore(false);
                                    }

                                }

                            } catch (Exception e){
                                // Parse errors reach the view as the exception's text.
                                view.onFail(e.toString());
                            }
                        }
                    }

                    @Override
                    public void onFailure(NetworkManager manager, NetworkSession session, int what, String msg) {
                        view.onFail(msg);
                    }
                });


    }
}
