/*
 * Shows a cluster of stars as one horizontally laid-out GridView with a show-more link.
 * onBindViewHolder sizes the grid to hold every star in a single row, fills it through
 * StarListGridViewAdapter, and shows moreTv only for ten or more stars. Tapping moreTv stores the
 * cluster, its name and the static keyWord as router parameters, then dispatches a new-page
 * action. keyWord is shared by all instances and read at tap time, so whatever it holds then is
 * what gets passed.
 */
package com.cmcc.valrerex.search.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.search.bean.ClusterListBean;
import com.zendarel.uem.amberio.UEMAgent;

import me.drakeet.multitype.ItemViewBinder;

public class StarInfoListViewBinder extends ItemViewBinder<ClusterListBean.StarCluster,StarInfoListViewBinder.StarListViewHolder>{


    @NonNull
    @Override
    protected StarListViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_search_result_hori_gridview,parent,false);

        return new StarListViewHolder(view);
    }

    /**
     * Static search keyword shared by every instance of this binder; it is read only inside the
     * moreTv click handler.
     */
    public static String keyWord;

    @Override
    protected void onBindViewHolder(@NonNull StarListViewHolder holder, @NonNull final ClusterListBean.StarCluster starList) {
        try{
            int starListSize = starList.getStarList().size();
            // Each column takes 70dp plus 10dp of spacing, so the grid gets 80dp per star. For
            // example, 5 stars give a grid 400dp wide and 140dp high.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UiUtil.dp2px(80) * starListSize, UiUtil.dp2px(140));
            params.gravity = Gravity.CENTER_VERTICAL;
            holder.gridView.setLayoutParams(params);
            holder.gridView.setColumnWidth(UiUtil.dp2px(70));
            holder.gridView.setHorizontalSpacing(UiUtil.dp2px(10));
            holder.gridView.setStretchMode(GridView.NO_STRETCH);
            // One column per star keeps the whole cluster in a single row.
            holder.gridView.setNumColumns(starListSize);
            StarListGridViewAdapter adapter = new StarListGridViewAdapter(holder.gridView.getContext(),starList.getStarList());
            holder.gridView.setAdapter(adapter);
            // With fewer than ten stars the link is hidden, though its click listener is still set
            // below.
            if(starListSize < 10){
                holder.moreTv.setVisibility(View.GONE);
            }else {
                holder.moreTv.setVisibility(View.VISIBLE);
            }
            holder.moreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    ActionBean clusterAction = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                    clusterAction.params.pageID = "SEARCH_MORE";
                    // The parameters are stored before processAction, so they are already in place
                    // when the action is dispatched. The cluster object itself is stored, not a
                    // copy made here.
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.search.SearchMoreActivity", 4, starList.clusterName);
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.search.SearchMoreActivity", 3, 3);
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.search.SearchMoreActivity", 5, starList);
                    RouterParams.getInstance().putParam("com.cmcc.valrerex.search.SearchMoreActivity",6,keyWord);
                    RouterRule.getInstance().processAction(v.getContext(),clusterAction);
                }
            });
        }catch (Exception e){
            // A null star list or any other failure above is logged, and the remaining setup steps
            // are skipped.
            LogUtil.e("人物聚类ViewBinder抛出异常");
        }
    }

    static class StarListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.search_hori_grid_view)
        GridView gridView;
        @BindView(R.id.show_more_cluster)
        TextView moreTv;
        StarListViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
