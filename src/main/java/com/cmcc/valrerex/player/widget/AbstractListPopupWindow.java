/*
 * Shows a side popup listing a show's episodes and pages more of them in from the network.
 * initView picks one of two layouts from the first item's style: a vertical ChannelVarietyAdapter
 * list for "VARIETY_SHOW", otherwise a five-column ContentListAdapter grid hosted as the single
 * page of a ViewPager. When either adapter asks for more, onLoadMoreEpisode or onLoadMoreVariety
 * calls loadMoreData. That method lazily builds a FullEpisodeObject, which reports back through
 * dataObjectChanged or dataObjectFailed. dataObjectChanged merges the returned page after the last
 * known episode, renumbers it and hands it to whichever adapter exists, and subclasses receive the
 * tapped item through onItemClick.
 */
package com.cmcc.valrerex.player.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BasePopupWindow;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.player.bean.ContentListBean;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.adapter.ChannelVarietyAdapter;
import com.cmcc.valrerex.player.adapter.ContentListAdapter;
import com.cmcc.valrerex.player.adapter.ContentListPagerAdapter;
import com.cmcc.valrerex.player.bean.VideoListBean;
import com.cmcc.valrerex.player.model.FullEpisodeObject;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class AbstractListPopupWindow extends BasePopupWindow implements BaseObjectListener,
        ContentListAdapter.LoadMoreListener, ChannelVarietyAdapter.LoadMoreListener {
    private static final int SPAN_COUNT = 25;
    /**
     * Id of the content now playing; items whose id matches it are marked selected, and it keys
     * the FullEpisodeObject requests.
     */
    private String mContentId;
    private LinearLayout mTabLayout;
    private ViewPager mViewPager;
    private TextView[] mTextViews;
    private ContentListAdapter mEpisodeAdapter;
    /**
     * The caller's list, held by reference, so episode() sets isSelected on the caller's own
     * beans; its last item is the anchor that fetched pages are merged after, and it is not
     * extended when more items are loaded.
     */
    private List<ContentListBean> mList;
    /**
     * Total episode count as a string, compared as text with list sizes, e.g. "40" matches 40
     * loaded items.
     */
    private String mTotalCount;
    /**
     * Pages handed to ContentListPagerAdapter; episode() adds exactly one grid.
     */
    private List<RecyclerView> mViews;
    private FullEpisodeObject fullEpisodeObject;
    /**
     * Page requested when a fetched page yields nothing to merge; reset to 0 after a successful
     * merge.
     */
    private int mPageIndex = 0;
    /**
     * Set once any fetched page has contained the id of mList's last item and never cleared; after
     * that, a page without the anchor is appended whole.
     */
    private boolean mAnthologyMatched;
    /**
     * Used only by the variety layout; the grid layout builds its own RecyclerView.
     */
    private RecyclerView recyclerView;
    private ChannelVarietyAdapter channelVarietyAdapter;

    public AbstractListPopupWindow(Activity activity, View parentView, List<ContentListBean> list,
                                   String contentId, String totalCount) {
        super(activity, parentView);
        mContentId = contentId;
        mList = list;
        mViews = new ArrayList<>();
        mTotalCount = totalCount;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.list_popup;
    }

    @Override
    public void initView() {
        mTabLayout = (LinearLayout) bind(R.id.ll_tab);
        mViewPager = (ViewPager) bind(R.id.vp_contents);
        recyclerView = (RecyclerView) bind(R.id.variet_recycler);
        // A null or empty list leaves the views bound but installs no adapter.
        if (mList == null) {
            return;
        }
        if (mList.size() > 0) {
            LogUtil.d("jdoe, totalCount:" + mTotalCount + "    mList length:" + mList.size());
            // The first item's style decides the layout for the whole list.
            if ("VARIETY_SHOW".equals(mList.get(0).getStyle())) {
                setVariet();
            } else {
                episode();
            }
        }
    }

    @Override
    public void initShowParam() {
        // Transparent background, focusable and outside-touchable; it is shown only while the
        // activity is alive, half the screen wide and as tall as the parent, with top-right
        // gravity and the parent's window coordinates as offsets.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setOutsideTouchable(true);
        if (mActivity != null && !mActivity.isFinishing()) {
            setWidth(DeviceUtil.getScreenWidth() / 2);
            setHeight(mParentView.getHeight());
            setAnimationStyle(R.style.PopupRightAnimation);
            int[] location = new int[2];
            mParentView.getLocationInWindow(location);
            showAtLocation(mParentView, Gravity.TOP | Gravity.RIGHT, location[0], location[1]);
        }
    }

    @Override
    public void onViewClick(View view) {
        int id = view.getId();
        // Tab views carry their page position as an Integer tag; episode item views carry their
        // ContentListBean, which is passed to the subclass before the popup closes.
        if (id == R.id.list_popup_tab) {
            int currentPosition = (Integer) view.getTag();
            if (null != mViewPager) {
                mViewPager.setCurrentItem(currentPosition);
            }
        } else if (id == R.id.tv_content_name) {
            ContentListBean tag = (ContentListBean) view.getTag();
            onItemClick(tag);
            dismiss();
        }
    }

    /**
     * Gives the tab at index the color_DBC18C text color and every other tab color_FFFFFF, keeping
     * each TextView's selected state in step.
     */
    private void updateTabText(int index) {
        for (int i = 0; i < mTextViews.length; i++) {
            boolean isSelected = false;
            if (i == index) {
                isSelected = true;
            }
            int color = isSelected ? mContext.getResources().getColor(R.color.color_DBC18C)
                    : mContext.getResources().getColor(R.color.color_FFFFFF);
            mTextViews[i].setSelected(isSelected);
            mTextViews[i].setTextColor(color);
        }
    }

    /**
     * Switches to the single vertical list: tabs and pager are hidden, load-more is enabled and
     * the footer shown only while notMoreOfEpisode() is false, and tapping an item forwards it to
     * onItemClick and closes the popup.
     */
    public void setVariet() {
        mTabLayout.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        channelVarietyAdapter = new ChannelVarietyAdapter(mContext, mList, mContentId);
        MiguLinearLayoutManager gridLayoutManager = new MiguLinearLayoutManager(mContext);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        channelVarietyAdapter.setLoadMoreListener(this);
        channelVarietyAdapter.setEnableLoadMore(!notMoreOfEpisode());
        channelVarietyAdapter.setHideFoot(notMoreOfEpisode());
        recyclerView.setAdapter(channelVarietyAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        channelVarietyAdapter.setOnItemListen(new ChannelVarietyAdapter.OnItemListen() {
            @Override
            public void onItem(ContentListBean item) {
                onItemClick(item);
                dismiss();
            }
        });
    }

    /**
     * Marks as selected only the items whose id equals mContentId. It then builds one five-column
     * grid page with the same load-more rules as setVariet and installs it in the ViewPager at
     * page 0 without animation; page changes repaint the tabs through updateTabText.
     */
    private void episode() {
        mTabLayout.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        for (int i = 0; i < mList.size(); i++) {
            if (TextUtils.equals(mList.get(i).getId(), mContentId)) {
                mList.get(i).setIsSelected(true);
            } else {
                mList.get(i).setIsSelected(false);
            }
        }
        mEpisodeAdapter = new ContentListAdapter(mActivity, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mEpisodeAdapter);
        mEpisodeAdapter.setLoadMoreListener(this);
        mEpisodeAdapter.setEnableLoadMore(!notMoreOfEpisode());
        mEpisodeAdapter.setHideFoot(notMoreOfEpisode());
        mEpisodeAdapter.updateItems(mList);
        mViews.add(recyclerView);
        ContentListPagerAdapter pagerAdapter = new ContentListPagerAdapter(mViews);
        if (null != mViewPager) {
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int index) {
                    updateTabText(index);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            mViewPager.setAdapter(pagerAdapter);
            mViewPager.setCurrentItem(0, false);
        }
    }

    /**
     * Creates the request object for mContentId and registers this popup to receive its results.
     */
    private void creataObjectData() {
        NetworkManager networkManager = RetrofitNetworkManager.getInstance(mContext);
        fullEpisodeObject = new FullEpisodeObject(networkManager, mContentId);
        fullEpisodeObject.setListener(this);
    }

    /**
     * Puts any existing adapter into its loading state and asks for the given page;
     * notifyDataChanged is passed through to setCurrentPage unchanged.
     */
    private void loadMoreData(int pageIndex, boolean notifyDataChanged) {
        if (null == fullEpisodeObject) {
            creataObjectData();
        }
        if (null != fullEpisodeObject) {
            if (mEpisodeAdapter != null) {
                mEpisodeAdapter.startLoadMore();
            }
            if (channelVarietyAdapter != null) {
                channelVarietyAdapter.startLoadMore();
            }
            fullEpisodeObject.setCurrentPage(pageIndex, notifyDataChanged);
            fullEpisodeObject.getEpisode();
        }
    }

    /**
     * Ends loading on the grid adapter if present, otherwise on the variety adapter; initView
     * creates only one of them.
     */
    private void loadMoreComplete() {
        if (mEpisodeAdapter != null) {
            mEpisodeAdapter.loadMoreDone();
        } else if (channelVarietyAdapter != null) {
            channelVarietyAdapter.loadMoreDone();
        }
    }

    /**
     * True when the loaded count already equals the total, e.g. total "12" with 12 items; a null
     * or empty list returns false.
     */
    private boolean notMoreOfEpisode() {
        if (null != mList && mList.size() > 0) {
            return mTotalCount.equals(String.valueOf(mList.size()));
        }
        return false;
    }

    /**
     * Shows or hides the load-more footer on the active adapter and refreshes it.
     */
    private void setAdapterHideFoot(boolean isHideFoot) {
        if (mEpisodeAdapter != null) {
            mEpisodeAdapter.setHideFoot(isHideFoot);
            mEpisodeAdapter.notifyDataSetChanged();
        } else if (channelVarietyAdapter != null) {
            channelVarietyAdapter.setHideFoot(isHideFoot);
            channelVarietyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void dataObjectChanged(BaseObject object, int tag) {
        if (object instanceof FullEpisodeObject) {
            loadMoreComplete();
            if (null != object && null != object.getData()) {
                JSONObject jsonObject = object.getData();
                Gson gson = new Gson();
                VideoListBean videoListBean = gson.fromJson(jsonObject.toString(), VideoListBean.class);
                if (videoListBean == null || videoListBean.getBody() == null || videoListBean.getBody().getDatas() == null ||
                        videoListBean.getBody().getDatas().size() <= 0) {
                    setAdapterHideFoot(true);
                    if (null != videoListBean && null != videoListBean.getBody()) {
                        fullEpisodeObject.setTotalPage(videoListBean.getBody().getTotalPage());
                    }
                    return;
                }
                // Any exception during the merge, such as Integer.valueOf failing on a non-numeric
                // episode name, hides the footer.
                try {
                    fullEpisodeObject.setTotalPage(videoListBean.getBody().getTotalPage());
                    List<ContentListBean> list = getContentListBeans(videoListBean.getBody().getDatas());
                    List<ContentListBean> resultList = new ArrayList<>();
                    //当前选集列表最后一个元素id
                    String lastId = mList.get(mList.size() - 1).getId();
                    // Episode names are numbers, and new items continue from the last one: a last
                    // name of "30" gives the items after the anchor the names "31", "32" and so
                    // on.
                    Integer contentListBean = Integer.valueOf(mList.get(mList.size() - 1).getName());
                    boolean episodeFlag = false;
                    // Only items after the anchor id are kept; the anchor and everything before it
                    // are skipped.
                    for (ContentListBean cListBean : list) {
                        if (episodeFlag) {
                            contentListBean = contentListBean + 1;
                            cListBean.setName(String.valueOf(contentListBean));
                            resultList.add(cListBean);
                        }
                        //循环查找是否有选集列表中的最后一个元素
                        if (lastId.equals(cListBean.getId())) {
                            mAnthologyMatched = true;
                            episodeFlag = true;
                        }
                    }
                    //接口返回的数据没有合并,并且接口返回的集数不够
                    if (resultList.size() <= 0 && mAnthologyMatched && list.size() > 0 &&
                            !lastId.equals(list.get(list.size() - 1).getId())) {
                        String episodeNum = "";
                        if (mEpisodeAdapter != null) {
                            episodeNum = mEpisodeAdapter.getData()
                                    .get(mEpisodeAdapter.getData().size() - 1).getName();
                        } else if (channelVarietyAdapter != null) {
                            episodeNum = channelVarietyAdapter.getData()
                                    .get(channelVarietyAdapter.getData().size() - 1).getName();
                        }
                        contentListBean = Integer.valueOf(episodeNum);
                        for (ContentListBean cListBean : list) {
                            contentListBean = contentListBean + 1;
                            cListBean.setName(String.valueOf(contentListBean));
                            resultList.add(cListBean);
                        }
                    }
                    // Nothing to merge, so another page is requested with notifyDataChanged true;
                    // mPageIndex++ passes the current value and then increments it, so successive
                    // empty merges ask for 0, 1, 2 and so on.
                    if (resultList.size() <= 0) {
                        //接口没有返回合并后的剧集数据,加载下一页接口继续合并
                        loadMoreData(mPageIndex++, true);
                        return;
                    }
                    // The footer hides when the merged count reaches the total, e.g. 30 known plus
                    // 10 new against "40".
                    mPageIndex = 0;
                    if (mEpisodeAdapter != null) {
                        mEpisodeAdapter.setHideFoot(mTotalCount.equals(String.valueOf(resultList.size() + mList.size())));
                        mEpisodeAdapter.loadMore(resultList);
                    } else if (channelVarietyAdapter != null) {
                        channelVarietyAdapter.setHideFoot(mTotalCount.equals(String.valueOf(resultList.size() + mList.size())));
                        channelVarietyAdapter.loadMore(resultList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setAdapterHideFoot(true);
                }
            } else {
                setAdapterHideFoot(true);
            }
        }
    }

    /**
     * Converts fetched items into list beans, marking the one whose PID equals mContentId as
     * selected and copying style and type from mList's first item, so mList must be non-empty. The
     * display name goes into nameWord, and the numbered name is set later by dataObjectChanged.
     * Tip and pics fields are copied only when present.
     */
    private List<ContentListBean> getContentListBeans(List<VideoListBean.BodyBean.DatasBean> dataList) {
        List<ContentListBean> contentList = new ArrayList<>();
        if (null != dataList && dataList.size() > 0) {
            for (int j = 0; j < dataList.size(); j++) {
                VideoListBean.BodyBean.DatasBean datasBean = dataList.get(j);
                ContentListBean contentListBean = new ContentListBean();
                boolean isSelected = false;
                if (TextUtils.equals(datasBean.getPID(), mContentId)) {
                    isSelected = true;
                }
                contentListBean.setIsSelected(isSelected);
                contentListBean.setNameWord(datasBean.getName());
                contentListBean.setStyle(mList.get(0).getStyle());
                contentListBean.setType(mList.get(0).getType());
                contentListBean.setId(datasBean.getPID());
                if (datasBean.getTip() != null) {
                    contentListBean.setPayName(datasBean.getTip().getMsg());
                    contentListBean.setPayType(datasBean.getTip().getCode());
                }
                if (datasBean.getPics() != null) {
                    contentListBean.setHighResolutionH(datasBean.getPics().getHighResolutionH());
                    contentListBean.setLowResolutionH(datasBean.getPics().getLowResolutionH());
                }
                contentList.add(contentListBean);
            }
        }
        return contentList;
    }

    @Override
    public void dataObjectFailed(BaseObject object, int tag, JSONObject errorMsg) {
        loadMoreComplete();
        setAdapterHideFoot(true);
    }

    @Override
    public void onLoadMoreEpisode() {
        if (null != mEpisodeAdapter && !mTotalCount.equals(String.valueOf(mEpisodeAdapter.getData().size()))) {
            LogUtil.d("jdoe, 全屏选集加载更多");
            loadMoreData(mEpisodeAdapter.getData().size() / 30, false);
        } else if (null != mEpisodeAdapter) {
            loadMoreComplete();
            mEpisodeAdapter.setHideFoot(true);
        }
    }

    @Override
    public void onLoadMoreVariety() {
        if (null != channelVarietyAdapter && !mTotalCount.equals(String.valueOf(channelVarietyAdapter.getData().size()))) {
            LogUtil.d("jdoe, 全屏选集加载更多");
            loadMoreData(channelVarietyAdapter.getData().size() / 30, false);
        } else if (null != channelVarietyAdapter) {
            loadMoreComplete();
            channelVarietyAdapter.setHideFoot(true);
        }
    }

    /**
     * Receives the tapped episode just before the popup dismisses.
     */
    public abstract void onItemClick(ContentListBean contentListBean);
}
