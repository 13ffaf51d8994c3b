/*
 * Shows one category of a user's videos in a pull-to-refresh list, with an empty-state panel and
 * paged loading. A single ItemVideoObject fetches the data. Refresh sends its results to refreshUI
 * through the fragment itself, while load-more swaps in mLoadMoreListener and asks for a growing
 * total given by mLimit. Both paths filter the fetched videos by pageNum through getPageList
 * before binding, so each instance shows only its category. The latest load-more result is kept in
 * the static sVideoBean, which lets other instances pick up the larger list when they become
 * visible.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.adapter.GGuestPersonalVideoRecyclerAdapter;
import com.cmcc.valrerex.mgpersonalcenter.helper.gkbean.GKVideoBean;
import com.cmcc.valrerex.mgpersonalcenter.model.ItemVideoObject;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.OnLoadMoreListener;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.OnRefreshListener;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.SwipeRefreshRecyclerView;

import java.util.List;

import org.json.JSONObject;

public class GGuestPersonalVideoItemFragment extends BaseFragment {
    public static final String PAGE_NUM = "page_Num";
    public static final String VIDEO_NUM = "video_num";
    private SwipeRefreshRecyclerView mGGuestPersonalRecyclerView;
    private LinearLayout mGGuestPersonalLinearLayout;
    private TextView mGGuestPersonalText;
    private TextView mGGuestPersonalTextDec;
    private GGuestPersonalVideoRecyclerAdapter gGuestPersonalVideoRecyclerAdapter;

    /**
     * Category key passed to getPageList to filter videos; setTextAndDec knows "0" to "3".
     */
    private String pageNum;

    /**
     * Static, so each newInstance call replaces it for every instance; createDataObject reads it
     * when building the data object.
     */
    private static String mUserid;

    private ItemVideoObject mItemVideoObject;
    /**
     * Page step: the data object is built with it, and each successful load-more or visibility
     * catch-up raises mLimit by it.
     */
    public static final int PAGE_LIMIT = 40;
    /**
     * Total count requested on the next load-more; starts at 80, the same as PAGE_LIMIT*2, which
     * refreshUI resets it to.
     */
    private int mLimit = 80;
    /**
     * Latest load-more data, shared by all instances so setUserVisibleHint can re-filter it for
     * another category; onDetach clears it.
     */
    private static GKVideoBean sVideoBean;

    public static GGuestPersonalVideoItemFragment newInstance(String pageNum, String userId) {
        GGuestPersonalVideoItemFragment fragment = new GGuestPersonalVideoItemFragment();
        mUserid = userId;
        Bundle bundle = new Bundle();
        bundle.putString(PAGE_NUM, pageNum);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels this fragment's pending requests and drops the shared sVideoBean, so a tab shown
        // later skips the catch-up rebind.
        getNetworkManager().cancelAll();
        sVideoBean = null;
    }

    @Override
    public final void onCreateBM(Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);

        if (getArguments() != null) {
            pageNum = getArguments().getString(PAGE_NUM);
        }
    }

    /**
     * Handles first-load and pull-to-refresh results. A null response, or a filtered list that is
     * null or empty, clears the adapter and shows the empty panel. A non-empty list replaces the
     * adapter data and resets mLimit to 80, so the next load-more asks for 80 items. Data without
     * a channel or videos leaves the views as they are, and finishRefresh runs on every path.
     */
    @Override
    public void refreshUI(BaseObject baseObject, int tag) {
        if (baseObject.getData() != null) {
            ItemVideoObject itemVideoObject = (ItemVideoObject) baseObject;
            GKVideoBean channelBean = itemVideoObject.getChannelData();
            if (channelBean != null && channelBean.getVideos() != null) {
                List<GKVideoBean.VideosBean> mVideosBeanList = itemVideoObject.getPageList(channelBean.getVideos(), pageNum);
                if (mVideosBeanList == null || gGuestPersonalVideoRecyclerAdapter == null || mVideosBeanList.size() <= 0) {
                    if (gGuestPersonalVideoRecyclerAdapter != null) {
                        gGuestPersonalVideoRecyclerAdapter.clearData();
                    }
                    mGGuestPersonalLinearLayout.setVisibility(View.VISIBLE);
                } else {
                    mGGuestPersonalLinearLayout.setVisibility(View.GONE);
                    gGuestPersonalVideoRecyclerAdapter.bindData(mVideosBeanList, true);
                    mLimit=PAGE_LIMIT*2;
                }
            }
        } else {
            mGGuestPersonalLinearLayout.setVisibility(View.VISIBLE);
        }


        mGGuestPersonalRecyclerView.finishRefresh();
    }

    @Override
    protected BaseObject createDataObject() {
        // The same object serves refresh and load-more, and whichever listener was set on it last
        // receives its results.
        mItemVideoObject = new ItemVideoObject(getNetworkManager(), PAGE_LIMIT, mUserid);
        mItemVideoObject.setListener(this);
        return mItemVideoObject;
    }

    /**
     * A failure falls through to the base handling only while no list has been bound; with data on
     * screen the list is kept and just the refresh spinner stops.
     */
    @Override
    public void dataObjectFailed(BaseObject baseObject, int tag, JSONObject obj) {
        if (gGuestPersonalVideoRecyclerAdapter == null || gGuestPersonalVideoRecyclerAdapter.getData() == null) {
            super.dataObjectFailed(baseObject, tag, obj);
        }
        mGGuestPersonalRecyclerView.finishRefresh();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_personal_video_item;
    }

    @Override
    public void setupView() {
        mGGuestPersonalRecyclerView = (SwipeRefreshRecyclerView) mRootView.findViewById(R.id.g_guest_personal_video_item_recyclerView);
        mGGuestPersonalLinearLayout = (LinearLayout) mRootView.findViewById(R.id.g_guest_personal_video_item_linearLayout);
        mGGuestPersonalText = (TextView) mRootView.findViewById(R.id.g_guest_personal_video_item_text);
        mGGuestPersonalTextDec = (TextView) mRootView.findViewById(R.id.g_guest_personal_video_item_dec);
        MiguLinearLayoutManager linearLayoutManager = new MiguLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        gGuestPersonalVideoRecyclerAdapter = new GGuestPersonalVideoRecyclerAdapter(getContext());
        mGGuestPersonalRecyclerView.setAdapter(gGuestPersonalVideoRecyclerAdapter);
        mGGuestPersonalRecyclerView.setLayoutManager(linearLayoutManager);
        gGuestPersonalVideoRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder vh, View v, int position) {
                // Only items with status 3 open the detail page; the bounds and null checks guard
                // against stale positions or null entries.
                if (gGuestPersonalVideoRecyclerAdapter.getData() != null && position >= 0 && gGuestPersonalVideoRecyclerAdapter.getData().size() > position
                        && gGuestPersonalVideoRecyclerAdapter.getData().get(position) != null && gGuestPersonalVideoRecyclerAdapter.getData().get(position).getStatus() == 3) {
                    String programId = gGuestPersonalVideoRecyclerAdapter.getData().get(position).getProgramId();
                    // The action is filled with the program id, video page id and PLAY_DETAIL
                    // location, then handed to RouterRule.
                    ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_DETAIL_PAGE");
                    action.params.contentID = programId;
                    action.params.pageID = VariableConstant.getInstance().getVideoPageId();
                    action.params.location = "PLAY_DETAIL";
                    RouterRule.getInstance().processAction(getContext(), action);

                }
            }
        });

        mGGuestPersonalRecyclerView.setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (mItemVideoObject != null) {
                    // Points the shared data object at mLoadMoreListener before requesting mLimit
                    // items, so the result goes to the load-more path instead of refreshUI; the UI
                    // stays locked until either of its callbacks unlocks it.
                    mItemVideoObject.setListener(mLoadMoreListener);
                    mItemVideoObject.getVideoTotalList(mLimit);
                    lockUI("");
                }
            }
        });

        mGGuestPersonalRecyclerView.setRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mItemVideoObject != null) {


                    // Restores the fragment as listener, since an earlier load-more left
                    // mLoadMoreListener attached.
                    mItemVideoObject.setListener(GGuestPersonalVideoItemFragment.this);
                    mItemVideoObject.loadData();
                }
            }
        });

        setTextAndDec();

    }

    /**
     * Picks the empty-panel title from pageNum: "0" published, "1" under review, "2" uploaded, "3"
     * offline, any other value a blank title; the description line is always cleared.
     */
    public void setTextAndDec() {
        String text = "";
        if (TextUtils.equals("0", pageNum)) {
            text = "暂无发布内容";
        } else if (TextUtils.equals("1", pageNum)) {
            text = "暂无审核内容";
        } else if (TextUtils.equals("2", pageNum)) {
            text = "暂无上传内容";
        } else if (TextUtils.equals("3", pageNum)) {
            text = "暂无下线内容";
        }
        mGGuestPersonalText.setText(text);
        mGGuestPersonalTextDec.setText("");

    }


    /**
     * Receives load-more results and stores the fresh channel data in sVideoBean. The videos are
     * filtered by pageNum and the count compared with what is shown. Equal counts are taken as
     * nothing new, so loadMoreComplete(false) is called and the method returns with mLimit
     * unchanged. A different non-empty list replaces the adapter data and adds PAGE_LIMIT to
     * mLimit (80 becomes 120), and an empty filtered list clears the adapter and shows the empty
     * panel.
     */
    private BaseObjectListener mLoadMoreListener = new BaseObjectListener() {
        @Override
        public void dataObjectChanged(BaseObject obj, int what) {
            unlockUI();
            if (obj != null && obj.getData() != null) {
                obj.getData();
                ItemVideoObject itemVideoObject= (ItemVideoObject) obj;
                GKVideoBean channelBean = itemVideoObject.getChannelData();
                sVideoBean = channelBean;
                if (channelBean != null && channelBean.getVideos() != null) {
                    List<GKVideoBean.VideosBean> mVideosBeanList = itemVideoObject.getPageList(channelBean.getVideos(), pageNum);
                    if (mVideosBeanList != null && gGuestPersonalVideoRecyclerAdapter != null && mVideosBeanList.size() > 0) {
                        if (mVideosBeanList.size() == gGuestPersonalVideoRecyclerAdapter.getItemCount()) {
                            mGGuestPersonalRecyclerView.loadMoreComplete(false);
                            return;
                        }
                        mGGuestPersonalLinearLayout.setVisibility(View.GONE);
                        gGuestPersonalVideoRecyclerAdapter.bindData(mVideosBeanList, true);
                        mLimit += PAGE_LIMIT;
                    } else {
                        if (gGuestPersonalVideoRecyclerAdapter != null) {
                            gGuestPersonalVideoRecyclerAdapter.clearData();
                        }
                        mGGuestPersonalLinearLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                mGGuestPersonalLinearLayout.setVisibility(View.VISIBLE);
            }
            mGGuestPersonalRecyclerView.loadMoreComplete();
        }

        @Override
        public void dataObjectFailed(BaseObject obj, int what, JSONObject ext) {

            unlockUI();
            mGGuestPersonalRecyclerView.loadMoreComplete();
        }
    };

    /**
     * When this tab becomes visible and sVideoBean holds a load-more result, it is re-filtered for
     * this pageNum and bound if it has more items than are shown, with mLimit kept in step. Any
     * exception, such as from an adapter or data object not yet created, is caught and printed.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            try {
                if (sVideoBean != null) {
                    ItemVideoObject itemVideoObject= (ItemVideoObject) dataObject;
                    List<GKVideoBean.VideosBean> newData = itemVideoObject.getPageList(sVideoBean.getVideos(), pageNum);
                    List<GKVideoBean.VideosBean> olddata = gGuestPersonalVideoRecyclerAdapter.getData();
                    if (newData.size() > olddata.size()) {
                        gGuestPersonalVideoRecyclerAdapter.bindData(newData, true);
                        mLimit += PAGE_LIMIT;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
