/*
 * Shows search results for a keyword in a three-column grid list backed by a SearchModel, and can
 * insert a related-recommendation row after a tapped result. The factory methods put the keyword
 * and flags into the arguments; onCreateBM copies them into fields before calling
 * super.onCreateBM, and createDataObject builds the SearchModel from those fields. refreshUI hands
 * that model to refreshData, which rebuilds or extends the shared items list, builds the category
 * tabs on the first response of a new search, and rebinds the adapter. Pull-to-refresh, a tab
 * change and the public refreshData(String, ...) restart at page 1 with isRefresh set, while
 * load-more bumps the page with isRefresh cleared so rows are appended. A tap records clickIndex
 * and selectItem, and the next onResume requests recommendations for that item.
 */
package com.cmcc.valrerex.search;

import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.application.MGApplication;
import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.Empty;
import com.cmcc.valrerex.foundation.EmptyViewBinder;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.clean.domain.executor.impl.ThreadExecutor;
import com.cmcc.valrerex.foundation.clean.threading.MainThreadImpl;
import com.cmcc.valrerex.foundation.message.GlobalParam;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.bean.DataBean;
import com.cmcc.valrerex.foundation.network.bean.StarInfoBean;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.search.adapter.InformationBeanViewBinder;
import com.cmcc.valrerex.search.adapter.LiveHorizontalViewBinder;
import com.cmcc.valrerex.search.adapter.LiveWidgetViewBinder;
import com.cmcc.valrerex.search.adapter.MangaViewBinder;
import com.cmcc.valrerex.search.adapter.MediaClusterViewBinder;
import com.cmcc.valrerex.search.adapter.MoreLabelItemViewBinder;
import com.cmcc.valrerex.search.adapter.MovieBeanViewBinder;
import com.cmcc.valrerex.search.adapter.PortalStarMediaViewBinder;
import com.cmcc.valrerex.search.adapter.RecommendInfoViewBinder;
import com.cmcc.valrerex.search.adapter.SearchErrorRecoveryViewBinder;
import com.cmcc.valrerex.search.adapter.SearchResultStarInfoInnerBeanViewBinder;
import com.cmcc.valrerex.search.adapter.SpecialTopicViewBinder;
import com.cmcc.valrerex.search.adapter.StarInfoBeanViewBinder;
import com.cmcc.valrerex.search.adapter.StarInfoListViewBinder;
import com.cmcc.valrerex.search.adapter.TvSeriesBeanViewBinder;
import com.cmcc.valrerex.search.adapter.VarietyBeanViewBinder;
import com.cmcc.valrerex.search.adapter.VarietyVertShowViewBinder;
import com.cmcc.valrerex.search.bean.ClusterListBean;
import com.cmcc.valrerex.search.bean.EpgResultBean;
import com.cmcc.valrerex.search.bean.ErrorRecoveryBean;
import com.cmcc.valrerex.search.bean.MoreLabelItem;
import com.cmcc.valrerex.search.bean.PortalStarMedia;
import com.cmcc.valrerex.search.bean.SpecialTopic;
import com.cmcc.valrerex.search.bean.WidgetItemBean;
import com.cmcc.valrerex.search.interactors.GetRecommendInteractor;
import com.cmcc.valrerex.search.interactors.impl.GetRecomendInteratorImpl;
import com.cmcc.valrerex.search.model.SearchModel;
import com.cmcc.valrerex.search.response.ContDisplayTypeListInfo;
import com.cmcc.valrerex.search.response.SearchResultResponse;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.SwipeRefreshRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搜索结果页面
 */
