/*
 * Lists videos, each row with a cover image, a title, a publish time and an optional duration;
 * tapping a row opens that video's detail page by content id. onBindViewHolder fills the views
 * from the search result at the given position and attaches a click listener that builds a
 * JUMP_DETAIL_PAGE action from the result's own action params. mVideos is final, and notifyData
 * changes its contents in place and then rebinds every row.
 */
package com.cmcc.valrerex.ppsport.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.bean.PicsBean;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.worldcup.model.bean.VideoBean;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

public class PPVideoAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private final List<VideoBean.BodyBean.SearchResultBean> mVideos;

    public PPVideoAdapter(Context context, List<VideoBean.BodyBean.SearchResultBean> videos) {
        mContext = context;
        mVideos = videos;
    }

    @Override
    public PPVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pp_video, parent, false);
        return new PPVideoViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
        onBindViewHolder((PPVideoViewHolder) holder, position);
    }

    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final PPVideoViewHolder holder, final int position) {
        UEMAgent.addRecyclerViewClick(holder);
        // A null entry returns early, so a reused row keeps its old content and its old click
        // listener.
        final VideoBean.BodyBean.SearchResultBean video = mVideos.get(position);
        if (video == null) {
            return;
        }
        // A null publish time or title leaves the previous text in place; an empty string is still
        // written.
        if (video.getPublishTime() != null) {
            holder.timeTv.setText(video.getPublishTime());
        }
        if (video.getName() != null) {
            holder.titleTv.setText(video.getName());
        }
        // Duration is the only field hidden when absent, so a row without one shows no stale
        // duration from a recycled row.
        if (video.getDuration() != null) {
            holder.durationTimeTv.setVisibility(View.VISIBLE);
            holder.durationTimeTv.setText(video.getDuration());
        } else {
            holder.durationTimeTv.setVisibility(View.GONE);
        }
        PicsBean pics = video.getPics();
        if (pics != null) {
            // ImageUtil.selectImage picks one URL from the pictures, with false as its second
            // argument; when pics is null the image is left unchanged.
            String imageUrl = ImageUtil.selectImage(pics, false);
            holder.videoIv.setImageURI(imageUrl);
        }

        // The listener reads the bound video when it is clicked; if the result has no action or
        // its action has no params, the tap only reports the click to UEMAgent.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                VideoBean.BodyBean.SearchResultBean.ActionBean action = video.getAction();
                if (action != null) {
                    VideoBean.BodyBean.SearchResultBean.ActionBean.ParamsBean paramsBean = action.getParams();
                    if (paramsBean != null) {
                        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_DETAIL_PAGE");
                        // Page id comes from VariableConstant, location is fixed to PLAY_DETAIL
                        // and content id comes from the result params; routing uses the clicked
                        // view's context.
                        actionBean.params.pageID = VariableConstant.getInstance().getVideoPageId();
                        actionBean.params.location = "PLAY_DETAIL";
                        actionBean.params.contentID = paramsBean.getContentID();
                        RouterRule.getInstance().processAction(v.getContext(), actionBean);
                    }
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // Zero for a null list, so the RecyclerView shows no rows.
        return mVideos != null ? mVideos.size() : 0;
    }

    /**
     * A null list is ignored, but an empty list clears every row; PPPlayersAdapter.notifyData
     * instead keeps its rows on empty input.
     */
    public void notifyData(List<VideoBean.BodyBean.SearchResultBean> videos) {
        if (videos == null) {
            return;
        }
        mVideos.clear();
        mVideos.addAll(videos);
        notifyDataSetChanged();
    }


    /**
     * Caches the cover image, duration, title and time views, looked up once per inflated row.
     */
    class PPVideoViewHolder extends RecyclerView.ViewHolder {
        private MGSimpleDraweeView videoIv;
        private TextView durationTimeTv;
        private TextView titleTv;
        private TextView timeTv;

        public PPVideoViewHolder(View view) {
            super(view);
            videoIv = view.findViewById(R.id.iv_video);
            titleTv = view.findViewById(R.id.tv_title);
            durationTimeTv = view.findViewById(R.id.tv_duration_time);
            timeTv = view.findViewById(R.id.tv_time);
        }
    }
}
