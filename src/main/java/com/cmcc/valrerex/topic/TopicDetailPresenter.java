/*
 * Loads one topic and its comment pages and turns both into typed list rows for the detail view.
 * getTopicDetailById fetches the topic and gives the view two rows for it, then asks for the first
 * comment page through getComment. Comments come from one CommentObject, created on first use,
 * which calls back into dataObjectChanged because this presenter is its listener. The page number
 * in the reply decides whether the rows replace the comment section or are appended to it. The
 * isOnlyRefreshComments value from the latest getComment call is passed on with page-one rows.
 */
package com.cmcc.valrerex.topic;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.NetworkSession;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.layout.playerfragment.CommentObject;
import com.cmcc.valrerex.topic.bean.ITopicItem;
import com.cmcc.valrerex.topic.bean.TopicDetailCommentBean;
import com.cmcc.valrerex.topic.bean.ToplicDetailResponse;
import com.valrerex.capability.base.arch.BasePresenter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopicDetailPresenter extends BasePresenter<TopicContract.TopicDetailView> implements TopicContract.TopicDetailPresenter, BaseObjectListener {

    private final String TAG = "TopicDetailPresenter";

    private CommentObject commentObject;
    /**
     * Request tag passed with the detail GET; the callback below does not check the tag it gets
     * back.
     */
    private static final int TOPIC_DETAIL_TAG = 100;

    private NetworkManager networkManager;
    /**
     * Kept in a field because the comment reply arrives later in dataObjectChanged, which has no
     * other way to know how the load was started.
     */
    private boolean isOnlyRefreshComments = false;

    TopicDetailPresenter(@NonNull TopicContract.TopicDetailView mvpView) {
        super(mvpView);
        networkManager = RetrofitNetworkManager.getInstance(mvpView.getContext());
    }


    @Override
    public void getComment(String topicId, boolean fromFirst, boolean isOnlyRefreshComments) {
        this.isOnlyRefreshComments = isOnlyRefreshComments;
        // Built only once per presenter, with the first topicId; later calls that pass another
        // topicId still page through the first topic's comments.
        if (commentObject == null) {
            commentObject = new CommentObject(networkManager, null, topicId, "");
            commentObject.setListener(this);
        }
        if (fromFirst) {
            commentObject.refresh();
        } else {
            commentObject.loadMore();
        }
    }

    @Override
    public void getTopicDetailById(final String topicId) {
        // topicId is appended to the path as given, without escaping.
        String url = "topic4mv/v1/getTopic/detail/" + topicId;

        Map<String, String> headers = new HashMap<>();
        networkManager.get(url, headers, TOPIC_DETAIL_TAG,
                new NetworkManager.Callback() {
                    @Override
                    public void onSuccess(NetworkManager manager, NetworkSession session, int what, String response) {
                        if (TextUtils.isEmpty(response)) {
                            view.onFail("");
                        } else {
                            try {
                                ToplicDetailResponse toplicDetailResponse = new Gson().fromJson(response, ToplicDetailResponse.class);
                                List<ITopicItem> itemBeans = new ArrayList<>();
                                // The parsed topic becomes a type-1 row. A second, otherwise empty
                                // response that carries the same body becomes the type-2 row, so
                                // the view gets exactly two rows before any comments arrive.
                                toplicDetailResponse.setItemViewType(1);
                                itemBeans.add(toplicDetailResponse);

                                ToplicDetailResponse toplicDetailCommentResponse = new ToplicDetailResponse();
                                toplicDetailCommentResponse.setItemViewType(2);
                                toplicDetailCommentResponse.setBody(toplicDetailResponse.getBody());
                                itemBeans.add(toplicDetailCommentResponse);
                                view.bindViewData(itemBeans);
                                // Comments are requested only after the detail rows are bound, as
                                // a first-page load with isOnlyRefreshComments false.
                                getComment(topicId, true, false);
                            } catch (Exception e) {
                                view.onFail("");
                            }
                        }
                    }

                    @Override
                    public void onFailure(NetworkManager manager, NetworkSession session, int what, String msg) {
                        Log.d(TAG, msg);
                        view.onFail(msg);
                    }
                });
    }


    @Override
    public void dataObjectChanged(BaseObject object, int tag) {
        // With no data, or no body object, nothing is passed to the view.
        if (object.getData() != null) {
            JSONObject jsonObject = object.getData().optJSONObject("body");
            if (jsonObject != null) {
                JSONArray jsonArray = jsonObject.optJSONArray("commentInfoList");
                List<ITopicItem> detailList = new ArrayList<>();
                // A body without pageNo counts as page 1, so it is treated as a fresh comment
                // section.
                int pageNum = jsonObject.optInt("pageNo", 1);
                // Page 1 gives a type-6 row and a type-5 row, then one type-3 row per comment. A
                // missing or empty list gives a single type-4 row instead. For example, two
                // comments give four rows.
                if (pageNum == 1) {
                    TopicDetailCommentBean bean = new TopicDetailCommentBean();
                    bean.setItemViewType(6);
                    detailList.add(bean);


                    TopicDetailCommentBean tbean = new TopicDetailCommentBean();
                    tbean.setItemViewType(5);
                    detailList.add(tbean);

                    if (jsonArray != null && jsonArray.length() != 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            TopicDetailCommentBean beans = new TopicDetailCommentBean();
                            // An entry that is not a JSON object still yields a row, with a null
                            // comment.
                            beans.setComment(jsonArray.optJSONObject(i));
                            beans.setItemViewType(3);
                            detailList.add(beans);
                        }
                    } else {

                        TopicDetailCommentBean nbean = new TopicDetailCommentBean();
                        nbean.setItemViewType(4);
                        detailList.add(nbean);

                    }
                    view.refreshCommentBeans(detailList, isOnlyRefreshComments);
                } else {
                    // Later pages hold only type-3 rows. An empty page is still sent as an empty
                    // list, so the view can end its load-more state.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            TopicDetailCommentBean beans = new TopicDetailCommentBean();
                            beans.setComment(jsonArray.optJSONObject(i));
                            beans.setItemViewType(3);
                            detailList.add(beans);
                        }
                    }
                    view.loadMoreViewData(detailList);
                }
            }
        }
    }

    @Override
    public void dataObjectFailed(BaseObject object, int tag, JSONObject jsonObject) {

    }

    @Override
    public boolean hasMoreData() {
        // Returns false until getComment has created the comment object.
        if (commentObject == null) {
            return false;
        } else {
            return commentObject.hasMoreData();
        }
    }

    /**
     * Does nothing before the first getComment. The rows are sent with whatever
     * isOnlyRefreshComments was last stored.
     */
    public void refresh() {
        if (commentObject != null) {
            commentObject.refresh();
        }
    }

}