public class SearchResultFragment extends BaseFragment {
    /**
     * 搜索的关键词
     */
    private static final String ARG_KEY_WORD = "keyword";
    /**
     * 是否是相关搜索
     */
    private static final String ARG_KEY_ISTOKENSEARCH = "isTonkenSearch";
    /**
     * 是否是建议词
     */
    private static final String ARG_KEY_ISCORRECTWORD = "isCorrectWord";
    /**
     * 搜索scene
     */
    private static final String ARG_KEY_SEARCHSCENE = "searchScene";
    /**
     * 明星ID
     */
    private static final String ARG_KEY_STARID = "starId";
    /**
     * 关键字
     */
    private String mKeyword;
    /**
     * 是否是相关搜索
     */
    private String isTokenSearch;
    /**
     * 是否是修正词
     */
    private String isCorrectWord;
    /**
     * 搜索scene
     */
    private String searchScene;
    /**
     * 明星id
     */
    private String starId;
    /***
     * 列表
     */
    @BindView(R.id.listRv)
    SwipeRefreshRecyclerView listRv;
    /**
     * Three-span grid created in setupView; its span lookup makes most rows full width and star
     * inner items one column each.
     */
    private GridLayoutManager gridLayoutManager;
    /**
     * recyclerView适配器
     */
    private MultiTypeAdapter adapter;
    /**
     * Position in items of the inserted recommendation JSONArray row, or -1 when there is none;
     * onFeedBackSuccess inserts only while it is negative, so at most one such row exists.
     */
    private int recommendIndex = -1;
    /**
     * Adapter position of the last tapped row, shifted after the recommendation row is removed; -1
     * means there is nothing to request recommendations for.
     */
    private int clickIndex = -1;
    /**
     * Tapped item kept until onResume turns it into a recommendation request, then cleared so each
     * tap triggers at most one request.
     */
    private Object selectItem;
    @BindView(R.id.search_to_sug_activity_item)
    RelativeLayout toSugLayout;
    /**
     * Holds the pID values of the first page's shortMediaAssetList joined by "-", passed to the
     * suggest page when its link is tapped.
     */
    private StringBuffer idBuffer = new StringBuffer();
    private String packId;
    /**
     * 数据源
     */
    private Items items = new Items();
    /**
     * True when the next response replaces items (refresh, new search, tab change); false when a
     * load-more page is appended.
     */
    boolean isRefresh = true;
    /**
     * One shared placeholder instance, so items.contains and items.remove can find the exact
     * object that was added.
     */
    private Empty empty = new Empty(MGApplication.getInstance().getString(R.string.app_not_match_data));
    /**
     * Extra request parameters (searchScene and starId), handed to SearchModel both at creation
     * and on every reset.
     */
    private HashMap<String, String> searchParams;
    /**
     * True from a new search until its first response builds the tabs; cleared afterwards so later
     * pages and tab switches keep the existing tabs.
     */
    private boolean isSearchAll = true;
    @BindView(R.id.viewStubHorizontal)
    RadioGroup viewStubHorizontal;
    /**
     * View id of the selected tab, sent to the model as contDisplayType; a tab with a blank type
     * gets allId, so it is sent as "1".
     */
    private int checkedId;
    private int allId = 1;
    /**
     * Set once the user opens or dismisses the suggest banner; while it is false, the arrival of
     * page 3 hides the banner.
     */
    private boolean noMoreShowFlag = false;

