/*
 * Shows a picker screen whose mode comes from the launching intent's "type" extra and returns the
 * choice to the caller with result code 100. Video categories appear in an expandable list built
 * from a fixed name and ID table, and each group's labels are fetched on demand. Topics and
 * stations are fetched once, parsed with Gson in refreshUI and shown as a single-selection
 * RecyclerView. In every mode the item matching the "value" extra is pre-marked as selected, and
 * picking an item finishes the screen.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.view.RecyclerViewSpacesItemDecoration;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.adapter.bean.GKRaceBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.adapter.GKCategoryExpandableListViewAdapter;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.adapter.GKGameUploadItemAdapter;
import com.cmcc.valrerex.mgpersonalcenter.model.GKGameUploadObject;
import com.google.gson.Gson;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GKGameUploadItemActivity extends BaseActivity {
    public static final String TYPE_VIDEO_CATALOG = "GK_UPLOAD_CATEGORY";
    public static final String TYPE_STATION = "TYPE_STATION";
    public static final String TYPE_TOPIC = "TYPE_TOPIC";
    private TextView mTextTitle;
    private GKGameUploadObject mUploadObject;
    private String mTitleType = "";
    private String mSelected = "";
    private RecyclerView mRecyclerView;
    private ExpandableListView mExpandableListView;
    /**
     * Child lists for the expandable list, indexed by group position in parallel with mCategorys;
     * the adapter is given this same list, so replacing an entry changes that group's children.
     */
    private List<List<GKRaceBean.DataBean>> mListMap = new ArrayList<>();
    /**
     * 视频分类：名称与分类 ID
     */
    private String[][] mCategorys = {
            {"生活","601487"},
            {"搞笑","500424"},
            {"娱乐","1006"},
            {"游戏","601383"},
            {"军事","500405"},
            {"电影","1000"},
            {"电视剧","1001"},
            {"综艺","1005"},
            {"体育","1003"},
            {"MV","500960"},
            {"萌宠","601485"},
            {"教育","1011"},
            {"猎奇","601481"},
            {"新闻","1004"},
            {"动漫","1007"},
            {"纪实","1002"},
            {"少儿","601382"},
            {"科技","601483"},
    };

    @Override
    protected void onCreateBM(Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
        // "value" holds the name chosen earlier; it is matched against area, topic or label names
        // to pre-mark that entry. An unrecognised "type" matches no branch below, so nothing is
        // shown or fetched.
        Intent intent = getIntent();
        mTitleType = intent.getStringExtra("type");
        mSelected = intent.getStringExtra("value");
        // The network object is created only once per instance; all three modes share it, and each
        // mode installs its own listener before requesting data.
        if (mUploadObject == null) {
            mUploadObject = new GKGameUploadObject(RetrofitNetworkManager.getInstance(this));
        }

        if (TYPE_VIDEO_CATALOG.equals(mTitleType)) {
            mTextTitle.setText("视频分类");
            mExpandableListView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            displayExpandableList();
        }else if (TYPE_TOPIC.equals(mTitleType)){
            // The loading lock set here is released at the start of refreshUI, where the response
            // for this request is handled.
            lockUI("数据加载中！");
            mTextTitle.setText("选择话题");
            mExpandableListView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mUploadObject.setListener(this);
            mUploadObject.getTopicData();
        }else if (TYPE_STATION.equals(mTitleType)){
            lockUI("数据加载中！");
            mTextTitle.setText("踢馆站");
            mExpandableListView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mUploadObject.setListener(this);
            mUploadObject.getRaceData(2);
        }

    }

    @Override
    public String getPageId() {
        // No page identifier is reported for this screen.
        return null;
    }

    @Override
    protected void initView() {
        // onCreateBM dereferences the views bound here after its super call, so they must be bound
        // before it runs.
        setContentView(R.layout.activity_g_guest_upload_edit_tab);

        mTextTitle = bind(R.id.text_title);
        bind(R.id.but_back).setOnClickListener(this);

        mRecyclerView = bind(R.id.rv_content);
        mExpandableListView = bind(R.id.exlv_content);

    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        if (R.id.but_back == v.getId()) {
            // Finishing without setResult returns RESULT_CANCELED and no data to the caller.
            finish();
        }
    }

    @Override
    protected BaseObject createDataObject() {
        // No data object is created here; the upload object is built in onCreateBM instead.
        return null;
    }

    @Override
    public void refreshUI(BaseObject dataObject, int sessionType) {
        try {
            // The lock is released before the session checks, so it is lifted even when the
            // response is ignored or parsing throws.
            unlockUI();
            // Session 11 carries station data matched by area name; session 13 carries topic data
            // matched by topic name. Any exception in parsing or matching ends the method
            // silently, and the list is not shown.
            if (sessionType == 11 && dataObject != null && dataObject.getData() != null) {
                Gson gson = new Gson();
                GKRaceBean publicRaceBean = gson.fromJson(dataObject.getData().toString(), GKRaceBean.class);
                for (GKRaceBean.DataBean bean : publicRaceBean.getData()) {
                    if (bean.getAreaName().equals(mSelected)) {
                        bean.setSelect(true);
                    }
                }
                displaySingleSelection(publicRaceBean.getData());
            } else if (sessionType == 13 && dataObject != null && dataObject.getData() != null) {
                Gson gson = new Gson();
                GKRaceBean publicRaceBean = gson.fromJson(dataObject.getData().toString(), GKRaceBean.class);
                List<GKRaceBean.DataBean> dataBeanList = publicRaceBean.getData();
                for (GKRaceBean.DataBean bean : dataBeanList) {
                    if (bean.getTopicName().equals(mSelected)) {
                        bean.setSelect(true);
                    }
                }
                displaySingleSelection(dataBeanList);
            }

        } catch (Exception ignored) {
        }

    }

    private void displaySingleSelection(List<GKRaceBean.DataBean> list) {
        MiguLinearLayoutManager manager = new MiguLinearLayoutManager(this);
        manager.setOrientation(MiguLinearLayoutManager.VERTICAL);
        // A new layout manager, item decoration and adapter are attached each time this runs.
        mRecyclerView.setLayoutManager(manager);

        HashMap<String, Integer> map = new HashMap<>();
        // Adds 4dp of spacing above and below each row, converted to pixels for the device.
        map.put("bottom_decoration", UiUtil.dp2px(4f));
        map.put("top_decoration", UiUtil.dp2px(4f));
        mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(map));
        // The adapter receives the mode so it can render the row type; pre-marked beans keep their
        // select flag when bound.
        GKGameUploadItemAdapter adapter = new GKGameUploadItemAdapter(this, mTitleType);
        mRecyclerView.setAdapter(adapter);
        adapter.bindData(list, true);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder holder, View view, int position) {
                selectListOperation(adapter, holder, view, position);
            }
        });
    }

    private void displayExpandableList() {
        // Each group starts with one empty placeholder bean as its only child until its real
        // labels are loaded.
        for (String[] category : mCategorys) {
            List<GKRaceBean.DataBean> child = new ArrayList<>();
            child.add(new GKRaceBean.DataBean());
            mListMap.add(child);
        }

        GKCategoryExpandableListViewAdapter adapter = new GKCategoryExpandableListViewAdapter(this, mListMap, mCategorys);
        mExpandableListView.setAdapter(adapter);
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, final int groupPosition, long id) {
                // Returning true below consumes the click, so the list never expands a group on
                // its own; a collapsed group expands only after its labels arrive.
                if (mExpandableListView.isGroupExpanded(groupPosition)) {
                    mExpandableListView.collapseGroup(groupPosition);
                } else {
                    // lockUI is released in dataObjectChanged or dataObjectFailed.
                    lockUI("");
                    // The second column of the table is sent as the label request's category ID;
                    // for group 0 that is "601487".
                    String lableId = mCategorys[groupPosition][1];
                    // This replaces any listener installed earlier, so only the most recent group
                    // click receives the response.
                    mUploadObject.setListener(new BaseObjectListener() {
                        @Override
                        public void dataObjectChanged(BaseObject dataObject, int sessionType) {
                            unlockUI();
                            if (sessionType == 12 && dataObject != null && dataObject.getData() != null) {
                                Gson gson = new Gson();
                                GKRaceBean publicRaceBean = gson.fromJson(dataObject.getData().toString(), GKRaceBean.class);
                                // A null parsed object or null data list leaves the placeholder
                                // child in place and the group collapsed.
                                List<GKRaceBean.DataBean> dataBeanList = publicRaceBean == null ? null : publicRaceBean.getData();
                                if (dataBeanList == null) {
                                    return;
                                }
                                for (GKRaceBean.DataBean bean : dataBeanList) {
                                    if (mSelected != null && mSelected.equals(bean.getLableName())) {
                                        bean.setSelect(true);
                                    }
                                }
                                // Swaps the placeholder list for the fetched labels at the clicked
                                // position, then refreshes before expanding so the new children
                                // are drawn.
                                adapter.getDataSet().set(groupPosition, dataBeanList);
                                adapter.notifyDataSetChanged();
                                mExpandableListView.expandGroup(groupPosition);
                            }
                        }

                        @Override
                        public void dataObjectFailed(BaseObject dataObject, int respondId, JSONObject json) {
                            unlockUI();
                        }
                    });
                    mUploadObject.getLableData(lableId);
                }
                return true;
            }
        });
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView v, View view, int groupPosition, int childPosition, long id) {

                // These guards keep a click from indexing into missing data; a click on a
                // placeholder still reaches exitPage with that bean's default label ID and name.
                if (adapter == null || adapter.getDataSet() == null || adapter.getDataSet().size() <= 0) {
                    return true;
                }
                List<GKRaceBean.DataBean> list = adapter.getDataSet().get(groupPosition);
                if (list == null || list.size() <= 0) {
                    return true;
                }
                try {
                    String categoryName = mCategorys[groupPosition][0];
                    // The category ID is stored as a string and parsed here, so "601487" becomes
                    // 601487; a parse or index failure is caught and the screen stays open.
                    int categoryId = Integer.valueOf(mCategorys[groupPosition][1]);
                    int lablesId = list.get(childPosition).getLableId();
                    String lablesName = list.get(childPosition).getLableName();
                    exitPage(categoryId, lablesId, categoryName, lablesName);
                } catch (Exception ignored) {
                }
                return true;
            }
        });
    }

    /**
     * 单选列表一些操作
     */
    private void selectListOperation(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder holder, View view, int position) {
        // Each branch clears every select flag, marks only the tapped row, redraws, and then
        // returns that row's ID and name for the active mode.
        try {
            if (TYPE_VIDEO_CATALOG.equals(mTitleType)) {
                List<GKRaceBean.DataBean> list = adapter.getData();
                for (GKRaceBean.DataBean bean : list) {
                    bean.setSelect(false);
                }
                GKRaceBean.DataBean bean = list.get(position);
                bean.setSelect(true);
                adapter.notifyDataSetChanged();
                exitPage(bean.getLableId(), bean.getLableName());
            }else if (TYPE_TOPIC.equals(mTitleType)){
                List<GKRaceBean.DataBean> list = adapter.getData();
                for (GKRaceBean.DataBean bean : list) {
                    bean.setSelect(false);
                }
                GKRaceBean.DataBean bean = list.get(position);
                bean.setSelect(true);
                adapter.notifyDataSetChanged();
                exitPage(bean.getTopicId(), bean.getTopicName());
            }else if (TYPE_STATION.equals(mTitleType)){
                List<GKRaceBean.DataBean> list = adapter.getData();
                for (GKRaceBean.DataBean bean : list) {
                    bean.setSelect(false);
                }
                GKRaceBean.DataBean bean = list.get(position);
                bean.setSelect(true);
                adapter.notifyDataSetChanged();
                exitPage(bean.getAreaId(), bean.getAreaName());
            }

        } catch (Exception ignored) {
        }
    }

    private void exitPage(int id, String data) {
        Intent intent = new Intent();
        // An empty or null name is sent as "" so the caller never reads a null "data" extra.
        intent.putExtra("data", TextUtils.isEmpty(data) ? "" : data);
        intent.putExtra("id", id);
        setResult(100, intent);
        this.finish();
    }

    /**
     * Category picks return both the category and the label, each as a name and ID pair, under
     * separate keys with the same result code as single picks.
     */
    private void exitPage(int categoryId, int lablesId, String categoryName, String lablesName) {
        Intent intent = new Intent();
        intent.putExtra("categoryName", categoryName);
        intent.putExtra("lablesName", lablesName);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("lablesId", lablesId);
        setResult(100, intent);
        finish();
    }
}
