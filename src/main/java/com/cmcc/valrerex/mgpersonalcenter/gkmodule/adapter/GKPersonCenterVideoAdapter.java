/*
 * Shows the user's uploaded videos as rows with a title, an "area·topic" line, a creation time, a
 * cover image and a status badge. The badge's text, text color and background, and whether a hot
 * icon shows, all come from the item's numeric status. The caller supplies the list through
 * setData, which also refreshes every row. setActivity supplies the Activity used to decode local
 * cover files, and setOnVideoItemclickListener supplies the click callback. RecyclerView calls the
 * untyped onBindViewHolder, which hands the row to UEMAgent and then forwards to the typed
 * overload that does the binding.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.util.BitmapUtil;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.adapter.bean.GKPersonCenterVideoBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

/**
 * 个人中心视频列表适配器
 */

public class GKPersonCenterVideoAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Holds the caller's list by reference as given to setData, so later edits to that list show
     * up only after a refresh.
     */
    private List<GKPersonCenterVideoBean.ResultBean> dataBean;
    private OnVideoItemclickListener onVideoItemclickListener;
    /**
     * Set through setActivity; it is read only when a row with status 100 or more loads its cover
     * from a local file.
     */
    private Activity activity;

    /**
     * The cast holds because onCreateViewHolder only ever creates MyViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        UEMAgent.addRecyclerViewClick(holder);
        // The static type MyViewHolder makes Java pick the typed overload below, so this is a
        // forward call and not recursion.
        onBindViewHolder((MyViewHolder) holder, i);
    }

    public GKPersonCenterVideoAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_gkpersonal_center_video_rec, viewGroup, false));
    }

    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        UEMAgent.addRecyclerViewClick(myViewHolder);
        // Returns before touching the views, so a row reaching here with no data keeps whatever it
        // last showed.
        if (dataBean == null || dataBean.size() == 0)
            return;
        GKPersonCenterVideoBean.ResultBean resultBean = dataBean.get(position);
        int status = resultBean.getStatus();
        // Hidden first on every bind, because only status 3 and the fallback branch show it again;
        // otherwise a recycled row could keep the icon.
        myViewHolder.iv_hot.setVisibility(View.GONE);
        myViewHolder.tv_video_title.setText(resultBean.getName());
        // String concatenation turns a null area name or topic into the text "null" rather than
        // failing.
        myViewHolder.tv_video_detail.setText(resultBean.getRaceAreaName() + "·" + resultBean.getTopic());
        // Badge styling by status: 0, 2 and 6 use white text on the green background; 1 and 4 use
        // white text on red backgrounds; every other status uses gray text on status6. For
        // example, status 4 gives white text on red_1.
        if (status == 0) {
            myViewHolder.tv_video_status.setText("转码中");
            myViewHolder.tv_video_status.setTextColor(Color.WHITE);
            myViewHolder.tv_video_status.setBackgroundResource(R.mipmap.gk_person_center_video_status_green);
        } else if (status == 1) {
            myViewHolder.tv_video_status.setText("转码失败");
            myViewHolder.tv_video_status.setTextColor(Color.WHITE);
            myViewHolder.tv_video_status.setBackgroundResource(R.mipmap.gk_person_center_video_status_red_2);
        } else if (status == 2) {
            myViewHolder.tv_video_status.setText("审核中");
            myViewHolder.tv_video_status.setTextColor(Color.WHITE);
            myViewHolder.tv_video_status.setBackgroundResource(R.mipmap.gk_person_center_video_status_green);
        } else if (status == 3) {
            // Status 3 shows the heat value instead of a fixed label, with the hot icon, the same
            // as the fallback branch.
            myViewHolder.tv_video_status.setText(resultBean.getShowHeat() + "");
            myViewHolder.tv_video_status.setTextColor(Color.GRAY);
            myViewHolder.tv_video_status.setBackgroundResource(R.mipmap.gk_person_center_video_status6);
            myViewHolder.iv_hot.setVisibility(View.VISIBLE);
        } else if (status == 4) {
            myViewHolder.tv_video_status.setText("审核未通过");
            myViewHolder.tv_video_status.setTextColor(Color.WHITE);
            myViewHolder.tv_video_status.setBackgroundResource(R.mipmap.gk_person_center_video_status_red_1);
        } else if (status == 5) {
            myViewHolder.tv_video_status.setText("下线");
            myViewHolder.tv_video_status.setTextColor(Color.GRAY);
            myViewHolder.tv_video_status.setBackgroundResource(R.mipmap.gk_person_center_video_status6);
        } else if (status == 6) {
            myViewHolder.tv_video_status.setText("发布中");
            myViewHolder.tv_video_status.setTextColor(Color.WHITE);
            myViewHolder.tv_video_status.setBackgroundResource(R.mipmap.gk_person_center_video_status_green);
        } else if (status == 7) {
            myViewHolder.tv_video_status.setText("下线中");
            myViewHolder.tv_video_status.setTextColor(Color.GRAY);
            myViewHolder.tv_video_status.setBackgroundResource(R.mipmap.gk_person_center_video_status6);
        } else if (status == 100) {
            myViewHolder.tv_video_status.setText("错误");
            myViewHolder.tv_video_status.setTextColor(Color.GRAY);
            myViewHolder.tv_video_status.setBackgroundResource(R.mipmap.gk_person_center_video_status6);
        } else if (status == 101) {
            myViewHolder.tv_video_status.setText("等待");
            myViewHolder.tv_video_status.setTextColor(Color.GRAY);
            myViewHolder.tv_video_status.setBackgroundResource(R.mipmap.gk_person_center_video_status6);
        } else if (status == 102) {
            myViewHolder.tv_video_status.setTextColor(Color.GRAY);
            myViewHolder.tv_video_status.setBackgroundResource(R.mipmap.gk_person_center_video_status6);
            // When progress text is present it is appended to the label. For example, a progress
            // of "45%" gives "上传45%"; without it the fixed label is used.
            if(resultBean.getUpProgress() != null){
                myViewHolder.tv_video_status.setText("上传" + resultBean.getUpProgress());
            }else{
                myViewHolder.tv_video_status.setText("上传中");
            }
        } else if (status == 103) {
            myViewHolder.tv_video_status.setText("暂停");
            myViewHolder.tv_video_status.setTextColor(Color.GRAY);
            myViewHolder.tv_video_status.setBackgroundResource(R.mipmap.gk_person_center_video_status6);
        } else if (status == 104) {
            myViewHolder.tv_video_status.setText("错误");
            myViewHolder.tv_video_status.setTextColor(Color.GRAY);
            myViewHolder.tv_video_status.setBackgroundResource(R.mipmap.gk_person_center_video_status6);
        } else if (status == 105) {
            myViewHolder.tv_video_status.setText("完成");
            myViewHolder.tv_video_status.setTextColor(Color.GRAY);
            myViewHolder.tv_video_status.setBackgroundResource(R.mipmap.gk_person_center_video_status6);
        } else if (status == 10000) {
            myViewHolder.tv_video_status.setText("未知");
            myViewHolder.tv_video_status.setTextColor(Color.GRAY);
            myViewHolder.tv_video_status.setBackgroundResource(R.mipmap.gk_person_center_video_status6);
        } else {//显示热度值
            myViewHolder.tv_video_status.setText(resultBean.getShowHeat() + "");
            myViewHolder.tv_video_status.setTextColor(Color.GRAY);
            myViewHolder.tv_video_status.setBackgroundResource(R.mipmap.gk_person_center_video_status6);
            myViewHolder.iv_hot.setVisibility(View.VISIBLE);
        }
        myViewHolder.tv_video_time.setText(resultBean.getCreateTime());
        try {
            // Imgs holds comma-separated paths and only the first is used as the cover. A null
            // value throws here, and the catch clears the recycled view's previous image.
            String[] imgs = resultBean.getImgs().split(",");
            // split drops trailing empty strings, so the length is zero only when Imgs holds
            // nothing but commas (for example ",,"); in that case the previous cover stays on the
            // recycled view.
            if (imgs.length > 0) {
                if(status >= 100){
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(BitmapUtil.getBitmapFormUri(activity, Uri.parse("file://" + imgs[0])));
                    myViewHolder.iv_video_picture.setImageDrawable(bitmapDrawable);
                }else{
                    myViewHolder.iv_video_picture.setImageURI(Uri.parse(imgs[0]));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            myViewHolder.iv_video_picture.setImageURI((Uri) null);
        }
        // A new listener is set on every bind. It reports the position captured at bind time to
        // the callback set through setOnVideoItemclickListener.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                onVideoItemclickListener.OnVideoItemClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding is not requested before setData supplies
        // data.
        return dataBean == null ? 0 : dataBean.size();
    }

    public void setData(List<GKPersonCenterVideoBean.ResultBean> dataBean) {
        this.dataBean = dataBean;
        // Rebinds every visible row, since the whole list may have been replaced.
        notifyDataSetChanged();
    }


    /**
     * Caches the six row views once so each bind only sets their content.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_video_title;
        private TextView tv_video_detail;
        private TextView tv_video_status;
        private TextView tv_video_time;
        private SimpleDraweeView iv_video_picture;
        private ImageView iv_hot;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_video_title = (TextView) itemView.findViewById(R.id.tv_video_title);
            tv_video_detail = (TextView) itemView.findViewById(R.id.tv_video_detail);
            tv_video_time = (TextView) itemView.findViewById(R.id.tv_video_time);
            tv_video_status = (TextView) itemView.findViewById(R.id.tv_video_status);
            iv_video_picture = (SimpleDraweeView) itemView.findViewById(R.id.iv_video_picture);
            iv_hot = (ImageView) itemView.findViewById(R.id.iv_hot);
        }
    }


    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Receives the adapter position of the clicked row, as captured when that row was bound.
     */
    public interface OnVideoItemclickListener {
        void OnVideoItemClickListener(int position);
    }

    public void setOnVideoItemclickListener(OnVideoItemclickListener onVideoItemclickListener) {
        this.onVideoItemclickListener = onVideoItemclickListener;
    }
}
