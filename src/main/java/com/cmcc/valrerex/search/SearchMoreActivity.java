/*
 * Shows a "more" results page from search in a six-column grid. The grid is filled either from
 * objects passed in as navigation parameters or from paged network responses. preOnCreateBM reads
 * the parameters, and initView registers item binders and span sizes for the page type.
 * createDataObject then either starts a network model or fills the list locally through
 * refreshData. Network pages arrive in refreshUI and are added to the shared items list, while the
 * scroll listener and the order radio group request further pages; pageNumber, totalCount, loading
 * and isRefresh are shared by these paths and decide when the list grows or is replaced.
 */
package com.cmcc.valrerex.search;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.application.MGApplication;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.bean.DataBean;
import com.cmcc.valrerex.foundation.network.bean.EpisodeBean;
import com.cmcc.valrerex.foundation.network.bean.PicsBean;
import com.cmcc.valrerex.foundation.network.bean.StarInfoBean;
import com.cmcc.valrerex.search.adapter.LiveWidgetViewBinder;
import com.cmcc.valrerex.search.adapter.MediaClusterMoreInfoViewBinder;
import com.cmcc.valrerex.search.adapter.MoreVarietyBeanViewBinder;
import com.cmcc.valrerex.search.adapter.SearchResultStarInfoInnerBeanViewBinder;
import com.cmcc.valrerex.search.adapter.StarInfoBeanViewBinder;
import com.cmcc.valrerex.search.adapter.StarVerticalListViewBinder;
import com.cmcc.valrerex.search.adapter.TvSeriesItemViewBinder;
import com.cmcc.valrerex.search.bean.ClusterListBean;
import com.cmcc.valrerex.search.bean.MoreLabelItem;
import com.cmcc.valrerex.search.bean.PortalStarMedia;
import com.cmcc.valrerex.search.bean.WidgetItemBean;
import com.cmcc.valrerex.search.model.SearchMoreClusterModel;
import com.cmcc.valrerex.search.model.SearchMoreVarietyModel;
import com.cmcc.valrerex.search.response.ClusterSearchResponse;
import com.google.gson.Gson;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONObject;

@Route(path = "/main/searchmore")
public class SearchMoreActivity extends BaseActivity {

    /**
     * Taken from navigation parameter 4; it is also handed to the variety item binder.
     */
    public String mTitle;
    @BindView(R.id.titleTxt)
    TextView titleTxt;
    @BindView(R.id.backImg)
    ImageView backImg;
    @BindView(R.id.dataRv)
    RecyclerView dataRv;
    /**
     * Page type codes compared against type, which comes from parameter 3; the type picks the
     * binders, the span sizes and which model loads data.
     */
    public static final int TYPE_TV = 0;
    public static final int TYPE_VARIETY = 1;
    public static final int TYPE_MOVIE = 2;
    public static final int TYPE_STAR_CLUSTER = 3;
    public static final int TYPE_MEDIA_CLUSTER = 4;
    public static final int TYPE_WIDGET = 5;


    @BindView(R.id.media_cluster_order_rule)
    RadioGroup orderRg;

    private GridLayoutManager gridLayoutManager;
    private MultiTypeAdapter adapter;
    /**
     * Read once when the activity object is built, through the application instance;
     * addOrderRadioButton makes one radio button per entry.
     */
    private String[] orderStrList = MGApplication.getInstance().getResources().getStringArray(R.array.app_order_str_list);
    /**
     * True when the next media cluster response should replace the list instead of being appended
     * to it. It starts true, an order change sets it again, and loadMoreDate clears it.
     */
    private boolean isRefresh = true;
    /**
     * Sent with later cluster page requests. It stays 0 until the user picks an order, then holds
     * the checked button id (700 plus the label index).
     */
    private int orderRule = 0;

