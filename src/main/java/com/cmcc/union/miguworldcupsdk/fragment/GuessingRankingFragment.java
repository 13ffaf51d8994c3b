/*
 * Sets up the guess-ranking screen on top of BaseFragment. createDataObject builds a GuessObject
 * over the Retrofit network manager and hands it to the base class. setupView binds a
 * pull-to-refresh container holding two nested lists, each with a title and a "more" label, and
 * then prepares the adapter and an optional card styling. refreshUI is empty, so data arriving
 * through the base class does not change what is shown.
 */
package com.cmcc.union.miguworldcupsdk.fragment;

import android.support.v4.content.ContextCompat;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.adapter.GuessRankAdapter;
import com.cmcc.union.miguworldcupsdk.networkobject.GuessObject;
import com.cmcc.union.miguworldcupsdk.widget.WorldCupNestedRecyclerView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class GuessingRankingFragment extends BaseFragment{
    public static final String IS_HAVE_BG = "is_have_bg";
    // 网络请求相关
    private NetworkManager mNetWorkManager;
    /**
     * The same GuessObject is kept here and returned to the base class, so both refer to one data
     * source.
     */
    private GuessObject mObject;
    private GuessRankAdapter mAdapter;

    private TwinklingRefreshLayout mRefreshLayout;
    private WorldCupNestedRecyclerView mTopRecyclerView;
    private WorldCupNestedRecyclerView mBottomRecyclerView;
    private TextView mTopMore;
    private TextView mBottomMore;
    private LinearLayout mTopView;
    private LinearLayout mBottomView;
    /**
     * Decides whether initData draws both sections as white rounded cards with 10dp spacing;
     * initData assigns false just before reading it.
     */
    private boolean isHaveBg;
    private TextView mTopTitle;
    private TextView mBottomTitle;

    @Override
    protected BaseObject createDataObject() {
        mNetWorkManager = RetrofitNetworkManager.getInstance(getActivity());
        mObject = new GuessObject(mNetWorkManager);
        return mObject;
    }

    @Override
    public void refreshUI(BaseObject dataObject, int requestType) {

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_guess_rank;
    }

    @Override
    protected void setupView() {
        // initView has to run before initData, because the card branch reads the title and
        // more-label fields that initView fills in.
        super.setupView();
        initView();
        initData();
    }

    private void initView() {
        mTopRecyclerView = (WorldCupNestedRecyclerView) bind(R.id.rv_top);
        mBottomRecyclerView = (WorldCupNestedRecyclerView) bind(R.id.rv_bottom);
        mRefreshLayout = (TwinklingRefreshLayout) bind(R.id.trl_refresh);
        mTopMore = (TextView) bind(R.id.tv_more_top);
        mBottomMore = (TextView) bind(R.id.tv_more_bottom);
        mTopTitle = (TextView) bind(R.id.tv_top_title);
        mBottomTitle = (TextView) bind(R.id.tv_bottom_title);

        // Both callbacks only call through to RefreshListenerAdapter; neither issues a request
        // from this fragment.
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // 下拉刷新
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // 上拉加载
            }
        });
    }

    private void initData() {
        isHaveBg = false;
        mAdapter = new GuessRankAdapter(getActivity());
        if(isHaveBg){
            mTopView.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.shape_2_radius_ffffff));
            mBottomView.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.shape_2_radius_ffffff));
            // The bottom card gets a 10dp top margin so the two cards sit apart; the cast requires
            // mBottomView's parent to be a LinearLayout, otherwise a ClassCastException is thrown.
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) mBottomView.getLayoutParams();
            linearLayoutParams.topMargin = UiUtil.dp2px(10);
            // Titles and more labels are moved 10dp in from the card's left edge; these casts
            // require each view to sit in a RelativeLayout, and the existing params objects are
            // changed in place rather than replaced.
            RelativeLayout.LayoutParams topTitleRelLayParams = (RelativeLayout.LayoutParams) mTopTitle.getLayoutParams();
            topTitleRelLayParams.leftMargin =UiUtil.dp2px(10);
            RelativeLayout.LayoutParams bottomTitleRelLayParams = (RelativeLayout.LayoutParams) mBottomTitle.getLayoutParams();
            bottomTitleRelLayParams.leftMargin = UiUtil.dp2px(10);

            RelativeLayout.LayoutParams topMoreRelLayParams = (RelativeLayout.LayoutParams) mTopMore.getLayoutParams();
            topMoreRelLayParams.leftMargin = UiUtil.dp2px(10);
            RelativeLayout.LayoutParams bottomMoreRelLayParams = (RelativeLayout.LayoutParams) mBottomMore.getLayoutParams();
            bottomMoreRelLayParams.leftMargin = UiUtil.dp2px(10);
        }
    }
}
