/*
 * Declares paired presenter and view contracts for the topic list and topic detail screens; each
 * view extends IBaseView typed on its presenter. Presenters take requests such as paging by offset
 * and limit or fetching comments by topic id, and answer through the view's bind, load-more,
 * refresh, load-more toggle and failure callbacks.
 */
package com.cmcc.valrerex.topic;

import com.cmcc.valrerex.topic.bean.ITopicItem;
import com.cmcc.valrerex.topic.bean.TopicListResponse;
import com.valrerex.capability.base.arch.IBaseView;

import java.util.List;

public interface TopicContract {
    interface TopicListPresenter {
        void getTopicListByTag(int offset, int limit, String tag, String sortType);
    }

    interface TopicListView extends IBaseView<TopicListPresenter> {
        void bindViewData(List<TopicListResponse.BodyBean.DataBean.TopicListBean> topicListBeans);

        void setCanLoadMore(boolean canLoadMore);

        void onFail(String message);

        void loadMoreViewData(List<TopicListResponse.BodyBean.DataBean.TopicListBean> list);
    }


    interface TopicDetailPresenter {
        void getTopicDetailById(String rId);

        /**
         * The two flags are independent: the detail activity passes false, false when paging and
         * true, true after posting a comment.
         */
        void getComment(String rId, boolean isRefresh, boolean getTopicDetail);

        boolean hasMoreData();
    }

    interface TopicDetailView extends IBaseView<TopicDetailPresenter> {
        void bindViewData(List<ITopicItem> itemList);

        void loadMoreViewData(List<ITopicItem> itemList);

        void refreshCommentBeans(List<ITopicItem> itemList, boolean isOnlyRefreshComments);

        void setCanLoadMore(boolean canLoadMore);

        void onFail(String msg);
    }
}