    @Override
    protected void preOnCreateBM(Bundle savedInstanceState) {
        // Reads each navigation parameter by a fixed index; a missing type defaults to 1
        // (TYPE_VARIETY). A failing cast is logged and the activity finishes.
        try {
            type = getParam(3) == null ? 1 : (int) getParam(3);
            moreLabelItem = getParam(1) == null ? null : (MoreLabelItem) getParam(1);
            portalStarMedia = getParam(7) == null ? null : (PortalStarMedia) getParam(7);
            dataBeans = getParam(2) == null ? null : (DataBean) getParam(2);
            // A DataBean without pics gets default image addresses for all four resolutions, so
            // the pics check in initView passes and the binders have images to show.
            if (null != dataBeans && dataBeans.pics == null) {
                dataBeans.pics = new PicsBean();
                dataBeans.pics.highResolutionH = "http://img.media.example:8080/publish/noms/defaulth.png";
                dataBeans.pics.highResolutionV = "http://img.media.example:8080/publish/noms/defaultv.png";
                dataBeans.pics.lowResolutionH = "http://img.media.example:8080/publish/noms/defaulth.png";
                dataBeans.pics.lowResolutionV = "http://img.media.example:8080/publish/noms/defaultv.png";
            }
            starCluster = getParam(5) == null ? null : (ClusterListBean.StarCluster) getParam(5);
            searchKeyWord = getParam(6) == null ? null : (String) getParam(6);
            mediaCluster = getParam(8) == null ? null : (ClusterListBean.MediaCluster) getParam(8);
        } catch (Exception e) {
            com.cmcc.valrerex.foundation.util.LogUtil.e("error==" + e.toString());
            finish();
        }
    }


