/*
 * Screen at route "/topic/topic_list" that lists the topics for one tag, with pull-to-refresh and
 * load-more. initView wires up the list, title and back button and asks for page 1 of 10. A
 * refresh resets pageNumber to 1 and a load-more increments it. The presenter answers through
 * bindViewData, loadMoreViewData, setCanLoadMore or onFail, and each of these posts its UI work
 * with runOnUiThread. initView reads topicTags for both the title and the request, so the
 * injection in getLayoutId has to happen first.
 */
package com.cmcc.valrerex.topic;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.view.MyBallPulseFooter;
import com.cmcc.valrerex.topic.bean.TopicListResponse;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.OnLoadMoreListener;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.OnRefreshListener;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.SwipeRefreshRecyclerView;
import com.valrerex.capability.base.arch.MVPActivity;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

@Route(path = "/topic/topic_list")
public class TopicListActivity extends MVPActivity<TopicContract.TopicListPresenter, Void> implements TopicContract.TopicListView, View.OnClickListener {

    private SwipeRefreshRecyclerView mTopicRecyclerView;
    private TopicListAdapter topicListAdapter;
    private ProgressBar mLoadingProgressBar;
    /**
     * Starts true so that the first page's reply also ends the refresh state. onLoadMore never
     * sets it.
     */
    private boolean isRefresh = true;
    /**
     * One-based page index. Load-more increments it before requesting, so the first load-more asks
     * for page 2.
     */
    private int pageNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Autowired(name = "topic_tags")
    String topicTags = "";

    private boolean isCanLoadMore=false;

    @Override
    protected void initView() {
        mLoadingProgressBar = findViewById(R.id.pb_loading);
        mTopicRecyclerView = findViewById(R.id.topiclist_recycler);
        mTopicRecyclerView.setLoadMoreFooterView(new MyBallPulseFooter(this));
        mTopicRecyclerView.setRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                pageNumber =1;
                // Page size is fixed at 10. An empty associateContentId is left out of the request
                // by the presenter.
                presenter.getTopicListByTag(pageNumber,10, "", topicTags);
            }
        });
        mTopicRecyclerView.setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The increment is not undone if the request fails, so the next load-more skips
                // the failed page.
                pageNumber++;
                presenter.getTopicListByTag(pageNumber,10, "", topicTags);
            }
        });
        topicListAdapter = new TopicListAdapter(TopicListActivity.this);
        MiguLinearLayoutManager miguLinearLayoutManager=new MiguLinearLayoutManager(this);
        miguLinearLayoutManager.setOrientation(MiguLinearLayoutManager.VERTICAL);
        mTopicRecyclerView.setAdapter(topicListAdapter);
        mTopicRecyclerView.setHasFixedSize(true);
        mTopicRecyclerView.setLayoutManager(miguLinearLayoutManager);
        ((TextView)findViewById(R.id.tv_topiclist_title)).setText("#"+topicTags+"#");
        // Uses a literal 1, which matches pageNumber's initial value.
        presenter.getTopicListByTag(1,10, "", topicTags);
        initListener();
    }

    private void initListener() {
        findViewById(R.id.tv_topiclist_back).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        ARouter.getInstance().inject(this);
        return R.layout.activity_topic_list;
    }

    @Override
    public void setCanLoadMore(final boolean canLoadMore) {
        // The flag is stored at once. The recycler is updated on the UI thread, and only once its
        // view has been found.
        isCanLoadMore=canLoadMore;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTopicRecyclerView != null) {
                    mTopicRecyclerView.setLoadMoreEnabled(canLoadMore);
                }
            }
        });
    }

    @Override
    protected void initPresenter() {
        new TopicListPresenter(this);
    }


    @Override
    public void onFail(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty message falls back to the network-failure string resource.
                UiUtil.showMessage(TextUtils.isEmpty(msg) ? ApplicationContext.application.getString(R.string.mgplayer_network_connect_fail) : msg);
                if (mLoadingProgressBar != null) {
                    mLoadingProgressBar.setVisibility(View.GONE);
                }

                // Only a failed refresh clears the flag, stops both the refresh and footer
                // animations and disables load-more. A failed load-more leaves the footer as it
                // is.
                if (isRefresh) {
                    if (mTopicRecyclerView != null) {
                        isRefresh = false;
                        mTopicRecyclerView.loadMoreComplete();
                        mTopicRecyclerView.finishRefresh();
                        mTopicRecyclerView.setLoadMoreEnabled(false);

                    }
                }

            }
        });
    }

    @Override
    public void bindViewData(final List<TopicListResponse.BodyBean.DataBean.TopicListBean> dataList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingProgressBar != null) {
                    mLoadingProgressBar.setVisibility(View.GONE);
                }
                if (dataList != null && topicListAdapter != null) {
                    topicListAdapter.setListData(dataList);
                }
                // Only the refresh indicator is stopped here. Load-more availability comes
                // separately through setCanLoadMore.
                if (isRefresh) {
                    if (mTopicRecyclerView != null) {
                        isRefresh = false;
                        mTopicRecyclerView.finishRefresh();
                    }
                }

            }
        });
    }

    @Override
    public void loadMoreViewData(final List<TopicListResponse.BodyBean.DataBean.TopicListBean> dataList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dataList != null) {
                    if (topicListAdapter != null) {
                        topicListAdapter.addListData(dataList);
                    }
                }
                if (mTopicRecyclerView != null){
                    // The footer is completed even when dataList is null, so the footer animation
                    // is always ended.
                    mTopicRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The click is reported to UEMAgent before it is handled.
        UEMAgent.onClick(v);
        if(v.getId()==R.id.tv_topiclist_back){
            finish();
        }

    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }
}
