/*
 * Holds the title bar and horizontal list views of a record-list row, found by the same layout IDs
 * that MealShowHolder uses. initView makes no change to them.
 */
package com.cmcc.valrerex.mgpersonalcenter.view.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.adapter.TalentShowAdapter;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.RecordListModel;
import com.cmcc.valrerex.mgpersonalcenter.model.HomeItem;

import java.util.List;

public class TalentShowHolder {


    RecyclerView mRecyclerView;
    Context context;
    List<RecordListModel> talentShowList;
    LinearLayout talentTitleLinear;
    ImageView talenTitleIV;
    TextView talentTitleTW;
    public TalentShowAdapter mAdapter;

    private void updateSignJump(String jumpStr) {
        ARouter.getInstance().build(jumpStr).navigation();
    }

    public TalentShowHolder(Context context, View view) {
        this.context = context;
        // With a null view every view field stays null. With a real view, each lookup returns null
        // if that ID is absent.
        if (view != null) {
            mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_talent);
            talenTitleIV = (ImageView) view.findViewById(R.id.talent_title_iv);
            talentTitleTW = (TextView) view.findViewById(R.id.talent_title_tw);
            talentTitleLinear = (LinearLayout) view.findViewById(R.id.talent_title_linear);
        }
    }

    /**
     * Reads nothing from homeItem and touches no view.
     */
    public void initView(HomeItem homeItem) {
    }

}
