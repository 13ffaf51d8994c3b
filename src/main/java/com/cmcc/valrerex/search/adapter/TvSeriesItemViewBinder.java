/*
 * Renders one episode row in a search-result list. Each row shows its 1-based position and the
 * episode's tip message. A tap logs a search click against the parent result and routes to a
 * detail page for the episode's PID. The parent DataBean given at construction supplies the record
 * index and page number for that logging, and one binder instance serves every row.
 */
package com.cmcc.valrerex.search.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.network.bean.DataBean;
import com.cmcc.valrerex.foundation.network.bean.EpisodeBean;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.ApplicationContext;

import me.drakeet.multitype.ItemViewBinder;

public class TvSeriesItemViewBinder extends ItemViewBinder<EpisodeBean.BodyBean.DataBean.DatasBean, TvSeriesItemViewBinder.ViewHolder> {

    /**
     * May be null, and then taps skip the click logging but still route.
     */
    private DataBean dataBeans;

    public TvSeriesItemViewBinder(DataBean dataBean){
        this.dataBeans = dataBean;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_tv_series_item, parent, false);
        return new ViewHolder(root);
    }

    public ActionBean actionBean;

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull EpisodeBean.BodyBean.DataBean.DatasBean item) {
        // The label is built from the layout position, so position 0 shows "1" and position 4
        // shows "5".
        holder.contentTv.setText(""+(holder.getLayoutPosition()+1));
        // A missing tip, an empty message, or any exception while reading it all set empty text,
        // so a recycled row never keeps the previous item's message.
        try{
            if (item.getTip()!=null && !TextUtils.isEmpty(item.getTip().getMsg())){
                holder.mTvSeries.setText(item.getTip().getMsg());
            }else {
                holder.mTvSeries.setText("");
            }
        }catch (Exception e){
            holder.mTvSeries.setText("");
            e.printStackTrace();
        }

        holder.itemView.setOnClickListener(v -> {
            if(dataBeans!=null){
                Amber.getInstance().setSearchClickAmberData(dataBeans.recordIndex,dataBeans.pageNum, ApplicationContext.application);
            }
            // The action fetched by type gets this item's PID as contentID just before routing,
            // and it stays in the actionBean field after the tap.
            actionBean = ActionHolder.getInstance().getActionByType("JUMP_DETAIL_PAGE");
            actionBean.params.contentID = item.getPID();
            RouterRule.getInstance().processAction(holder.itemView.getContext(), actionBean);
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_tv_series)
        TextView mTvSeries;

        @BindView(R.id.contentTv)
        TextView contentTv;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
