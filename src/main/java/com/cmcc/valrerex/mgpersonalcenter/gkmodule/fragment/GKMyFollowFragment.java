/*
 * Shows one of three "follow" lists (followed users, teams or players) for the user id passed in,
 * in a swipe-to-refresh list with load-more paging. The "type" argument picks the one adapter that
 * is created and the list that GKFansFollowerHelper requests. Pull-to-refresh, load-more and the
 * retry button all go through the helper, which calls back with the full accumulated list for that
 * type. The fragment and the helper share a page number: the fragment keeps it in "page" and
 * pushes it into the helper with setPage before each request. When a load-more request fails or
 * returns nothing, "page" is stepped back.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.NetworkUtil;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.adapter.GGuestMyFollowAdapter;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.adapter.GGuestPlayerFollowAdapter;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.adapter.GGuestTeamFollowAdapter;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.GKFansFollowerHelper;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.GGuestFanBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.GGuestFollowPlayerBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.GGuestFollowTeamBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.GGuestFollowerBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.view.MyBallPulseFooter;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.OnLoadMoreListener;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.OnRefreshListener;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.SwipeRefreshRecyclerView;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

import org.json.JSONObject;

/**
 * 我的关注列表
 */
public class GKMyFollowFragment extends BaseFragment {
    SwipeRefreshRecyclerView mGuestRecycler;
    private RelativeLayout mEmptyView;
    /**
     * Fallback user id, used as the default when the arguments carry no "otherUserId".
     */
    private String otherUserId = "900053388";//他人个人主页用转递过来的otherUserId
    private NetworkManager mNetworkManager;
    TextView tvGuestEmptyTip;
    private LinearLayout ll_comment_error;
    /**
     * Page of the newest request. refreshList raises it before a load-more request, and failure or
     * empty callbacks lower it again.
     */
    private int page = 1;//点击某个tab 初始为1
    /**
     * True only while a load-more request is in flight, so failure handlers know whether "page"
     * was raised and must be rolled back.
     */
    private boolean loadingMore;
    /**
     * Only the adapter whose tab matches "type" is created in setupView; the other two stay null.
     */
    public GGuestMyFollowAdapter gGuestMyFollowAdapter;
    public GGuestTeamFollowAdapter gGuestTeamFollowAdapter;//球队适配器
    public GGuestPlayerFollowAdapter gGuestPlayerFollowAdapter;//球员适配器
    private String type;
    /**
     * Created in getOrUpdateList. While it is null, refreshData and refreshList do nothing.
     */
    GKFansFollowerHelper gkFansHelper;

