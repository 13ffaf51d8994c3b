/*
 * Lets the user pick a video category or up to three video tags for an upload, and hands the
 * choice back to the calling screen. In onCreateBM the intent's "type" title picks the mode, and
 * the intent's "value" holds the earlier selection; the mode constant is then requested through
 * SettingModel while the UI is locked. When the response reaches refreshUI, it splits the options
 * on ";", pre-marks the earlier selection and builds the list. Clicks go to selectListOperation.
 * Back or the back button calls exitPage, which returns the selected tags joined by commas.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.model.SettingModel;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.view.RecyclerViewSpacesItemDecoration;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.adapter.GGuestUploadTagAdapter;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能描述：上传视频选择页
 */
@Route(path = "/personal/upload_video_edit_tab")
public class GGuestUploadEditTabActivity extends BaseActivity {
    /**
     * These constants are both the page mode and the key passed to SettingModel.getOneData to
     * fetch the option list.
     */
    public static final String TYPE_VIDEO_CATALOG = "GK_UPLOAD_CATEGORY";
    public static final String TYPE_VIDEO_TAG = "GK_UPLOAD_TAG";
    private String mPageType = "";
    private List<GGuestUploadTagAdapter.TagBean> mData = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private String mSelectData = "";
    private String mTitleName = "";
    private TextView mTextTitle;
    /**
     * The earlier selection from the intent: one value in category mode, a comma-separated list in
     * tag mode.
     */
    private String mSelected = "";

    @Override
    protected void initView() {
        setContentView(R.layout.activity_g_guest_upload_edit_tab);
        mTextTitle = (TextView) bind(R.id.text_title);
        bind(R.id.but_back).setOnClickListener(this);
        mRecyclerView = (RecyclerView) bind(R.id.rv_content);
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject data, int reqCode) {
        // Any other response builds no list, but unlockUI below still runs and releases the lock
        // taken in onCreateBM.
        if (null == data || !(data instanceof SettingModel)) {
        } else {
            JSONObject body = ((SettingModel) data).getJSONObject("body");
            if (body != null) {
                // With org.json, a missing key gives an empty string, which split turns into one
                // empty-tag entry.
                String paramValue = body.optString("paramValue");
                if (paramValue != null) {
                    String[] split = paramValue.split(";");
                    for (String s : split) {
                        GGuestUploadTagAdapter.TagBean tagBean = showSelected(new GGuestUploadTagAdapter.TagBean(false, s));
                        mData.add(tagBean);
                    }
                    displayList();
                }
            }
        }
        unlockUI();
    }

