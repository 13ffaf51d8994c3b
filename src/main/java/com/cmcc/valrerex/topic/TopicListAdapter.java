/*
 * Recycler adapter that shows each topic's title and cover image and, on tap, opens the
 * "/topic/topic_detail" route with that topic's id as "topic_id". The activity fills it with
 * setListData for a first page and addListData for later pages. Both work on the dataList field
 * from BaseRecyclerAdapter. Every view type is inflated from the same item layout.
 */
package com.cmcc.valrerex.topic;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.topic.bean.TopicListResponse;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.ArrayList;
import java.util.List;

public class TopicListAdapter extends BaseRecyclerAdapter<TopicListResponse.BodyBean.DataBean.TopicListBean> {

    private Activity mActivity;
    private int commentNum = 0;

    /**
     * Replaces all rows; null leaves none.
     */
    public void setListData(List<TopicListResponse.BodyBean.DataBean.TopicListBean> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addListData(List<TopicListResponse.BodyBean.DataBean.TopicListBean> list) {
        // A null or empty page is ignored and triggers no redraw.
        if (list!=null&&list.size()>0){
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }


    public TopicListAdapter(Context context) {
        super(context);
        // The context must be an Activity, or this cast throws ClassCastException.
        mActivity = (Activity) context;
        commentNum = 0;
        // Starts with an empty list, replacing any list the base constructor may have set.
        dataList = new ArrayList<>();
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, final TopicListResponse.BodyBean.DataBean.TopicListBean topicListBean, int position) {
        // A null bean, or a holder of another type, leaves the row unbound, so a recycled view
        // keeps its earlier contents.
        if (topicListBean != null && holder instanceof ItemViewHolder) {
            ItemViewHolder viewholder = (ItemViewHolder) holder;
            viewholder.tv_topic_title.setText(topicListBean.getTitle());
            viewholder.img_cover.setImageURI(topicListBean.getSummaryImages());
            viewholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    ARouter.getInstance().build("/topic/topic_detail")
                            .withString("topic_id", topicListBean.getId()).navigation();

                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // viewType is ignored; the default branch handles every type.
        switch (viewType) {
            default:
                view = LayoutInflater.from(mActivity).inflate(R.layout.item_topic_list, parent, false);
                return new ItemViewHolder(view);
        }

    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        View montmorillonite_layer;
        MGSimpleDraweeView img_cover;
        TextView tv_topic_title;
        TextView tv_topic_tag;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // The layer and tag views are looked up here but not bound in onBindHoder.
            montmorillonite_layer = itemView.findViewById(R.id.montmorillonite_layer);
            img_cover = itemView.findViewById(R.id.img_cover);
            tv_topic_tag = itemView.findViewById(R.id.tv_topic_tag);
            tv_topic_title = itemView.findViewById(R.id.tv_topic_title);
        }
    }


}
