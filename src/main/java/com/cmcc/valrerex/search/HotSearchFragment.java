/*
 * Shows a two-column grid built from one `Items` list shared with a `MultiTypeAdapter`. It holds
 * an optional search-history label and history list read from the local database, then the
 * hot-search header object, its hot words and an optional picture item. `refreshData` rebuilds
 * everything, while `refreshUI` appends the network hot-search response. `refreshHotWords` swaps
 * the words after the header when a tag is chosen, and `refreshVideoPics` loads pictures
 * asynchronously, patches them into the list and passes an icon and background to the host
 * `SearchActivity`. `hotSearchViewBinder.otherCounts` records how many items precede the
 * hot-search header, and all index arithmetic relies on it.
 */
package com.cmcc.valrerex.search;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.application.MGApplication;
import com.cmcc.valrerex.dbgen.SearchHistoryDao;
import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.clean.domain.executor.impl.ThreadExecutor;
import com.cmcc.valrerex.foundation.clean.threading.MainThreadImpl;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.bean.HotSearchBean;
import com.cmcc.valrerex.search.adapter.HotSearchBottomViewBinder;
import com.cmcc.valrerex.search.adapter.HotSearchTagViewBinder;
import com.cmcc.valrerex.search.adapter.HotSearchViewBinder;
import com.cmcc.valrerex.search.adapter.LabelItemViewBinder;
import com.cmcc.valrerex.search.adapter.SearchHistoryItemViewBinder;
import com.cmcc.valrerex.search.bean.HotSearchTagBean;
import com.cmcc.valrerex.search.bean.HotWordBean;
import com.cmcc.valrerex.search.bean.LabelItem;
import com.cmcc.valrerex.search.bean.SearchHistory;
import com.cmcc.valrerex.search.bean.SearchHistoryListBean;
import com.cmcc.valrerex.search.bean.VideoPic;
import com.cmcc.valrerex.search.bean.VideoPicList;
import com.cmcc.valrerex.search.interactors.GetVideoPicInteractor;
import com.cmcc.valrerex.search.interactors.impl.GetVideoPicInteratorImpl;
import com.cmcc.valrerex.search.model.HotSearchModel;
import com.cmcc.valrerex.search.response.HotSearchResponse;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class HotSearchFragment extends BaseFragment {
    @BindView(R.id.listRv)
    RecyclerView listRv;

    private static final int MAX_COUNT = 8;
    private MultiTypeAdapter adapter;
    /**
     * Backing list of the adapter; every position used in notify calls is an index into it.
     */
    private Items items = new Items();
    /**
     * Cached so `refreshData` can put the hot words back after rebuilding the history part.
     */
    private HotSearchResponse hotSearchResponse;
    private GridLayoutManager gridLayoutManager;

    private List<VideoPic> historyPicsList;
    private List<VideoPic> searchIcon;
    private LabelItem searchHistotyLabel;
    private LabelItem hotSearchLabel;
    /**
     * Besides binding hot words, this binder carries `otherCounts`: 2 when the history label and
     * list are shown, 0 otherwise.
     */
    private HotSearchViewBinder hotSearchViewBinder = new HotSearchViewBinder(1);
    /**
     * First entry of `temp_hotwords`; its `hotwordList` is the word list shown initially.
     */
    private HotSearchTagBean hotSearchTagBean;
    /**
     * Picture item placed after the hot words; the `contains` checks keep a second copy from being
     * appended.
     */
    private VideoPicList.VideoPicItem hotSearchPicsList;
    private List<SearchHistory> searchHistories;
    private List<HotSearchBean> hotSearchBeans;
    private VideoPic searchBarBackground;

    @Override
    public void refreshUI(BaseObject object, int flag) {
        // checks the fragment's own data object, not the passed one
        if (dataObject instanceof HotSearchModel) {
            hotSearchResponse = ((HotSearchModel) dataObject).body;
            if (hotSearchResponse != null&&hotSearchResponse.temp_hotwords!=null&&hotSearchResponse.temp_hotwords.size()>0) {
                hotSearchTagBean = hotSearchResponse.temp_hotwords.get(0);
            }

            // Snapshot of the size before appending, so only the new tail is reported. Example: 2
            // history items, 5 words and the picture item gives size 9 and an insert of 7 at
            // position 2.
            int countItems = items.size();
            if (hotSearchTagBean != null&&hotSearchTagBean.hotwordList!=null&&hotSearchTagBean.hotwordList.size()>0) {
                items.add(hotSearchResponse);
                items.addAll(hotSearchTagBean.hotwordList);
                // Resets the tag binder's shared static `flag` whenever a fresh word list goes in.
                HotSearchTagViewBinder.flag = 0;

            }
            if (hotSearchPicsList!=null&&items.contains(hotSearchPicsList)==false) {
                items.add(hotSearchPicsList);
            }
            adapter.setItems(items);
            adapter.notifyItemRangeInserted(countItems, items.size() - countItems);
        }
    }

    public void refreshData(){
    // Everything is rebuilt from scratch, hence the full `notifyDataSetChanged` at the end.
    items.clear();
    // Loads at most 30 history rows, newest first by `LastModifiedTime`.
    searchHistories = MGApplication.getInstance().getDaoSession().getSearchHistoryDao().queryBuilder()
            .limit(30)
            .orderDesc(SearchHistoryDao.Properties.LastModifiedTime).build().list();
    if (searchHistories.size() > 0) {
        // The label is created once and reused; if pictures are not loaded yet, `refreshVideoPics`
        // attaches them to it later.
        if (searchHistotyLabel == null) {
            searchHistotyLabel = new LabelItem(getString(R.string.search_history_label), true);
            if (historyPicsList != null) {
                searchHistotyLabel.setVideoPicItems(historyPicsList);
            }
        }
        items.add(searchHistotyLabel);
        items.add( new SearchHistoryListBean(searchHistories));
        // Two items, the label and the history list, now sit before the hot-search header at index
        // 2.
        hotSearchViewBinder.otherCounts = 2;
    } else {
        hotSearchViewBinder.otherCounts = 0;
    }
    // Re-derives the tag from the cached response; before any response arrives this finds nothing
    // and only history is shown.
    if (hotSearchResponse != null&&hotSearchResponse.temp_hotwords!=null&&hotSearchResponse.temp_hotwords.size()>0) {
        hotSearchTagBean = hotSearchResponse.temp_hotwords.get(0);
    }

    if (hotSearchTagBean != null&&hotSearchTagBean.hotwordList!=null&&hotSearchTagBean.hotwordList.size()>0) {
        items.add(hotSearchResponse);
        items.addAll(hotSearchTagBean.hotwordList);
        HotSearchTagViewBinder.flag = 0;
        // Here the picture item is added only when hot words are present.
        if (hotSearchPicsList != null) {
            items.add(hotSearchPicsList);
        }
    }
    adapter.setItems(items);
    adapter.notifyDataSetChanged();
}

    public void refreshHotWords(List<HotWordBean> hotWordsList){
        if (hotWordsList != null && hotWordsList.size() > 0) {
            // Keeps everything up to and including the header at index `otherCounts` and drops the
            // rest. Example: `otherCounts` 2 and 10 items gives `removeCount` 7, clearing indices
            // 3 to 9.
            int removeCount = items.size() - hotSearchViewBinder.otherCounts - 1;
            // A list that ends at or before the header has nothing to remove.
            if (removeCount > 0) {
                items.subList(hotSearchViewBinder.otherCounts + 1, items.size()).clear();
                adapter.notifyItemRangeRemoved(hotSearchViewBinder.otherCounts + 1, removeCount);
            }
            items.addAll(hotWordsList);
            int hotwordNum = hotWordsList.size();
            if (hotSearchPicsList != null) {
                items.add(hotSearchPicsList);
                hotwordNum += 1;
            }
            adapter.setItems(items);
            // The inserted range covers the new hot words plus the picture item if present.
            adapter.notifyItemRangeInserted(hotSearchViewBinder.otherCounts + 1, hotwordNum);
        }
    }

    @Override
    protected BaseObject createDataObject() {
        // The base fragment's data object; `refreshUI` reads the response from its `body`.
        return new HotSearchModel(getNetworkManager());
    }

    @Override
    public void onCreateBM(Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_hot_search;
    }

    @Override
    protected void setupView() {
        // One binder per item class. The label and history binders get `refreshData` so a change
        // to history rebuilds the list, and the tag binder routes a chosen tag's words to
        // `refreshHotWords`.
        adapter = new MultiTypeAdapter();
        HotSearchFragment fragment = this;
        adapter.register(HotWordBean.class, hotSearchViewBinder);
        adapter.register(LabelItem.class, new LabelItemViewBinder(getContext(),fragment::refreshData));
        adapter.register(SearchHistoryListBean.class, new SearchHistoryItemViewBinder(fragment::refreshData));
        adapter.register(VideoPicList.VideoPicItem.class, new HotSearchBottomViewBinder());
        adapter.register(HotSearchResponse.class,new HotSearchTagViewBinder(new HotSearchTagViewBinder.LabelItemClickListener() {
            @Override
            public void outerRefreshData(List<HotWordBean> hotwordBeans ) {
                refreshHotWords(hotwordBeans);
            }
        }));
        listRv.setAdapter(adapter);
        // Two spans per row, so a one-span item fills half the width.
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // An item of type `SearchHistory` takes one column; every other item spans the
                // full row.
                if (items.get(position) instanceof SearchHistory) {
                    return  1;
                } else {
                    return 2;
                }
            }
            @Override
            public int getSpanGroupIndex(int adapterPosition, int spanCount) {
                return super.getSpanGroupIndex(adapterPosition, spanCount);
            }
        });
        listRv.setLayoutManager(gridLayoutManager);

        // `refreshData` sets `otherCounts` and the history label before the picture request
        // starts, and the picture callback reads both.
        refreshData();

        refreshVideoPics();
    }

    private void refreshVideoPics() {
        // Picture items are sorted by `type` into the icon, history pictures, hot-search picture
        // item and search-bar background; unknown types and null items are skipped.
        GetVideoPicInteractor getHotSearchPicsInteractor = new GetVideoPicInteratorImpl(ThreadExecutor.getInstance(), MainThreadImpl.getInstance(), new GetVideoPicInteractor.CallBack() {

            @Override
            public void onFeedBackSuccess(VideoPicList videoPicList) {
                if (videoPicList.picItems != null && videoPicList.picItems.size() > 0) {
                    for (int i = 0; i < videoPicList.picItems.size(); i++) {
                        VideoPicList.VideoPicItem videoPicItem = videoPicList.picItems.get(i);
                        if (videoPicItem != null) {
                            if (VideoPicList.TYPE_ICON.equals(videoPicItem.type)) {
                                searchIcon = videoPicItem.picList;
                            } else if (VideoPicList.TYPE_HISTORY.equals(videoPicItem.type)) {
                                historyPicsList = videoPicItem.picList;
                            } else if (VideoPicList.TYPE_HOT_SEARCH.equals(videoPicItem.type)) {
                                hotSearchPicsList = videoPicItem;
                            } else if (VideoPicList.TYPE_SEARCH_BACKGROUND.equals(videoPicItem.type)) {
                                if (videoPicItem.picList != null && videoPicItem.picList.size() > 0 && videoPicItem.picList.get(0) != null) {
                                    searchBarBackground = videoPicItem.picList.get(0);
                                }
                            }
                        }
                    }
                    // Assumes the host activity is a `SearchActivity`; the first icon's URL goes
                    // to its search bar.
                    if (getActivity() != null && searchIcon != null && searchIcon.size() > 0 && searchIcon.get(0) != null) {
                        ((SearchActivity) getActivity()).setSearchBarIcon(searchIcon.get(0).picUrl);
                    }
                    // Only when history is shown does the label sit at position 0, so that row
                    // alone is redrawn with its pictures.
                    if (historyPicsList != null && historyPicsList.size() > 0 && searchHistotyLabel != null && hotSearchViewBinder.otherCounts > 0) {
                        searchHistotyLabel.setVideoPicItems(historyPicsList);
                        adapter.notifyItemChanged(0);
                    }
                    if (hotSearchPicsList != null && hotSearchPicsList.picList != null && hotSearchPicsList.picList.size() > 0) {
                        int index = items.size();
                        // The picture item is appended only when something follows the history
                        // part. Example: `otherCounts` 2 with size 2 skips it, and `refreshUI`
                        // adds it once hot words arrive.
                        if (items.contains(hotSearchPicsList) == false && index > hotSearchViewBinder.otherCounts) {
                            items.add(hotSearchPicsList);
                            adapter.notifyItemInserted(index);
                        }
                    }
                }
                // The background step runs even when no picture items came back; without a
                // background entry an empty URL and -1 are passed instead.
                if (getActivity() == null) {
                    return;
                }
                if (searchBarBackground != null) {
                    ((SearchActivity) getActivity()).downLoadImg(searchBarBackground.picUrl, searchBarBackground.bgColor);
                } else {
                    ((SearchActivity) getActivity()).downLoadImg("", -1);
                }
            }

            // On failure all picture fields stay as they were and the activity receives no
            // background call.
            @Override
            public void onFeedBackFailed(String message) {

            }
        }, getNetworkManager());
        getHotSearchPicsInteractor.execute();
    }


}
