/*
 * Runs a keyword search with paged results. A submitted query resets `page` to 1, stores the text
 * and token, and fires a `SearchModel` request with this activity as listener. `refreshUI` either
 * shows the first batch in a new adapter or appends a later page to the same list. A scroll
 * listener asks for the next page, rebuilt from the stored text and token. That only happens when
 * scrolling stops with the last row fully visible after a forward drag, so load-more depends on an
 * earlier submit.
 */
package com.cmcc.valrerex.search;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.bean.DataBean;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.search.adapter.GkSearchItemAdapter;
import com.cmcc.valrerex.search.model.SearchModel;
import com.cmcc.valrerex.search.response.SearchResultResponse;
import com.cmcc.valrerex.widget.SearchBarView;

import java.util.List;

@Route(path = "/main/gk_search")
public class GKSearchActivity extends BaseActivity implements SearchBarView.SearchViewListener {
    /**
     * Page number of the last page requested. A new query starts again at 1, and each load-more
     * request asks for the page after it, so successive calls send 2, 3, 4.
     */
    private int page = 1;
    /**
     * Set on every `onScrolled` event, true only when `dy` was positive (content moved toward the
     * end); it keeps an idle state at the bottom from requesting a page unless the user was
     * scrolling forward.
     */
    private boolean isSlidingUpward = false;
    /**
     * Query text and token kept from the last submit so `onLoadMore` can rebuild the same request
     * for the next page.
     */
    private String mSearchText;
    private String mIsTokenSearch;
    /**
     * Accumulated results; null or empty tells `refreshUI` the next response is a fresh result set
     * rather than an extra page.
     */
    private List<DataBean> mResultBeans;
    private GkSearchItemAdapter mSearchItemAdapter;
    @BindView(R.id.search_sv)
    SearchBarView mSearchBar;
    @BindView(R.id.search_result_list)
    RecyclerView mSearchResultRv;
    @BindView(R.id.no_result)
    LinearLayout mNoResultLL;

    @Override
    public String getPageId() {
        return "GK_SEARCH";
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_gk_search);

        mSearchBar.setHintText(getString(R.string.app_search_megagame_works));
        // Reuses the bar's `search_by_ai_icon` view, showing a grey cancel image in it.
        mSearchBar.findViewById(R.id.search_by_ai_icon)
                .setBackgroundResource(R.mipmap.icon_cancel_grey);
        MiguLinearLayoutManager linearLayoutManager = new MiguLinearLayoutManager(this);
        //设置布局管理器
        mSearchResultRv.setLayoutManager(linearLayoutManager);
        mSearchResultRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mSearchResultRv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checking only at idle gives one request per gesture instead of one per scroll
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //判断是否滚动到底部并且是向上滑动
                    MiguLinearLayoutManager layoutManager = (MiguLinearLayoutManager) recyclerView.getLayoutManager();
                    // Example: with 20 rows, load-more fires once row 19 is completely visible and
                    // the last drag had positive `dy`.
                    if ((layoutManager.findLastCompletelyVisibleItemPosition() == (layoutManager.getItemCount() - 1)) && isSlidingUpward) {
                        //加载更多功能的代码
                        onLoadMore();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                isSlidingUpward = dy > 0;
            }
        });
    }

    /**
     * 加载更多
     */
    private void onLoadMore() {

        // Unlike a submit, this request does not lock the UI; `refreshUI` still calls `unlockUI`
        // when the page arrives.
        SearchModel searchModel = new SearchModel(getNetworkManager(), mSearchText, mIsTokenSearch);
        // Pre-increment: the query itself loaded page 1, so the first load-more asks for page 2.
        searchModel.page = ++page;
        searchModel.setListener(this);
        searchModel.loadGkData();

    }

    @Override
    public void refreshUI(BaseObject dataObject, int flag) {
        // Only `SearchModel` responses are handled; anything else leaves the screen unchanged.
        if (dataObject instanceof SearchModel) {
            unlockUI();
            SearchResultResponse searchResultResponse = ((SearchModel) dataObject).body;
            List<DataBean> shortMediaAssetList = searchResultResponse.shortMediaAssetList;
            // A non-empty existing list means this response is a load-more page, so it is appended
            // and the whole adapter redrawn.
            if (mResultBeans != null && mResultBeans.size() != 0) {
                if (shortMediaAssetList != null && shortMediaAssetList.size() > 0) {
                    mResultBeans.addAll(shortMediaAssetList);
                    mSearchItemAdapter.setData(mResultBeans);
                    mSearchItemAdapter.notifyDataSetChanged();
                } else {//展示全部结果
                    // An empty extra page means the end of the results was reached; the list stays
                    // as it is and only a message is shown.
                    UiUtil.showMessage(getString(R.string.app_search_result_show_all));
                }
            } else {
                if (shortMediaAssetList != null && shortMediaAssetList.size() > 0) {
                    //找到了结果
                    mSearchResultRv.setVisibility(View.VISIBLE);
                    mNoResultLL.setVisibility(View.GONE);
                    // The first response list becomes the accumulator itself, so later pages are
                    // added straight onto it.
                    mResultBeans = shortMediaAssetList;
                    mSearchItemAdapter = new GkSearchItemAdapter(this, mResultBeans);
                    mSearchResultRv.setAdapter(mSearchItemAdapter);
                } else {
                    // An empty first response swaps the list for the no-result view.
                    mSearchResultRv.setVisibility(View.GONE);
                    mNoResultLL.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onQueryTextSubmit(String query, String token) {
        // Emptying the list here makes `refreshUI` treat the coming response as page 1 rather than
        // appending to old results.
        if (mResultBeans != null && mResultBeans.size() > 0) {
            mResultBeans.clear();
        }
        // A blank or whitespace-only query stops here with a message, without sending a request or
        // changing the stored text, token or page.
        if (TextUtils.isEmpty(query.trim())) {
            UiUtil.showMessage(getString(R.string.app_search_key_not_empty));
            return;
        }
        mSearchText = query;
        mIsTokenSearch = token;
        page = 1;
        SearchModel searchModel = new SearchModel(getNetworkManager(), query, token);
        searchModel.setListener(this);

        searchModel.loadGkData();

        // Locks the UI after the request is sent; `refreshUI` unlocks it when the response
        // arrives.
        lockUI("");
    }

    /**
     * Typing triggers nothing; only a submit starts a search.
     */
    @Override
    public void onQueryTextChange(String newText) {

    }

    @Override
    public void onCancel() {
        finish();
    }
}