    /**
     * 创建实例
     */
    public static GKMyFollowFragment getInstance(String type, String otherUserId) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("otherUserId", otherUserId);
        GKMyFollowFragment mMyFollowFragment = new GKMyFollowFragment();
        mMyFollowFragment.setArguments(bundle);
        return mMyFollowFragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_gk_follow;
    }

    @Override
    protected void setupView() {
        super.setupView();
        // Without arguments, otherUserId keeps its field default and type stays null. A null type
        // matches no tab, so no adapter is set.
        if (getArguments() != null) {
    //用户的id不可以为null 因为这是别人个人主页用过来的参数
            otherUserId = getArguments().getString("otherUserId", "900053388");
            type = getArguments().getString("type");
        }
        mNetworkManager = createNetworkManager();
        mGuestRecycler = bind(R.id.g_guset_myfollow_recycler);
        ll_comment_error = bind(R.id.ll_comment_error);
        TextView tv_comment_error_try = bind(R.id.tv_comment_error_try, this);
        mGuestRecycler.setRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        mGuestRecycler.setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                refreshList();

            }
        });
        mGuestRecycler.setLoadMoreFooterView(new MyBallPulseFooter(getContext()));
        tvGuestEmptyTip = bind(R.id.tv_guest_empty_tip);
        mEmptyView = bind(R.id.g_guset_myfollow_nohave);
        // The recycler shows this view itself when its adapter holds no rows, for example after an
        // empty first page.
        mGuestRecycler.setEmptyView(mEmptyView);
        final MiguLinearLayoutManager managerInfo = new MiguLinearLayoutManager(getContext());
        managerInfo.setOrientation(LinearLayout.VERTICAL);
        // Type is compared against the helper's tab constants, so the same strings must be passed
        // to getInstance.
        if (TextUtils.equals(GKFansFollowerHelper.TAB_USER,type)) {
            gGuestMyFollowAdapter = new GGuestMyFollowAdapter(getContext(), mNetworkManager);
            mGuestRecycler.setAdapter(gGuestMyFollowAdapter);
        } else if (TextUtils.equals(GKFansFollowerHelper.TAB_TEAM,type)) {
            gGuestTeamFollowAdapter = new GGuestTeamFollowAdapter(getContext(), mNetworkManager);
            mGuestRecycler.setAdapter(gGuestTeamFollowAdapter);
        } else if (TextUtils.equals(GKFansFollowerHelper.TAB_PLAYER,type)) {
            gGuestPlayerFollowAdapter = new GGuestPlayerFollowAdapter(getContext(), mNetworkManager);
            mGuestRecycler.setAdapter(gGuestPlayerFollowAdapter);
        }
        mGuestRecycler.setHasFixedSize(true);
        mGuestRecycler.setLayoutManager(managerInfo);
        // Must come after the adapter is set, because the helper's callbacks call changData on the
        // adapter for this type.
        getOrUpdateList();
        try {
            // When the shown user is not the signed-in account, the empty tip is reworded for
            // another person's page. Any exception while reading the account keeps the layout's
            // tip.
            String uid = UserService.getInstance(getContext()).getActiveAccountInfo().getUid();
            if (!otherUserId.equals(uid)&&tvGuestEmptyTip!=null) {
                tvGuestEmptyTip.setText("Ta还没有关注的人哦～");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject object, int what) {

    }

    @Override
    public void dataObjectFailed(BaseObject object, int what, JSONObject error) {
        super.dataObjectFailed(object, what, error);
        if (loadingMore) {
            loadingMore = false;
            page--;
        }
        if (mGuestRecycler != null) {
            mGuestRecycler.finishRefresh();
            mGuestRecycler.loadMoreComplete();
        }
    }

    /**
     * Clears both the adapter and, through isRefresh = true, the helper's list. The helper passes
     * its whole accumulated list to changData, so clearing only the adapter would bring the old
     * rows back on the next response.
     */
    private void refreshData() {
        if (gkFansHelper != null) {
            if (TextUtils.equals(GKFansFollowerHelper.TAB_USER,type)) {
                gGuestMyFollowAdapter.clearData();
            } else if (TextUtils.equals(GKFansFollowerHelper.TAB_TEAM,type)) {
                gGuestTeamFollowAdapter.clearData();
            } else if (TextUtils.equals(GKFansFollowerHelper.TAB_PLAYER,type)) {
                gGuestPlayerFollowAdapter.clearData();
            }
            page = 1;
            loadingMore = false;
            gkFansHelper.setPage(page);
            gkFansHelper.getFollow(page, true,otherUserId,type);
        }
    }

    @Override
    public void onClick(View view) {
        UEMAgent.onClick(view);
        super.onClick(view);
        if (view.getId() == R.id.tv_comment_error_try) {//点击重试
            // Updates the offline bar first, then reloads from page 1.
            isNetConnect();
            refreshData();
        }
    }

    /**
     * Load-more trace: with page 1 shown, page becomes 2 and loadingMore becomes true. A failure
     * or an empty page then brings page back to 1.
     */
    public void refreshList() {
        if (gkFansHelper != null) {
            page++;
            loadingMore = true;
            gkFansHelper.setPage(page);
            gkFansHelper.getFollow(page, false,otherUserId,type);
        }
    }

    //getOrUpdateList 获取或者更新数据
    public void getOrUpdateList() {
        isNetConnect();
        gkFansHelper = new GKFansFollowerHelper(getContext(), new GKFansFollowerHelper.GKFansCallback() {

            @Override
            public void noMoreDate() {
                if (mGuestRecycler != null) {
                    mGuestRecycler.finishRefresh();
                    mGuestRecycler.loadMoreComplete(false);
                }
                page--;
                loadingMore = false;
            }

            @Override
            public void updateFansUI(List<GGuestFanBean.BodyBean.DataBean.FansInfoListBean> fansInfoList, boolean fans) {

            }

            @Override
            public void getNewFansNum(int newFansNum) {

            }

            @Override
            public void updateTeamUI(List<GGuestFollowTeamBean.BodyBean.DataBean.TeamListBean> teamList, boolean concern) {
                if (mGuestRecycler != null) {
                    mGuestRecycler.finishRefresh();
                    mGuestRecycler.loadMoreComplete();
                }
                // The helper sends a non-empty accumulated list here, so the size check only
                // guards against null or empty input before replacing the adapter's rows.
                int team = 0;
                if (teamList != null)
                    team = teamList.size();
                if (team != 0) {
                    gGuestTeamFollowAdapter.changData(teamList);
                }
            }

            @Override
            public void updatePlayerUI(List<GGuestFollowPlayerBean.BodyBean.DataBean.PlayerListBean> playerList, boolean concern) {
                if (mGuestRecycler != null) {
                    mGuestRecycler.finishRefresh();
                    mGuestRecycler.loadMoreComplete();
                }
                int player = 0;
                if (playerList != null)
                    player = playerList.size();
                if (player != 0) {
                    gGuestPlayerFollowAdapter.changData(playerList);
                }
            }

            @Override
            public void updateUI(List<GGuestFollowerBean.BodyBean.DataBean.FollowerListBean> infoList, boolean isRefresh) {
                if (mGuestRecycler != null) {
                    mGuestRecycler.finishRefresh();
                    mGuestRecycler.loadMoreComplete();
                }
                if (infoList != null && infoList.size() > 0) {
                    // infoList is the helper's whole accumulated list, not just the newest page.
                    gGuestMyFollowAdapter.changData(infoList);
                }

            }

            @Override
            public void updateFailed() {
                if (loadingMore) {
                    loadingMore = false;
                    page--;
                }
                if (mGuestRecycler != null) {
                    mGuestRecycler.finishRefresh();
                    mGuestRecycler.loadMoreComplete();
                }
            }

        }, mNetworkManager);
        // setPage must come before getFollow: the helper reads its own page to tell an empty first
        // page from an exhausted later one.
        gkFansHelper.setPage(page);
        gkFansHelper.getFollow(page, false,otherUserId,type);
    }

    /**
     * Only toggles the offline bar; it does not block or start any request.
     */
    private void isNetConnect() {
        if (!NetworkUtil.isConnectNet()) {
            ll_comment_error.setVisibility(View.VISIBLE);
        } else {
            ll_comment_error.setVisibility(View.GONE);
        }
    }
}
