/*
 * Shows video search results as rows with a cover image, a publish date, a duration and a title.
 * It builds on BaseRecyclerAdapter, which passes each item to onBindHoder. Each bind sets a fresh
 * click listener on the row. A tap reports the position and content ID to the listener given to
 * setVideoItemClickListener, and is skipped when the action, its params or the content ID is
 * missing.
 */
package com.cmcc.valrerex.worldcup.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.worldcup.model.bean.VideoBean;
import com.zendarel.uem.amberio.UEMAgent;

public class VideoRecyclerAdapter extends BaseRecyclerAdapter<VideoBean.BodyBean.SearchResultBean> {


    private Context mContext;
    private OnVideoItemClickListener listener;

    public void setVideoItemClickListener(OnVideoItemClickListener listener) {
        this.listener = listener;
    }

    public VideoRecyclerAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so the layout_ attributes on the row's root
        // element are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_list, null);
        return new VideoContentHolder(view);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, VideoBean.BodyBean.SearchResultBean searchResultBean, final int position) {
        VideoContentHolder videoContentHolder = (VideoContentHolder) holder;
        // A null item returns before any view is set, so a recycled row keeps its earlier content.
        if (videoContentHolder == null) return;
        if (searchResultBean == null) return;
        videoContentHolder.videoIcon.setImageURI(searchResultBean.getPics().getLowResolutionH());
        // Keeps only the text before the first run of whitespace. For example, "day time" becomes
        // "day".
        videoContentHolder.videoDate.setText(searchResultBean.getPublishTime().split("\\s+")[0]);
        videoContentHolder.videoTime.setText(searchResultBean.getDuration());
        videoContentHolder.videoDescribe.setText(searchResultBean.getName());
        // Each bind replaces the row's listener with one that captures this item and position.
        videoContentHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                if (searchResultBean.getAction() == null) return;
                if (searchResultBean.getAction().getParams() == null) return;
                if (searchResultBean.getAction().getParams().getContentID() == null) return;
                // setVideoItemClickListener must be called before any row is tapped, because the
                // listener is used here without a null check.
                listener.videoClick(v, position, searchResultBean.getAction().getParams().getContentID());//播放视频
            }
        });
    }

    public interface OnVideoItemClickListener {
        void videoClick(View itemView, int postion, String contentId);
    }

    public class VideoContentHolder extends RecyclerView.ViewHolder {

        MGSimpleDraweeView videoIcon;
        TextView videoTime;
        TextView videoDate;
        TextView videoDescribe;

        public VideoContentHolder(View itemView) {
            super(itemView);
            videoIcon = (MGSimpleDraweeView) itemView.findViewById(R.id.icon_bg_video);
            videoTime = (TextView) itemView.findViewById(R.id.video_lengthTxt);
            videoDate = (TextView) itemView.findViewById(R.id.video_dateTxt);
            videoDescribe = (TextView) itemView.findViewById(R.id.video_titleTxt);
        }
    }
}