    @Override
    protected void initView() {
        setContentView(R.layout.activity_search_more);
        // Any parameter object is accepted, because String.valueOf turns it into the title text.
        if (null != getParam(4)) {
            mTitle = String.valueOf(getParam(4));
            titleTxt.setText(mTitle);
        }
        orderRg.setVisibility(View.GONE);
        adapter = new MultiTypeAdapter();
        if (type == TYPE_VARIETY) {//综艺更多内容
            // The variety and TV binders are built from dataBeans, so without it the page closes
            // before an adapter or layout manager is attached.
            if (dataBeans == null || dataBeans.pics == null) {
                finish();
                return;
            }
            adapter.register(EpisodeBean.BodyBean.DataBean.DatasBean.class, new MoreVarietyBeanViewBinder(mTitle, dataBeans.action, dataBeans.recordIndex, dataBeans.pageNum));
        } else if (type == TYPE_TV) {//电视剧更多内容
            if (dataBeans == null || dataBeans.pics == null) {
                finish();
                return;
            }
            adapter.register(EpisodeBean.BodyBean.DataBean.DatasBean.class, new TvSeriesItemViewBinder(dataBeans));
        } else if (type == TYPE_MOVIE) {//影视推荐更多内容
            adapter.register(StarInfoBean.class, new StarInfoBeanViewBinder());
            adapter.register(StarInfoBean.DataInnerBean.class, new SearchResultStarInfoInnerBeanViewBinder());

        } else if (type == TYPE_STAR_CLUSTER) {
            adapter.register(StarInfoBean.class, new StarVerticalListViewBinder());

        } else if (type == TYPE_MEDIA_CLUSTER) {
            adapter.register(DataBean.class, new MediaClusterMoreInfoViewBinder());

            // Old buttons and the listener are removed, and the listener is attached only after
            // addOrderRadioButton, so checking the first button there does not start a reload.
            orderRg.removeAllViews();
            orderRg.setVisibility(View.VISIBLE);
            orderRg.setOnCheckedChangeListener(null);
            orderRg.clearCheck();
            addOrderRadioButton();
            orderRg.setOnCheckedChangeListener((group, checkedId) -> {
                // An order change restarts paging: pageNumber 0 and isRefresh true make the next
                // mediaAssetList response clear the list and show the new order from the top.
                lockUI("");
                if (null != searchMoreClusterModel) {
                    isRefresh = true;
                    pageNumber = 0;
                    orderRule = checkedId;
                    searchMoreClusterModel.getMediaOrder(checkedId);
                }
            });
        } else if (type == TYPE_WIDGET) {
            adapter.register(WidgetItemBean.WidgetItem.class, new LiveWidgetViewBinder());
        }
        dataRv.setAdapter(adapter);
        // Six spans per row: span 6 fills a row, 2 gives three per row and 1 gives six per row.
        // For example, DataBean items sit three to a row, TV episodes six to a row and variety
        // episodes one to a row.
        gridLayoutManager = new GridLayoutManager(this, 6);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Object item = items.get(position);
                if (item instanceof StarInfoBean) {
                    return 6;
                } else if (item instanceof StarInfoBean.DataInnerBean) {
                    return 2;
                } else if (item instanceof EpisodeBean.BodyBean.DataBean) {
                    return 6;
                } else if (item instanceof EpisodeBean.BodyBean.DataBean.DatasBean) {
                    if (type == TYPE_VARIETY) {
                        return 6;
                    }
                    return 1;
                } else if (item instanceof String) {
                    return 1;
                } else if (item instanceof DataBean) {
                    return 2;

                } else if (item instanceof WidgetItemBean.WidgetItem) {
                    return 6;

                }

                // Any item type not listed above gets span 0.
                return 0;
            }
        });
        dataRv.setLayoutManager(gridLayoutManager);
        dataRv.addOnScrollListener(dataRvScrollListener);

    }

    @Override
    protected BaseObject createDataObject() {
        // A model is built only for variety or TV pages that have dataBeans, and for cluster pages
        // that have their cluster. The two cluster pages differ only in cluster name and the type
        // string, "3" for stars and "2" for media. Every other case fills the list locally and
        // returns null.
        if (type == TYPE_VARIETY || type == TYPE_TV) {
            if (null != dataBeans) {
                lockUI(getString(R.string.app_loading_soso));
                searchMoreVarietyModel = new SearchMoreVarietyModel(getNetworkManager(), dataBeans.pID);
                return searchMoreVarietyModel;
            }
        } else if ((type == TYPE_STAR_CLUSTER) && (null != starCluster)) {
            lockUI(getString(R.string.app_loading_soso));
            searchMoreClusterModel = new SearchMoreClusterModel(getNetworkManager(), searchKeyWord, starCluster.clusterName, "3");
            return searchMoreClusterModel;
        } else if ((type == TYPE_MEDIA_CLUSTER) && (null != mediaCluster)) {
            lockUI(getString(R.string.app_loading_soso));
            searchMoreClusterModel = new SearchMoreClusterModel(getNetworkManager(), searchKeyWord, mediaCluster.clusterName, "2");
            return searchMoreClusterModel;

        }
        refreshData();
        return null;
    }

    public void refreshData() {
        // Rebuilds the list from the navigation objects. For movies a full-row star header comes
        // first, then its media items; portalStarMedia wins over moreLabelItem. Other types end
        // with an empty list, apart from widgets.
        items.clear();
        if (type == TYPE_MOVIE) {
            if (null != portalStarMedia) {//混合首页的影视推荐更多内容
                items.add(portalStarMedia.starInfo);
                items.addAll(portalStarMedia.longMediaAssetList);
            } else if (null != moreLabelItem) {
                items.add(moreLabelItem.starInfoBean);
                items.addAll(moreLabelItem.characterResultBeans);
            }
        } else if (type == TYPE_WIDGET) {
            if (null != moreLabelItem && null != moreLabelItem.widgetItemList && moreLabelItem.widgetItemList.size() > 0) {
                items.addAll(moreLabelItem.widgetItemList);
            }
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshUI(BaseObject baseObject, int index) {
        unlockUI();
        // Clearing loading lets the scroll listener ask for the next page again.
        loading = false;
        try {
            JSONObject object = baseObject.getData();
            // Cluster responses are parsed from the "body" object. Star lists are always appended,
            // while media asset lists replace the list when isRefresh is true (first load or new
            // order) and are appended otherwise.
            if (type == TYPE_STAR_CLUSTER || type == TYPE_MEDIA_CLUSTER) {
                ClusterSearchResponse clusterSearchResponse = new Gson().fromJson(object.getJSONObject("body").toString(), ClusterSearchResponse.class);
                if (clusterSearchResponse != null) {
                    if (null != clusterSearchResponse.starList) {
                        // The first cluster response moves pageNumber from 0 to 1, so the next
                        // loadMoreDate asks for page 2.
                        if (pageNumber == 0) {
                            pageNumber = 1;
                        }
                        totalCount = clusterSearchResponse.resultNum;
                        items.addAll(clusterSearchResponse.starList);
                    } else if (null != clusterSearchResponse.mediaAssetList) {
                        if (pageNumber == 0) {
                            pageNumber = 1;
                        }
                        totalCount = clusterSearchResponse.resultNum;
                        if (isRefresh) {
                            if (dataRv != null) {
                                // The list scrolls back to the top before it is cleared, so a new
                                // order starts at its first item. The cast holds because
                                // GridLayoutManager extends LinearLayoutManager.
                                dataRv.scrollToPosition(0);
                                ((LinearLayoutManager) dataRv.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                            }
                            items.clear();
                        }
                        items.addAll(clusterSearchResponse.mediaAssetList);
                    }

                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                }
            } else {
                EpisodeBean episodeBean = new Gson().fromJson(object.toString(), EpisodeBean.class);
                if (null != episodeBean && null != episodeBean.getBody()) {
                    // Episode responses use only the first entry of the body's data list.
                    bodyBean = episodeBean.getBody().getData().get(0);
                    if (type == TYPE_VARIETY) {
                        if (!TextUtils.isEmpty(bodyBean.getTotalCount())) {
                            totalCount = Integer.valueOf(bodyBean.getTotalCount());
                            // With more than 50 results, the first response requests page 1 at
                            // once. For example, totalCount 120 at pageNumber 0 calls loadMoreDate
                            // before this page's items are added.
                            if (pageNumber == 0 && totalCount > 50) {
                                loadMoreDate();
                            }
                        }
                        items.addAll(bodyBean.getDatas());
                    } else {
                        if (!TextUtils.isEmpty(bodyBean.getTotalCount())) {
                            totalCount = Integer.valueOf(bodyBean.getTotalCount());
                            if (pageNumber == 0 && totalCount > 50) {
                                loadMoreDate();
                            }
                        }
                        items.addAll(bodyBean.getDatas());
                    }
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                }
            }


        } catch (Exception e) {
            // A parse failure, such as a non-numeric total count or a missing "body", is only
            // printed. The list stays as it was, but the UI has already been unlocked and loading
            // cleared.
            e.printStackTrace();
        }
    }

    @Override
    public boolean isBindParam() {
        return true;
    }

    @OnClick(R.id.backImg)
    public void onViewClicked() {
        finish();
    }

    /**
     * 滚动监听
     */
    private RecyclerView.OnScrollListener dataRvScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The next page loads when scrolling changes state while no request is pending, the
            // server total is larger than the items shown, and the last item is fully visible. For
            // example, totalCount 45 with 30 items and position 29 visible calls loadMoreDate.
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
            if (!loading && totalCount > adapter.getItemCount() && lastVisibleItem == adapter.getItemCount() - 1) {
                loadMoreDate();
            }
        }
    };

    /**
     * Each model that exists gets the next page number, and loading blocks further scroll requests
     * until refreshUI clears it. createDataObject builds at most one model per call; with neither
     * model set, nothing happens. Cluster paging also sends orderRule and clears isRefresh, so the
     * new page is appended.
     */
    private void loadMoreDate() {
        if (null != searchMoreVarietyModel) {
            loading = true;
            pageNumber++;
            searchMoreVarietyModel.getSearchMoreVariety(pageNumber);
        }
        if (null != searchMoreClusterModel) {
            loading = true;
            pageNumber++;
            isRefresh = false;
            searchMoreClusterModel.getSearchMoreVariety(pageNumber, orderRule);
        }
    }

    @Override
    public String getPageId() {
        return "SEARCH_MORE";
    }

    /**
     * Backs the adapter, and the span lookup reads it by position, so every change is followed by
     * setItems and notifyDataSetChanged.
     */
    private Items items = new Items();
    private DataBean dataBeans;
    private boolean loading;
    /**
     * Stays -1 until preOnCreateBM reads parameter 3.
     */
    private int type = -1;
    /**
     * The server's total result count, compared with the adapter's item count to decide whether
     * more pages exist.
     */
    private int totalCount;
    private EpisodeBean.BodyBean.DataBean bodyBean;
    private SearchMoreVarietyModel searchMoreVarietyModel;
    private SearchMoreClusterModel searchMoreClusterModel;
    /**
     * The last page number requested; refreshUI and the order listener also reset it.
     */
    private int pageNumber = 0;
    private MoreLabelItem moreLabelItem;
    private PortalStarMedia portalStarMedia;
    private String searchKeyWord;
    private ClusterListBean.MediaCluster mediaCluster;
    private ClusterListBean.StarCluster starCluster;

    private void addOrderRadioButton() {
        // Each label gets an inflated radio button with id 700 plus its index, and the first is
        // checked so one order is always selected.
        for (int i = 0; i < orderStrList.length; i++) {
            RadioButton button = (RadioButton) LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_radio_button, null);
            button.setText(orderStrList[i]);
            button.setId(i + 700);
            orderRg.addView(button);
            if (i == 0) {
                button.setChecked(true);
            }
        }

    }
}