    private void displayList() {
        // Category mode uses a vertical list with 4dp above and below each item, and tag mode a
        // three-column grid with 8dp vertical and 4dp horizontal spacing. Any other page type sets
        // neither.
        if (mPageType.equals(TYPE_VIDEO_CATALOG)) {
            MiguLinearLayoutManager manager = new MiguLinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(manager);
            HashMap<String, Integer> settingMap = new HashMap<>();
            settingMap.put("bottom_decoration", UiUtil.dp2px(4.0F));
            settingMap.put("top_decoration", UiUtil.dp2px(4.0F));
            mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(settingMap));
        } else if (mPageType.equals(TYPE_VIDEO_TAG)) {
            GridLayoutManager manager = new GridLayoutManager(this, 3);
            mRecyclerView.setLayoutManager(manager);
            HashMap<String, Integer> settingMap = new HashMap<>();
            settingMap.put("bottom_decoration", UiUtil.dp2px(8.0F));
            settingMap.put("top_decoration", UiUtil.dp2px(8.0F));
            settingMap.put("left_decoration", UiUtil.dp2px(4.0F));
            settingMap.put("right_decoration", UiUtil.dp2px(4.0F));
            mRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(settingMap));
        }

        // The adapter gets the same mData list, so selection flags set on the beans show in the
        // views and are read back in exitPage.
        GGuestUploadTagAdapter adapter = new GGuestUploadTagAdapter(this, mPageType);
        mRecyclerView.setAdapter(adapter);
        adapter.bindData(mData, true);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder viewHolder, View view, int position) {
                selectListOperation(adapter, viewHolder, view, position);
            }
        });
    }

    /**
     * 初始化用户选中数据
     */
    private GGuestUploadTagAdapter.TagBean showSelected(GGuestUploadTagAdapter.TagBean bean) {
        // This returns the bean unselected when mSelected is null, so no split or equals runs on
        // null.
        if (mSelected == null && !"".equals(mSelected)) {
            return bean;
        } else {
            if (mPageType.equals(TYPE_VIDEO_CATALOG)) {
                // Category mode needs an exact match with the whole earlier value.
                if (mSelected.equals(bean.getTag())) {
                    bean.setSelect(true);
                    return bean;
                }
            } else if (mPageType.equals(TYPE_VIDEO_TAG)) {
                // In tag mode, an earlier value of "a,b" marks the beans tagged "a" and "b".
                String[] split = mSelected.split(",");
                for (String s : split) {
                    if (s.equals(bean.getTag())) {
                        bean.setSelect(true);
                    }
                }
                return bean;
            }
        }
        return bean;
    }

    /**
     * 列表操作状态
     */
    private void selectListOperation(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder viewHolder, View view, int position) {
        // Single choice: the first selected item is cleared, the clicked one is marked, and the
        // page closes at once with it as the result.
        if (mPageType.equals(TYPE_VIDEO_CATALOG)) {
            List<GGuestUploadTagAdapter.TagBean> data = adapter.getData();
            int index = -1;
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isSelect()) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                data.get(index).setSelect(false);
            }
            data.get(position).setSelect(true);
            adapter.notifyDataSetChanged();
            exitPage();

        } else if (mPageType.equals(TYPE_VIDEO_TAG)) {
            List<GGuestUploadTagAdapter.TagBean> data = adapter.getData();
            // Counts how many tags are already selected before the click.
            int count = 0;
            for (GGuestUploadTagAdapter.TagBean bean : data) {
                if (bean.isSelect()) {
                    count++;
                }
            }
            // The body always returns or breaks on its first pass, so this loop works as one
            // check-and-toggle of the clicked item.
            for (int i = 0; i < data.size(); i++) {
                GGuestUploadTagAdapter.TagBean bean = data.get(i);
                // The limit blocks only adding a tag. Clicking a selected tag still clears it when
                // three are chosen.
                if (count == 3 && !data.get(position).isSelect()) {
                    UiUtil.showMessage("最多选择三个标签");
                    return;
                }

                if (data.get(position).isSelect()) {
                    count--;
                    data.get(position).setSelect(false);
                    break;
                } else if (!data.get(position).isSelect()) {
                    count++;
                    data.get(position).setSelect(true);
                    break;
                }
            }
            // With two tags selected and an unselected one clicked, count becomes 3 and the title
            // reads "视频标签(3/3)". Before the first click the title has no counter.
            mTextTitle.setText(mTitleName + "(" + count + "/3)");
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    protected void onCreateBM(Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
        Intent intent = getIntent();
        mTitleName = intent.getStringExtra("type");
        mSelected = intent.getStringExtra("value");
        mTextTitle.setText(mTitleName);
        // Only these two exact titles set a mode. With any other title, mPageType stays "" and
        // that empty key is requested.
        if ("视频分类".equals(mTitleName)) {
            mPageType = TYPE_VIDEO_CATALOG;
        } else if ("视频标签".equals(mTitleName)) {
            mPageType = TYPE_VIDEO_TAG;
        }
        SettingModel settingModel = new SettingModel(getNetworkManager());
        settingModel.setListener(this);
        settingModel.getOneData(mPageType);
        // The lock stays until refreshUI calls unlockUI.
        lockUI("数据加载中！");
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through exitPage so a result is set before the activity finishes. Returning
        // false keeps the default back handling out of it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // The view goes to UEMAgent before the click is handled.
        UEMAgent.onClick(v);
        if (R.id.but_back == v.getId()) {
            exitPage();
        }
    }

    private void exitPage() {
        String tag = "";
        // If no adapter is set yet, for example while loading, the page closes with no result.
        GGuestUploadTagAdapter adapter = (GGuestUploadTagAdapter) mRecyclerView.getAdapter();
        if (adapter != null) {
            List<GGuestUploadTagAdapter.TagBean> data = adapter.getData();
            if (data != null) {
                mSelectData = "";
                for (GGuestUploadTagAdapter.TagBean bean : data) {
                    if (bean.isSelect()) {
                        // Tags are joined in list order, not click order. Selected "a" then "b"
                        // give "a,b,", and the trailing comma is cut below to give "a,b".
                        mSelectData += bean.getTag() + ",";
                    }
                }
                tag = (TextUtils.isEmpty(mSelectData))? "" : mSelectData.substring(0, mSelectData.length() - 1);

                Intent intent = new Intent();
                intent.putExtra("data", tag);
                // The caller reads the result under result code 100 and the key "data", and gets
                // an empty string when nothing is selected.
                setResult(100, intent);
            }
        }
        finish();
    }
}
