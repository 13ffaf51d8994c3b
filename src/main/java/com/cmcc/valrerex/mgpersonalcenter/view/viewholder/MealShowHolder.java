/*
 * Drives one personal-center row made of a clickable title bar and a horizontal list of MealShow
 * items. The constructor looks the views up by ID. initView must run after it, since it uses those
 * views to build a new MealShowAdapter and layout manager, show or hide the list and install the
 * click handlers. A click on a list item opens a detail page through RouterRule. A click on the
 * title routes by ARouter path, chosen by the item's talent type.
 */
package com.cmcc.valrerex.mgpersonalcenter.view.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.adapter.MealShowAdapter;
import com.cmcc.valrerex.mgpersonalcenter.model.HomeItem;
import com.cmcc.valrerex.mgpersonalcenter.model.MealShow;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

public class MealShowHolder {


    RecyclerView mRecyclerView;
    Context context;
    List<MealShow> mealShowList;
    LinearLayout mealTitleLinear;
    ImageView mealTitleIV;
    TextView mealTitleTW;
    public MealShowAdapter mAdapter;

    /**
     * Navigates to an ARouter path string, for example /personal/record.
     */
    private void updateSignJump(String jumpStr) {
        ARouter.getInstance().build(jumpStr).navigation();
    }

    public MealShowHolder(Context context, View view) {
        this.context = context;
        // initView needs these views, so it requires a non-null view here.
        if (view != null) {
            mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_talent);
            mealTitleIV = (ImageView) view.findViewById(R.id.talent_title_iv);
            mealTitleTW = (TextView) view.findViewById(R.id.talent_title_tw);
            mealTitleLinear = (LinearLayout) view.findViewById(R.id.talent_title_linear);
        }
    }

    public void initView(final HomeItem homeItem) {
        // The list is kept in a field because the item click handler reads it at click time to map
        // a position to its video.
        mealShowList = homeItem.getMealShowList();
        mAdapter = new MealShowAdapter(context, mealShowList);
        MiguLinearLayoutManager mLayoutManager = new MiguLinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // An empty list hides the row; a non-empty list sets it back to VISIBLE.
        if (mealShowList.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        // On click, fetches the JUMP_DETAIL_PAGE action and sets the clicked item's video mid as
        // contentID and the live page ID as pageID. It then passes the action to RouterRule with
        // the list's context.
        mAdapter.setOnItemClickListener(new MealShowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_DETAIL_PAGE");
                action.params.contentID = mealShowList.get(position).getVideoMid();
                action.params.pageID = VariableConstant.getInstance().getLivePageId();
                RouterRule.getInstance().processAction(mRecyclerView.getContext(), action);
            }
        });
        mealTitleLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                // 6: 观看记录, 9: 离线缓存
                if(homeItem.getTalantType() == 6) {
                    updateSignJump("/personal/record");
                }else if(homeItem.getTalantType() == 9){
                    updateSignJump("/personal/cache");
                }
            }
        });
        mealTitleIV.setImageResource(homeItem.getTilteIamgeId());
        mealTitleTW.setText(homeItem.getTilteTxt());

    }
}
