/*
 * Binds a List of recommended-program JSON objects into single-card RecyclerView rows, using a
 * compact or full layout chosen once by mShowAll. Each bind fills the image, name, subtitle, a
 * corner badge chosen by programType, and a tip overlay. Each bind also installs a click handler
 * that first notifies an optional external listener, then tags the item's action with
 * originalProgramId and routes it through RouterRule.
 */
package com.cmcc.valrerex.layout.mainfragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.RouterUtils;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.NormalViewUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.manager.OnAdapterItemClickListener;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

import org.json.JSONObject;

public class RecommendationOneAdapter extends RecyclerView.Adapter{

    private Context mContext;
    private List<JSONObject> mDatas ;
    private boolean mShowAll;
    private String originalProgramId;
    private OnAdapterItemClickListener onItemClickListener;

    /**
     * The untyped override casts to RecommendationViewHolder, which onCreateViewHolder always
     * creates, and delegates to the typed overload.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
        onBindViewHolder((RecommendationViewHolder) holder, position);
    }

    public  void setOnClickListener(OnAdapterItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The list is stored by reference, so later changes to it appear on the next bind or count. A
     * null list yields zero rows.
     */
    public RecommendationOneAdapter(Context mContext, List<JSONObject> mDatas,boolean mShowAll,String originalProgramId) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.mShowAll = mShowAll;
        this.originalProgramId = originalProgramId;
    }

    @Override
    public RecommendationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = mShowAll?R.layout.item_recommendation_one_all:R.layout.item_recommendation_one;
        View view = LayoutInflater.from(mContext).inflate(layoutId,parent,false);
        return new RecommendationViewHolder(view);
    }

    public void onBindViewHolder(RecommendationViewHolder  holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
       // This reads the element before the null checks. A null element returns early, leaving the
       // recycled holder's old content in place.
       final JSONObject bean = mDatas.get(position);
        if(holder == null || bean == null){
            return ;
        }
        String imgUrl = ImageUtil.selectImage(bean.optJSONObject("pics"),false);
        holder.imgIv.setImageURI(imgUrl);
        //布局标题
        String title = bean.optString("name");
        if(!TextUtils.isEmpty(title)) {
            holder.titleTv.setText(title);
        } else {
            holder.titleTv.setText("");
        }
        String subTitle = bean.optString("title");
        if(!TextUtils.isEmpty(subTitle)){
            holder.subTitleTv.setText(subTitle);
        } else {
            holder.subTitleTv.setText("");
        }
        // Reset for recycled holders. The score branch below decides whether the badge finally
        // stays hidden.
        holder.durationTv.setVisibility(View.INVISIBLE);
        if(bean.optString("programType") != null){
            holder.durationTv.setVisibility(View.VISIBLE);
        }

        // The same badge rule as the operate-recommend adapter: duration for OTHER and GKE,
        // updateEP for TV_PLAY and VARIETY_SHOW, otherwise a formatted score, or hidden when there
        // is none. Unlike that adapter, no text colour is set here, so the layout's colour
        // applies.
        if(bean.optString("programType").equals("OTHER") || bean.optString("programType").equals("GKE")){
            holder.durationTv.setText(bean.optString("duration"));
        }else {
            if(bean.optString("programType").equals("TV_PLAY")){
                holder.durationTv.setText(bean.optString("updateEP"));
            }else if(bean.optString("programType").equals("VARIETY_SHOW")){
                holder.durationTv.setText(bean.optString("updateEP"));
            }else{
                String score = bean.optString("score");
                if(!TextUtils.isEmpty(score)){
                    holder.durationTv.setText(NormalViewUtil.setRightBtmScore(score));
                }else{
                    holder.durationTv.setVisibility(View.INVISIBLE);
                }

            }

        }
        UiUtil.setTipByJSONObject(1,holder.frameLayout,bean);
        // The handler captures this bind's bean. Rebinding the holder replaces the handler, so a
        // click always acts on the item currently shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                if (onItemClickListener != null) {
                    onItemClickListener.onClick();
                }

                // Without an action object the click only reports to UEM and the external
                // listener, and no navigation happens.
                JSONObject action = bean.optJSONObject("action");
                if(action != null){
                    RouterUtils.setActionRefPorgramID(action,originalProgramId);
                    RouterUtils.setActionPics(bean);
                    RouterRule.getInstance().processAction(mContext,action);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // This counts list elements directly, with no pairing into rows.
        return mDatas != null?mDatas.size():0;
    }

    class RecommendationViewHolder extends RecyclerView.ViewHolder{

        private MGSimpleDraweeView imgIv;
        private TextView titleTv;
        private TextView subTitleTv;
        private TextView durationTv;
        private FrameLayout frameLayout;

        public RecommendationViewHolder(View itemView) {
            super(itemView);
            imgIv = (MGSimpleDraweeView)itemView.findViewById(R.id.iv_image);
            titleTv = (TextView)itemView.findViewById(R.id.tv_title);
            subTitleTv = (TextView)itemView.findViewById(R.id.tv_sub_title);
            durationTv = (TextView)itemView.findViewById(R.id.tv_duration);
            frameLayout = (FrameLayout)itemView.findViewById(R.id.fl_cover);
        }
    }
}