    /**
     * 刷新数据
     *
     * @param data BaseObject
     * @param what 状态
     */
    @Override
    public void refreshUI(BaseObject data, int what) {
        // Releases the loading lock taken in createDataObject, the tab listener or
        // refreshData(String, ...).
        unlockUI();
        if (this.dataObject instanceof SearchModel) {
            SearchModel model = (SearchModel) this.dataObject;
            // The data argument is not used; results come from dataObject. The red-pack call below
            // runs only for page 1 with a non-empty hitWord, so appended pages do not repeat it,
            // and it needs the host activity to be a SearchActivity.
            refreshData(model);
            //发红包任务
            if (!TextUtils.isEmpty(model.body.hitWord) && model.page == 1) {
                ((SearchActivity) getActivity()).doRedPack(model.body.hitWord, model.getString("timeStamp"));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the full list first, then, when a tap was recorded and no recommendation row is
        // present, requests recommendations for the tapped item.
        refreshRecommendInfo();
        if (clickIndex >= 0 && recommendIndex < 0 && selectItem != null) {
            getRecommondWords(selectItem, clickIndex);
            selectItem = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Clearing the flag lets a later page-3 response hide the suggest banner again after the
        // fragment is hidden or shown.
        noMoreShowFlag = false;
    }

    /**
     * Replaces the adapter's list and notifies a full change; used after the recommendation row is
     * inserted or when returning to the page.
     */
    public void refreshRecommendInfo() {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Merges one response into items; on page 1 the rows go in this order: error recovery, star
     * media, star cluster, media cluster, EPG result, then the media list. Any exception is
     * logged, and the adapter is then not updated for that response.
     */
    public void refreshData(SearchModel model) {
        try {
            // The placeholder is removed first so that it is not counted by the items.size() check
            // below and is not left above appended rows.
            if (items.contains(empty)) {
                items.remove(empty);
            }
            // sid is stored only when the body has one, so a missing sid keeps the earlier value;
            // totalCount is always overwritten.
            if (model.body.sid != null) {
                SharedPreferencesHelper.getInstance(ApplicationContext.application).setValue("sid", model.body.sid);
            }
            SharedPreferencesHelper.getInstance(ApplicationContext.application).setValue("totalCount", model.body.totalCount);
            /**
             * 更新搜索更多时，所需要的keyword
             */
            InformationBeanViewBinder.keyWord = model.keyWord;
            // Like the line above, these assign static fields, so every instance of each binder
            // sees the keyword of the most recently received response.
            MovieBeanViewBinder.keyWord = model.keyWord;
            TvSeriesBeanViewBinder.keyWord = model.keyWord;
            VarietyBeanViewBinder.keyWord = model.keyWord;
            VarietyVertShowViewBinder.keyWord = model.keyWord;
            SearchResultStarInfoInnerBeanViewBinder.keyWord = model.keyWord;
            MangaViewBinder.keyWord = model.keyWord;
            StarInfoListViewBinder.keyWord = model.keyWord;
            MediaClusterViewBinder.keyWord = model.keyWord;
            LiveWidgetViewBinder.keyWord = model.keyWord;
            // Only one of the two media lists is shown: shortMediaAssetList when it is non-empty,
            // otherwise searchResult.
            List<DataBean> dataBeans = model.body.shortMediaAssetList;
            List<DataBean> movieBeans = model.body.searchResult;
            List<StarInfoBean.DataInnerBean> relatedPeopleList = model.body.characterResult;
            List<ContDisplayTypeListInfo> contDisplayTypeList = model.body.contDisplayTypeList;
            ClusterListBean.StarCluster starClusterInfo = model.body.starClusterInfo;
            EpgResultBean epgResult = model.body.epgResult;
            List<PortalStarMedia> portalStarMedia = model.body.starMediaList;
            ClusterListBean.MediaCluster mediaClusterInfo = model.body.mediaClusterInfo;

            //搜索全部时
            if (isSearchAll) {
                // Tabs are built only when the response lists display types; otherwise the group
                // is emptied and hidden.
                if (contDisplayTypeList != null && contDisplayTypeList.size() > 0) {
                    viewStubHorizontal.removeAllViews();

                    viewStubHorizontal.setVisibility(View.VISIBLE);
                    // The listener is detached before clearCheck and the first setChecked, so
                    // building the tabs does not start a new search; it is attached again after
                    // the loop.
                    viewStubHorizontal.setOnCheckedChangeListener(null);
                    viewStubHorizontal.clearCheck();
                    for (int i = 0; i < contDisplayTypeList.size(); i++) {
                        ContDisplayTypeListInfo contDisplay = contDisplayTypeList.get(i);
                        RadioButton mRadioButton = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.layout_radio_button, null);
                        mRadioButton.setText(contDisplay.getName());

                        // A blank type gets allId (1) as its view id; any other type is trimmed
                        // and parsed as the id, so a non-numeric type throws and the outer catch
                        // ends this update.
                        if (TextUtils.isEmpty(contDisplay.getType().trim())) {
                            mRadioButton.setId(allId);
                        } else {
                            mRadioButton.setId(Integer.parseInt(contDisplay.getType().trim()));
                        }

                        viewStubHorizontal.addView(mRadioButton);

                        // The first tab is checked while no listener is attached, so this
                        // selection sends no request.
                        if (i == 0) {
                            mRadioButton.setChecked(true);
                        }
                    }

                    // Picking a tab stores its id for contDisplayType, keeps isSearchAll false so
                    // the tabs survive, and restarts the search at page 1.
                    viewStubHorizontal.setOnCheckedChangeListener((group, checkedId) -> {
                        this.checkedId = checkedId;
                        isSearchAll = false;
                        //全部转为切换
                        lockUI("");
                        resetRefreshData();
                    });
                } else {
                    viewStubHorizontal.removeAllViews();

                    viewStubHorizontal.setVisibility(View.GONE);
                    viewStubHorizontal.setOnCheckedChangeListener(null);
                }
                // Cleared after the first response, whether or not tabs were built, so later pages
                // do not rebuild the group.
                isSearchAll = false;
            }

            // On a refresh, old positions are no longer valid, so the list is scrolled to the top
            // and the items, the ID string and both recommendation indices are reset.
            if (isRefresh) {
                //刷新时回到顶部
                if (listRv != null) {
                    listRv.scrollToPosition(0);
                    // The cast succeeds because the grid manager set in setupView is a
                    // GridLayoutManager, which extends LinearLayoutManager.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) listRv.getLayoutManager();
                    layoutManager.scrollToPositionWithOffset(0, 0);
                }
                items.clear();
                idBuffer.setLength(0);
                recommendIndex = -1;
                clickIndex = -1;
            }
            // Both the pull-refresh spinner and the load-more state are ended for every response,
            // whichever of the two started it.
            listRv.finishRefresh();
            listRv.loadMoreComplete();

            // 纠错词
            if (!TextUtils.isEmpty(model.body.recoveryResult) && model.page == 1) {
                // Header rows in this block and the next four are added only for page 1, so
                // appended pages never repeat them.
                items.add(new ErrorRecoveryBean(model.keyWord, model.body.recoveryResult));
            }

            //starMediaList
            if (portalStarMedia != null && portalStarMedia.size() > 0 && model.page == 1) {
                items.addAll(portalStarMedia);
            }

            //starClusterInfo
            if (starClusterInfo != null && model.page == 1) {
                items.add(starClusterInfo);
            }

            //mediaClusterInfo
            if (mediaClusterInfo != null && model.page == 1) {
                items.add(mediaClusterInfo);
            }

            //epgResult，直播频道
            if (epgResult != null && model.page == 1) {
                items.add(epgResult);
            }

            if (dataBeans != null && dataBeans.size() > 0) {
                items.addAll(dataBeans);
            } else {
                if (movieBeans != null && movieBeans.size() > 0) {
                    items.addAll(movieBeans);
                }
            }

            // An empty result shows the placeholder and turns off load-more; any other result
            // turns it back on.
            if (items.size() == 0) {
                items.add(empty);
                listRv.setLoadMoreEnabled(false);
            } else {
                // items.size() also counts header rows: with totalCount 20, 18 media rows plus 2
                // header rows give 20 ≤ 20, so load-more is marked finished.
                listRv.setLoadMoreEnabled(true);
                //判断加载完成，不再加载更多
                if (((SearchModel) getDataObject()).getModel().totalCount <= items.size()) {
                    listRv.loadMoreComplete(false);
                } else {
                    listRv.loadMoreComplete();
                }
                // The suggest banner is hidden when the third page arrives, unless the user
                // already opened or dismissed it.
                if (!noMoreShowFlag && ((SearchModel) getDataObject()).page == 3) {
                    toSugLayout.setVisibility(View.GONE);
                }
                //获取推荐媒资pid
                if (((SearchModel) getDataObject()).page == 1) {
                    // Builds the ID string from the first page only; every pID except the last is
                    // followed by "-", so pIDs a, b, c give "a-b-c".
                    if (dataBeans != null && dataBeans.size() > 0) {
                        for (int i = 0; i < dataBeans.size() - 1; i++) {
                            idBuffer.append(dataBeans.get(i).pID).append("-");
                        }
                        idBuffer.append(dataBeans.get(dataBeans.size() - 1).pID);
                    }
                }
            }
            // 添加搜索结果
            adapter.setItems(items);
            // The whole list is rebound, so appended pages, header rows and the placeholder all
            // appear with one full refresh.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            // Items may already be partly changed at this point, but the adapter is not notified.
            LogUtil.e("rvfp-xfjs-dmu-nmus-ovrn-crash");
        }
    }

    /**
     * 创建 数据对象
     *
     * @return SearchModel
     */
    @Override
    protected BaseObject createDataObject() {
        // Shows the loading lock and builds the model from the fields filled in by onCreateBM
        // before its call to super.onCreateBM.
        lockUI(getContext().getString(R.string.app_loading));
        return new SearchModel(this.getNetworkManager(), mKeyword, isTokenSearch, isCorrectWord, searchParams);
    }

    /**
     * Stores only the keyword and the related-search flag; isCorrectWord, searchScene and starId
     * stay unset.
     */
    public static SearchResultFragment newInstance(String keyword, String isTokenSearch) {
        SearchResultFragment searchResultFragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_KEY_WORD, keyword);
        bundle.putString(ARG_KEY_ISTOKENSEARCH, isTokenSearch);
        searchResultFragment.setArguments(bundle);
        return searchResultFragment;
    }

    public static SearchResultFragment newInstance(String keyword, String isTokenSearch, String isCorrectWord) {
        SearchResultFragment searchResultFragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_KEY_WORD, keyword);
        bundle.putString(ARG_KEY_ISTOKENSEARCH, isTokenSearch);
        bundle.putString(ARG_KEY_ISCORRECTWORD, isCorrectWord);
        searchResultFragment.setArguments(bundle);
        return searchResultFragment;
    }

    /**
     * 存储搜索scene，明星的id
     *
     * @param keyword
     * @param isTokenSearch
     * @param isCorrectWord
     * @param params
     */
    public static SearchResultFragment newInstance(String keyword, String isTokenSearch, String isCorrectWord, HashMap<String, String> params) {
        // Only non-empty searchScene and starId entries are copied into the arguments; any other
        // key in params is dropped.
        SearchResultFragment searchResultFragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_KEY_WORD, keyword);
        bundle.putString(ARG_KEY_ISTOKENSEARCH, isTokenSearch);
        bundle.putString(ARG_KEY_ISCORRECTWORD, isCorrectWord);
        if (params != null) {
            String searchScene = params.get("searchScene");
            if (!TextUtils.isEmpty(searchScene)) {
                bundle.putString(ARG_KEY_SEARCHSCENE, searchScene);
            }
            String starId = params.get("starId");
            if (!TextUtils.isEmpty(starId)) {
                bundle.putString(ARG_KEY_STARID, starId);
            }
        }
        searchResultFragment.setArguments(bundle);
        return searchResultFragment;
    }

