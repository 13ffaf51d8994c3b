/*
 * Shows a match's replay clips as one horizontally scrolling row backed by
 * LookBackObject.replayList. bindData turns each JSON entry into a LookBackItemBean, gives the
 * list to a new LookBackViewAdapter with the match id and replayFragment, and attaches it.
 * smoothScrollToPosition records a target index and raises mViewMove. The scroll listener set in
 * bindData then shifts the list, once scrolling is idle, so that item's left edge sits at the
 * start. adapter and mRecyclerView are assigned only during a bind with data, so the reload, list
 * and scroll methods do nothing or return null before then.
 */
package com.cmcc.union.miguworldcupsdk.comp;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.widget.CenterLinearLayoutManager;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.comp.adapter.LookBackViewAdapter;
import com.cmcc.union.miguworldcupsdk.comp.bean.LookBackItemBean;
import com.cmcc.union.miguworldcupsdk.fragment.ReplayFragment;
import com.cmcc.union.miguworldcupsdk.widget.WorldCupNestedRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 精彩回顾
 */

public class LookBackSection extends MGSection {

    /**
     * Recreated on every bind that has replay data.
     */
    private LookBackViewAdapter adapter;
    /**
     * Written into the title view on each bind and passed on to the adapter from there.
     */
    private String mTitleTxt = "";
    /**
     * Read only when bindData creates the adapter, so a later change reaches only the next bind.
     */
    public ReplayFragment replayFragment;
    private WorldCupNestedRecyclerView mRecyclerView;
    /**
     * Target position from the last smoothScrollToPosition call.
     */
    private int mViewIndex;
    /**
     * True from a smoothScrollToPosition call until the next idle state, where the alignment step
     * runs once and clears it.
     */
    private boolean mViewMove;

    public LookBackSection(NetworkManager networkManager, JSONObject data, JSONObject params, MGGroup parentMGWrapperGroup, String titleTxt) {
        super(networkManager, data, params, parentMGWrapperGroup);
        mTitleTxt = titleTxt;
    }

    @Override
    protected SectionObject createDataObject() {
        return new LookBackObject(networkManager, initParams);
    }

    @Override
    public JSONArray getItems() {
        LookBackObject dataObject = (LookBackObject) this.dataObject;
        return dataObject.getItems();
    }

    public void setTitle(TextView title) {
        title.setText(mTitleTxt);
    }

    public void reloadData() {
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void bindData(View view, int position) {
        setTitle((TextView) view.findViewById(R.id.title_text));
        // Without a data object, the parent group is asked to load and nothing is bound.
        if (dataObject == null) {
            getParent().load();
            return;
        }
        LookBackObject dataObject = (LookBackObject) this.dataObject;
        // Binds only when the first array element is a JSON object; otherwise refresh() is
        // requested, matching the zero count from getItemCountInternal.
        if(dataObject.replayList != null && dataObject.replayList.length() >= 0 && dataObject.replayList.optJSONObject(0) != null) {

            JSONArray videoArr = dataObject.replayList;
            mRecyclerView = (WorldCupNestedRecyclerView) view.findViewById(R.id.rv_look_back_horizontal);
            // A new horizontal layout manager is made on each bind; the scroll listener captures
            // this instance to find the first visible item.
            final CenterLinearLayoutManager linearLayoutManager = new CenterLinearLayoutManager(view.getContext());
            //设置横向滚动
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            String backName = "APP_WORLDCUP_REPLAY";
            if (this instanceof LookBackSection) {
                backName = "APP_WORLDCUP_REPLAY";
            } else {
                backName = "APP_WORLDCUP_RECOMMENDATION";
            }
            adapter = new LookBackViewAdapter(view.getContext(), dataObject.mgdbId, backName, replayFragment);
            // getPath() is passed to the adapter as its location.
            adapter.setLocation(getPath());
            List<LookBackItemBean> lookBackItemBeans = new ArrayList<>();
            if (videoArr != null) {
                // A non-object entry makes obj null. The resulting exception is printed, but a
                // bean with default fields is still added, so the bean list is always as long as
                // the array.
                for (int i = 0; i < videoArr.length(); i++) {
                    LookBackItemBean itemBeanz = new LookBackItemBean();
                    try {
                        JSONObject obj = videoArr.optJSONObject(i);
                        itemBeanz.setImage(obj.optJSONObject("image"));
                        itemBeanz.setName(obj.optString("name"));
                        itemBeanz.setpID(obj.optString("pID"));
                        itemBeanz.setDuration(obj.optString("duration"));
                        itemBeanz.setStartTimeStr(obj.optString("startTimeStr"));
                        itemBeanz.setStartTime(obj.optLong("startTime"));
                        itemBeanz.setEndTime(obj.optLong("endTime"));
                        itemBeanz.setType(obj.optString("type"));
                        itemBeanz.setMgdbId(obj.optString("mgdbId"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    lookBackItemBeans.add(itemBeanz);
                }

                // Reads back the title that setTitle wrote at the start of bindData.
                TextView titleText = (TextView) view.findViewById(R.id.title_text);
                adapter.setTitleTxt(titleText.getText().toString());
                adapter.bindData(lookBackItemBeans, false);
                mRecyclerView.setAdapter(adapter);
            }

            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder holder, View v, int position) {
                }
            });

            //此监听回调在手指离开RecyclerView且RecyclerView停止滚动之后触发
            mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Example: mViewIndex 7 with first visible position 4 gives n = 3. If at least
                    // four children are attached, the list scrolls by child 3's left offset so it
                    // lands at the left edge; a target that is not attached is skipped.
                    if (mViewMove && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        mViewMove = false;
                        //计算当前位置mViewIndex与顶部可视View之间的个数
                        int n = mViewIndex - linearLayoutManager.findFirstVisibleItemPosition();
                        if (0 <= n && n < recyclerView.getChildCount()) {
                            recyclerView.smoothScrollBy(recyclerView.getChildAt(n).getLeft(), 0);
                        }
                    }
                }
            });
        } else {
            this.dataObject.refresh();
        }
    }

    @Override
    public int getItemTypeInternal(int position) {
        return R.layout.item_look_back_view;
    }

    @Override
    public int getItemCountInternal() {
        LookBackObject dataObject = (LookBackObject) this.dataObject;
        // One row when replayList exists and its first element is an object, zero otherwise.
        if(dataObject.replayList == null) return 0;
        if(dataObject.replayList.length() == 0 || dataObject.replayList.optJSONObject(0) == null)return 0;
        return 1;
    }

    @Override
    public boolean separatedLoad() {
        return true;
    }

    /**
     * Null until bindData has created an adapter.
     */
    public List<LookBackItemBean> getReplayVideoListData(){
        if(adapter != null){
           return  adapter.getData();
        }
        return null;
    }

    /**
     * Refreshes the adapter, remembers the target, stops any running scroll and starts a smooth
     * scroll, then raises mViewMove for the listener. Any exception, such as one thrown before the
     * first bind, is ignored.
     */
    public void smoothScrollToPosition(int position) {
        try {
            reloadData();
            mViewIndex = position;
            mRecyclerView.stopScroll();
            mRecyclerView.smoothScrollToPosition(position);
            mViewMove = true;
        } catch (Exception e) {
        }
    }
}
