/*
 * Lists related videos taken from a JSONArray. Each row shows the image chosen by ImageUtil, the
 * name, the duration and how long ago the item started, measured against the time passed to the
 * constructor. Clicks from every row go to this adapter as one shared listener, which reads the
 * position stored in the row's tag during binding and hands it to OnItemClickListener. The untyped
 * onBindViewHolder registers the holder with UEMAgent and passes it to the typed overload.
 */
package com.cmcc.union.miguworldcupsdk.comp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.union.miguworldcupsdk.R;
import com.zendarel.uem.amberio.UEMAgent;

import org.json.JSONArray;
import org.json.JSONObject;

public class RelevantNewsAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context mContext;
    private JSONArray mDataArray;
    /**
     * The reference "now", in milliseconds, is fixed when the adapter is built, so the relative
     * ages do not advance while the list stays on screen.
     */
    private long mCurrentTimes;
    /**
     * Optional; when it is unset, clicks are only reported to UEMAgent.
     */
    private RelevantNewsAdapter.OnItemClickListener mItemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
        // The cast relies on onCreateViewHolder always producing a RelevantNewsHolder.
        onBindViewHolder((RelevantNewsAdapter.RelevantNewsHolder) holder, position);
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    public void setOnItemClickListener(RelevantNewsAdapter.OnItemClickListener l) {
        this.mItemClickListener = l;
    }

    public RelevantNewsAdapter(Context context, JSONArray jsonArray, long currentTimes) {
        mContext = context;
        mDataArray = jsonArray;
        mCurrentTimes = currentTimes;
    }

    @Override
    public RelevantNewsAdapter.RelevantNewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recyclerview_relevant_news, parent, false);
        // One listener serves all rows; which row was clicked comes from the position tag set in
        // the typed bind.
        view.setOnClickListener(this);
        return new RelevantNewsAdapter.RelevantNewsHolder(view);
    }

    @Override
    public void onClick(View view) {
        UEMAgent.onClick(view);
        if (mItemClickListener != null) {
            // The tag holds the adapter position recorded at the last bind, so the listener gets
            // an index into the JSONArray.
            mItemClickListener.onItemClick((Integer) view.getTag());
        }
    }

    public void onBindViewHolder(RelevantNewsAdapter.RelevantNewsHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
        // optJSONObject gives null for an index out of range or an entry that is not an object;
        // the early return leaves the row's previous content and tag as they were.
        JSONObject jsonObject = mDataArray.optJSONObject(position);
        if (jsonObject == null) {
            return;
        }
        String videoImg = ImageUtil.selectImage(jsonObject.optJSONObject("image"), false);
        holder.videoImgIv.setImageURI(videoImg);
        holder.descriptionTv.setText(jsonObject.optString("name"));
        holder.durationTimeTv.setText(jsonObject.optString("duration"));
        long startTime = jsonObject.optLong("startTime");
        if (startTime == 0) {
            holder.updateTimeTv.setText("");
        } else {
            // The age is a millisecond difference. For 30 minutes (1,800,000 ms) it shows "30分钟前".
            // For 90 minutes (5,400,000 ms) it is at least an hour but under a day, and integer
            // division gives "1小时前".
            long minusTimes = mCurrentTimes - startTime;
            String time;
            if (minusTimes < 60 * 60 * 1000) {
                time = (minusTimes / (1000 * 60)) + "分钟前";
            } else if (minusTimes < 24 * 3600 * 1000) {
                time = (minusTimes / (1000 * 3600)) + "小时前";
            } else {
                // Items a day or more old show an absolute time string instead of a relative one.
                time = TimeUtil.long2String(startTime);
            }
            holder.updateTimeTv.setText(time);
        }
        // 用Tag存储relevantItem在数组中的位置
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null array gives an empty list instead of failing.
        return mDataArray == null ? 0 : mDataArray.length();
    }

    class RelevantNewsHolder extends RecyclerView.ViewHolder {
        private TextView durationTimeTv;   // 时长
        private MGSimpleDraweeView videoImgIv;    // 视频现象图
        private TextView updateTimeTv;     // 更新时间
        private TextView descriptionTv;    // 描述

        private RelevantNewsHolder(View itemView) {
            super(itemView);
            durationTimeTv = (TextView) itemView.findViewById(R.id.tv_duration_time);
            videoImgIv = (MGSimpleDraweeView) itemView.findViewById(R.id.iv_video_img);
            updateTimeTv = (TextView) itemView.findViewById(R.id.tv_update_time);
            descriptionTv = (TextView) itemView.findViewById(R.id.tv_description);
        }
    }
}