    @Override
    public void onCreateBM(Bundle bundle) {
        // Reads the arguments back into fields and rebuilds searchParams; starId is added only
        // together with a non-empty searchScene, so a starId without a scene is ignored.
        try {
            if (getArguments() != null) {
                mKeyword = getArguments().getString(ARG_KEY_WORD);
                isTokenSearch = getArguments().getString(ARG_KEY_ISTOKENSEARCH);
                isCorrectWord = getArguments().getString(ARG_KEY_ISCORRECTWORD);
                searchScene = getArguments().getString(ARG_KEY_SEARCHSCENE);
                starId = getArguments().getString(ARG_KEY_STARID);
                if (searchParams == null) {
                    searchParams = new HashMap<>();
                }
                if (!TextUtils.isEmpty(searchScene) && !TextUtils.isEmpty(starId)) {
                    searchParams.put("searchScene", searchScene);
                    searchParams.put("starId", starId);
                } else if (!TextUtils.isEmpty(searchScene)) {
                    searchParams.put("searchScene", searchScene);
                }
            }
        } catch (NullPointerException e) {
            LogUtil.e("Bundle取参数抛出空指针异常");
        } catch (Exception e) {
            LogUtil.e("Bundle取参数抛出异常");
        }

        // Called last so the fields above are already set when the base class continues its setup.
        super.onCreateBM(bundle);
    }

