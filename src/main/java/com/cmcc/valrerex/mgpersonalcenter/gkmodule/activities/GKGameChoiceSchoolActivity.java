/*
 * Shows a fixed vertical list of school names and returns the tapped one to the caller, then
 * closes. initView calls initData, which sets up the RecyclerView and adapter and registers the
 * click listener before setSchoolData hands the adapter its names. A tap sends the name in the
 * "data" extra with result code 100, while the back button closes without setting any result.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.adapter.GKChoiceSchoolRecyclerAdapter;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

public class GKGameChoiceSchoolActivity extends BaseActivity{
    private RecyclerView schoolRecyclerView;
    private GKChoiceSchoolRecyclerAdapter gkChoiceSchoolRecyclerAdapter;//学校列表适配器
    /**
     * A cache of 100 item views is larger than the 21 names, so rows scrolled off screen can be
     * kept instead of rebound.
     */
    private int mViewCacheSize = 100;//渲染的视图缓存

    @Override
    protected void initView() {
        setContentView(R.layout.activity_gk_game_choice_school);
        schoolRecyclerView = (RecyclerView) bind(R.id.recyclerView);

        bind(R.id.but_back).setOnClickListener(this);
        TextView textView = (TextView) bind(R.id.text_title);
        textView.setText("选择所在学校");
        initData();
    }

    private void initData() {
        gkChoiceSchoolRecyclerAdapter = new GKChoiceSchoolRecyclerAdapter(this);
        MiguLinearLayoutManager linearLayoutManager = new MiguLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // Declares that adapter changes do not change the RecyclerView's own size.
        schoolRecyclerView.setHasFixedSize(true);
        schoolRecyclerView.setItemViewCacheSize(mViewCacheSize);
        schoolRecyclerView.setLayoutManager(linearLayoutManager);
        schoolRecyclerView.setAdapter(gkChoiceSchoolRecyclerAdapter);
        gkChoiceSchoolRecyclerAdapter.setOnItemClickListener(itemClickListener);
        setSchoolData();
    }

    @Override
    public void onClick(View v) {

        UEMAgent.onClick(v);
        int i = v.getId();
        // Back finishes without setResult, so the caller gets the default cancelled result and no
        // "data" extra.
        if (R.id.but_back == i) {
            finish();
        }
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject object, int interfaceType) {

    }

    @Override
    public String getPageId() {
        return null;
    }

    /**
     * 学校列表点击事件
     */
    private GKChoiceSchoolRecyclerAdapter.OnItemClickListener itemClickListener = new GKChoiceSchoolRecyclerAdapter.OnItemClickListener() {
        @Override
        public void clickItem(int position, String schoolName) {
            Intent intent = new Intent();
            // A null or empty name is sent as "" so the extra is never null; the result code is
            // 100 rather than RESULT_OK.
            intent.putExtra("data",TextUtils.isEmpty(schoolName) ? "" : schoolName);
            setResult(100, intent);
            finish();
        }
    };

    /**
     * 获取学校名称
     */
    private void setSchoolData(){
        // The 21 names are built in code rather than fetched, and they are shown in this order.
        List<String> schoolList = new ArrayList<>();
        schoolList.add("南京工业职业技术学院");
        schoolList.add("南京审计大学金审学院");
        schoolList.add("南京审计大学");
        schoolList.add("南京理工大学紫金学院");
        schoolList.add("江苏卫生健康职业学院");
        schoolList.add("南京工业大学");
        schoolList.add("南京农业大学");
        schoolList.add("苏州农业职业技术学院");
        schoolList.add("苏州卫生职业技术学院");
        schoolList.add("常熟理工学院");
        schoolList.add("淮阴师范学院");
        schoolList.add("江南大学");
        schoolList.add("徐州幼儿师范高等专科学校");
        schoolList.add("徐州医科大学");
        schoolList.add("徐州工程学院");
        schoolList.add("盐城工学院");
        schoolList.add("江苏农林职业技术学院");
        schoolList.add("常州大学");
        schoolList.add("中国传媒大学南广学院");
        schoolList.add("南京师范大学");
        schoolList.add("南京艺术学院");
        gkChoiceSchoolRecyclerAdapter.bindData(schoolList, true);
    }
}
