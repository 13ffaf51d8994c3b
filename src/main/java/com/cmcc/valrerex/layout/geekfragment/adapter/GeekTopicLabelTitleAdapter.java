/*
 * Shows topic labels in a recycler list. Each row inflates one label layout, and its text is built
 * from the bean's topic name and default text color through NormalViewUtil. onBindHoder does the
 * per-row work with the holder and bean it is given.
 */
package com.cmcc.valrerex.layout.geekfragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.util.NormalViewUtil;
import com.cmcc.valrerex.layout.R;

public class GeekTopicLabelTitleAdapter extends BaseRecyclerAdapter<GeekTopicLabelTitleBean> {

    public GeekTopicLabelTitleAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder viewHolder, GeekTopicLabelTitleBean itemData, int position) {
        // Null input leaves the row untouched instead of failing on the cast or getters.
        if (viewHolder == null || itemData == null) {
            return;
        }
        TopicLabelViewHolder topicLabelViewHolder = (TopicLabelViewHolder) viewHolder;
        String topicName = itemData.getTopicName();
        String defaultTextColor = itemData.getDefaultTextColor();
        // With an empty name setText is skipped, so the view keeps whatever text it already had.
        if (!TextUtils.isEmpty(topicName)) {
            topicLabelViewHolder.mTopicTxt.setText(NormalViewUtil.setGeekTopicLeftName(topicName, defaultTextColor));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the attach flag has no effect, and layout params from the layout's
        // root are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_topic_label_bar_item_view, null,
                true);
        return new TopicLabelViewHolder(view);
    }

    public class TopicLabelViewHolder extends BaseViewHolder {

        public TextView mTopicTxt;

        public TopicLabelViewHolder(View itemView) {
            super(itemView);
            mTopicTxt = (TextView) obtainView(R.id.tv_single_topic_txt);
            bindChildClick(itemView);
        }
    }
}