    /**
     * 设置视图
     */
    @Override
    protected void setupView() {
        try {
            // MultiTypeAdapter picks a binder by the class of each item, so every class placed
            // into items must be registered here.
            adapter = new MultiTypeAdapter();
            adapter.register(StarInfoBean.class, new StarInfoBeanViewBinder());
            adapter.register(MoreLabelItem.class, new MoreLabelItemViewBinder(new MoreLabelItem.ClickCallback() {
                @Override
                public void showMoreData() {
                    // Shows hidden widget items: the row at index tempAddPosition - 1 is removed
                    // and tempWidgetList is inserted at that index; nothing changes unless the
                    // list has entries and tempAddPosition is not -1.
                    if (tempWidgetList != null
                            && tempWidgetList.size() > 0
                            && tempAddPosition != -1) {
                        items.remove(tempAddPosition - 1);
                        adapter.notifyItemRemoved(tempAddPosition);
                        adapter.notifyItemRangeChanged(tempAddPosition, items.size());

                        items.addAll(tempAddPosition - 1, tempWidgetList);
                        adapter.notifyItemInserted(tempAddPosition);
                        adapter.notifyItemRangeChanged(tempAddPosition, items.size() - tempAddPosition);
                    }
                }
            }));
            adapter.register(Empty.class, new EmptyViewBinder());
            // JSONArray rows are the recommendation rows that getRecommondWords inserts.
            adapter.register(JSONArray.class, new RecommendInfoViewBinder());
            adapter.register(SpecialTopic.class, new SpecialTopicViewBinder());
            adapter.register(StarInfoBean.DataInnerBean.class, new SearchResultStarInfoInnerBeanViewBinder());
            // DataBean has several layouts; the linker below picks one per item from programType,
            // programTypeV2 and contFormType.
            adapter.register(DataBean.class)
                    .to(
                            new InformationBeanViewBinder(),
                            new MovieBeanViewBinder(),
                            new TvSeriesBeanViewBinder(),
                            new VarietyBeanViewBinder(false),
                            new VarietyVertShowViewBinder(false),
                            new MangaViewBinder()
                    )
                    .withClassLinker((position, dataBean) -> {
                        /**
                         * 根据返回的type的值返回对应的viewbinder
                         * 电影、电视、综艺、漫画、资讯
                         */
                        if (TextUtils.equals(dataBean.programType, GlobalParam.PROGRAM_TYPE_NAME_PRO[0])) {
                            // programType equal to entry 0 always uses the movie layout.
                            return MovieBeanViewBinder.class;
                        } else if (TextUtils.equals(dataBean.programType, GlobalParam.PROGRAM_TYPE_NAME_PRO[1])) {
                            // For entry 1, an empty programTypeV2 or any value other than entries
                            // 10 and 7 gives the TV series layout.
                            if (TextUtils.isEmpty(dataBean.programTypeV2)) {
                                return TvSeriesBeanViewBinder.class;
                            } else {
                                if (TextUtils.equals(dataBean.programTypeV2, GlobalParam.PROGRAM_TYPE_NAME_PRO[10])) {
                                    return InformationBeanViewBinder.class;
                                } else if (TextUtils.equals(dataBean.programTypeV2, GlobalParam.PROGRAM_TYPE_NAME_PRO[7])) {
                                    return VarietyBeanViewBinder.class;
                                } else {
                                    return TvSeriesBeanViewBinder.class;
                                }
                            }
                        } else if (TextUtils.equals(dataBean.programType, GlobalParam.PROGRAM_TYPE_NAME_PRO[2])) {
                            // For entry 2, an empty programTypeV2 or one equal to entry 2 gives
                            // the vertical variety layout; otherwise contFormType "7" gives the
                            // information layout and anything else gives the variety layout.
                            if (TextUtils.isEmpty(dataBean.programTypeV2)) {
                                return VarietyVertShowViewBinder.class;
                            } else {
                                if (TextUtils.equals(dataBean.programTypeV2, GlobalParam.PROGRAM_TYPE_NAME_PRO[2])) {
                                    return VarietyVertShowViewBinder.class;
                                } else {
                                    if (TextUtils.equals(dataBean.contFormType, "7")) {
                                        return InformationBeanViewBinder.class;
                                    }
                                    return VarietyBeanViewBinder.class;
                                }
                            }
                        } else if (TextUtils.equals(dataBean.programType, GlobalParam.PROGRAM_TYPE_NAME_PRO[3])) {
                            // For entry 3, contFormType "8" uses the movie layout and all others
                            // use the manga layout.
                            if (TextUtils.equals(dataBean.contFormType, "8")) {
                                return MovieBeanViewBinder.class;
                            } else {
                                return MangaViewBinder.class;
                            }
                        } else if (TextUtils.equals(dataBean.programType, GlobalParam.PROGRAM_TYPE_NAME_PRO[10])
                                && !TextUtils.isEmpty(dataBean.programTypeV2)
                                && TextUtils.equals(dataBean.programTypeV2, GlobalParam.PROGRAM_TYPE_NAME_PRO[6])) {
                            // Entry 10 with programTypeV2 equal to entry 6 uses the movie layout;
                            // every case not matched above falls back to the information layout.
                            return MovieBeanViewBinder.class;
                        } else {
                            return InformationBeanViewBinder.class;
                        }
                    });
            adapter.register(ErrorRecoveryBean.class, new SearchErrorRecoveryViewBinder());
            // Binders for the page-1 header rows added in refreshData.
            adapter.register(ClusterListBean.StarCluster.class, new StarInfoListViewBinder());
            adapter.register(EpgResultBean.class, new LiveHorizontalViewBinder());
            adapter.register(PortalStarMedia.class, new PortalStarMediaViewBinder());
            adapter.register(ClusterListBean.MediaCluster.class, new MediaClusterViewBinder());
            adapter.register(WidgetItemBean.WidgetItem.class, new LiveWidgetViewBinder());
            listRv.setAdapter(adapter);
            listRv.addOnItemTouchListener(new RecyclerViewItemTouchListener(listRv, new OnItemClickListener() {
                @Override
                public void onItemClick(View view) {
                    if (view != null) {
                        //记录点击位置，并移除已插入的相关推荐
                        clickIndex = listRv.getChildAdapterPosition(view);
                        if (recommendIndex > 0) {
                            // Skips the removal when the list has shrunk below the stored index,
                            // for example after a refresh.
                            if (recommendIndex < items.size()) {
                                items.remove(recommendIndex);
                                adapter.notifyItemRangeRemoved(recommendIndex, 1);
                                if (clickIndex > recommendIndex) {
                                    clickIndex--;
                                } else if (clickIndex == recommendIndex) {
                                    //相关推荐视频不用登记点击
                                    clickIndex = -1;
                                }
                                recommendIndex = -1;
                            }
                        }
                        // Read after the index correction, so selectItem is the item at the tapped
                        // position in the list as it now stands.
                        if (clickIndex >= 0) {
                            //记录被点击的条目，返回页面时请求相关推荐
                            selectItem = items.get(clickIndex);
                        }
                    }
                }

                @Override
                public void onItemLongClick(View view) {
                }
            }));
            // Three spans per row: full-width rows take 3 and star inner items take 1, so three of
            // those share a row.
            gridLayoutManager = new GridLayoutManager(this.getContext(), 3);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    Object item;
                    // A position outside items is logged and treated as null instead of throwing
                    // from the layout pass.
                    try {
                        item = items.get(position);
                    } catch (Exception error) {
                        LogUtil.d(error.toString());
                        item = null;
                    }
                    if (item instanceof StarInfoBean) {
                        return 3;
                    } else if (item instanceof StarInfoBean.DataInnerBean) {
                        return 1;
                    } else if (item instanceof DataBean ||
                            item instanceof MoreLabelItem ||
                            item instanceof Empty ||
                            item instanceof JSONArray ||
                            item instanceof SpecialTopic ||
                            item instanceof ErrorRecoveryBean ||
                            item instanceof ClusterListBean.StarCluster ||
                            item instanceof EpgResultBean ||
                            item instanceof PortalStarMedia ||
                            item instanceof ClusterListBean.MediaCluster ||
                            item instanceof WidgetItemBean.WidgetItem
                            ) {
                        return 3;
                    } else {
                        return 0;
                    }
                }
            });
            // 设置网格模式
            listRv.setLayoutManager(gridLayoutManager);
            listRv.setRefreshListener(() -> {
                // Pull-to-refresh keeps the current keyword and tab, resets to page 1 and marks
                // the response as a replacement.
                isRefresh = true;
                ((SearchModel) getDataObject()).page = 1;
                getDataObject().refresh();
            });
            listRv.setLoadMoreListener(() -> {
                // Does nothing until a first response exists, since totalCount is read from it.
                if (((SearchModel) getDataObject()).getModel() == null) {
                    return;
                }
                //判断加载完成，不再加载更多
                if (((SearchModel) getDataObject()).getModel().totalCount <= items.size()) {
                    listRv.loadMoreComplete();
                } else {
                    isRefresh = false;
                    ((SearchModel) getDataObject()).page++;
                    getDataObject().loadData();
                }
            });
        } catch (Exception error) {
            LogUtil.e("rvfp-xfjs-dmu-ymlf-view-crash");
        }
    }

    /**
     * Tap callbacks produced by RecyclerViewItemTouchListener; only onItemClick does any work
     * here.
     */
    public interface OnItemClickListener {
        void onItemClick(View view);

        void onItemLongClick(View view);
    }

    /**
     * 对外提供的方法，重设搜索结果
     *
     * @param keyword       搜索关键词
     * @param isTokenSearch 是否是相关搜索
     * @param isCorrectWord 是否是标准词，还是建议词
     */
    public void refreshData(String keyword, String isTokenSearch, String isCorrectWord, HashMap<String, String> searchParams) {
        // Throws if the fragment has no context. Clears the tabs and sets isSearchAll so the next
        // response builds them again, and sets checkedId to 1, the same id as allId.
        lockUI(Objects.requireNonNull(getContext()).getString(R.string.app_serching));
        this.mKeyword = keyword;
        this.isTokenSearch = isTokenSearch;
        this.isCorrectWord = isCorrectWord;
        this.searchParams = searchParams;
        isSearchAll = true;
        viewStubHorizontal.removeAllViews();
        viewStubHorizontal.setOnCheckedChangeListener(null);
        viewStubHorizontal.setVisibility(View.GONE);
        checkedId = 1;
        resetRefreshData();
    }

    /**
     * Copies the current search state into the existing model and refreshes it, so page, keyword,
     * tab and params all apply to the next request.
     */
    private void resetRefreshData() {
        isRefresh = true;
        //切换更多加载
        listRv.setLoadMoreEnabled(true);
        // An empty isCorrectWord leaves the model's earlier value in place.
        if (!TextUtils.isEmpty(isCorrectWord)) {
            ((SearchModel) getDataObject()).isCorrectWord = isCorrectWord;
        }
        ((SearchModel) getDataObject()).page = 1;
        ((SearchModel) getDataObject()).keyWord = mKeyword;
        ((SearchModel) getDataObject()).isTonkenSearch = isTokenSearch;
        ((SearchModel) getDataObject()).contDisplayType = String.valueOf(checkedId);
        ((SearchModel) getDataObject()).searchParams = searchParams;
        getDataObject().refresh();
    }

    @OnClick(R.id.search_to_sug_link_tv)
    public void onLinkTvClicked() {
        // Opens the suggest page through the router, passing the keyword under key 1 and the first
        // page's ID string under key 2, keyed by the suggest activity's class name, then hides the
        // banner for good.
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        actionBean.params.pageID = "SEARCH_SUGGEST";
        RouterParams.getInstance().putParam("com.cmcc.valrerex.search.SearchSuggestActivity", 1, mKeyword);
        RouterParams.getInstance().putParam("com.cmcc.valrerex.search.SearchSuggestActivity", 2, idBuffer.toString());
        RouterRule.getInstance().processAction(this.getContext(), actionBean);
        toSugLayout.setVisibility(View.GONE);
        noMoreShowFlag = true;
    }

    @OnClick(R.id.search_to_sug_cancel_iv)
    public void onCancelIvClicked() {
        // Dismisses the banner and sets the flag, so the page-3 check no longer hides it.
        toSugLayout.setVisibility(View.GONE);
        noMoreShowFlag = true;
    }

    /**
     * 请求相关上下文的数据
     *
     * @param object 被点的媒资
     */
    private void getRecommondWords(Object object, final int insertIndex) {
        // Builds request params from the tapped item's type; unsupported types return without a
        // request. A failing put is swallowed and the request is still sent with the fields set so
        // far.
        final JSONObject params = new JSONObject();
        String mediaSourceStr = "";
        try {
            if (object instanceof StarInfoBean) {
                params.put("contName", ((StarInfoBean) object).starName);
            } else if (object instanceof MoreLabelItem) {
                params.put("contName", ((MoreLabelItem) object).starInfoBean.starName);
            } else if (object instanceof SpecialTopic) {
                SpecialTopic specialTopic = (SpecialTopic) object;
                params.put("contName", specialTopic.name);
                params.put("programId", specialTopic.action.params.contentID);
            } else if (object instanceof StarInfoBean.DataInnerBean) {
                StarInfoBean.DataInnerBean dataBean = (StarInfoBean.DataInnerBean) object;
                params.put("contName", dataBean.name);
                params.put("programId", dataBean.pID);
                // This mediaSource value is appended to packId after a comma: a packId of P
                // becomes "P,9000001".
                if ("9000001".equals(dataBean.mediaSource)) {
                    mediaSourceStr = ",9000001";
                }
            } else if (object instanceof DataBean) {
                DataBean dataBean = (DataBean) object;
                params.put("contName", dataBean.name);
                params.put("programId", dataBean.pID);
                if ("9000001".equals(dataBean.mediaSource)) {
                    mediaSourceStr = ",9000001";
                }
            } else {
                //其他类型的数据不做相关上报
                return;
            }
            params.put("keyword", mKeyword);
            params.put("packId", VariableConstant.getInstance().getPackId() + mediaSourceStr);
        } catch (Exception e) {
        }
        // insertIndex is the clickIndex at request time; the callback compares it to the current
        // clickIndex, so a reply for an older tap is dropped.
        GetRecommendInteractor getRecommendInteractor = new GetRecomendInteratorImpl(ThreadExecutor.getInstance(), MainThreadImpl.getInstance(), params, mKeyword, new GetRecommendInteractor.CallBack() {
            @Override
            public void onFeedBackSuccess(JSONObject result) {
                //返回成功一定要确认是本次点击的item,以及是否已插入新item
                if (insertIndex == clickIndex && recommendIndex < 0 && clickIndex < items.size() && result != null && result.optBoolean("success")) {
                    //在list位置的后面插入jsonArray
                    JSONArray jsonArray = result.optJSONArray("relationVideoList");
                    // The row goes after the tapped item; the loop steps past a run of one-column
                    // star items so the full-width row does not land inside their grid.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        // Trace: clickIndex 3 with items 3, 4 and 5 star inner items and item 6
                        // not one gives 4, 5, 6, then 7, so the row is inserted after item 6.
                        recommendIndex = clickIndex + 1;
                        while (items.get(recommendIndex - 1) instanceof StarInfoBean.DataInnerBean) {
                            recommendIndex++;
                        }
                        // Static field, so every RecommendInfoViewBinder sees the program id of
                        // the latest inserted recommendation.
                        RecommendInfoViewBinder.pId = params.optString("programId");
                        items.add(recommendIndex, jsonArray);
                        refreshRecommendInfo();
                    }
                }
            }

            @Override
            public void onFeedBackFailed(String error) {
                // 返回失败时不做处理
            }
        }, getNetworkManager());
        getRecommendInteractor.execute();
    }

    @Override
    protected int getLayoutRes() {
        // Layout holding listRv, the suggest banner and the tab group bound above.
        return R.layout.fragment_search_result;
    }

    /**
     * 继承列表的点击事件
     */
    public class RecyclerViewItemTouchListener extends RecyclerView.SimpleOnItemTouchListener {
        private OnItemClickListener mClickListener;
        private GestureDetectorCompat mGestureDetector;

        public RecyclerViewItemTouchListener(final RecyclerView recyclerView, OnItemClickListener listener) {
            mClickListener = listener;
            mGestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Only taps that land on a child view reach the listener; returning false
                    // leaves the event unconsumed.
                    View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (view != null && mClickListener != null) {
                        mClickListener.onItemClick(view);
                    }
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (view != null && mClickListener != null) {
                        mClickListener.onItemLongClick(view);
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            mGestureDetector.onTouchEvent(e);
            // The detector only watches the events; returning false lets the list and its rows
            // handle scrolling and clicks as usual.
            return false;
        }
    }

    /**
     * 存储数据
     */
    private List<WidgetItemBean.WidgetItem> tempWidgetList;
    /**
     * widget插入的位置
     */
    private int tempAddPosition = -1;
}
