/*
 * Binds a JSONArray of recommended programs into RecyclerView rows in one of two shapes. In split
 * mode each row holds two cards: row p shows elements 2p (left) and 2p+1 (right), and getItemCount
 * halves the array, rounding up. Otherwise each row is one element, using one of two layouts
 * chosen by mShowAll. For every card, binding fills the image, name, subtitle and a corner badge
 * whose content depends on programType. Binding also installs a click handler that tags the item's
 * action with originalProgramId and hands it to RouterRule.
 */
package com.cmcc.valrerex.layout.mainfragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.RouterUtils;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.NormalViewUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.manager.OnAdapterItemClickListener;
import com.zendarel.uem.amberio.UEMAgent;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The layout is chosen from mIsSplit and mShowAll when holders are created, and the same flags
 * control binding. Both flags are fixed in the constructor, so every holder matches the current
 * mode.
 */
public class OperateRecommendAdapter extends RecyclerView.Adapter{

    private Context mContext;
    private JSONArray mDatas ;
    private boolean mShowAll;
    private String originalProgramId;
    /**
     * Only the single-card path calls this listener; split-mode cards go straight to routing.
     */
    private OnAdapterItemClickListener onItemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
        onBindViewHolder((RecommendationViewHolder) holder, position);
    }

    public  void setOnClickListener(OnAdapterItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Read both by onCreateViewHolder and by the RecommendationViewHolder constructor, which only
     * looks up the left-half views when it is true.
     */
    private boolean mIsSplit ;

    /**
     * mDatas may be null; getItemCount then reports zero rows. originalProgramId is written into
     * every routed action as the referring program.
     */
    public OperateRecommendAdapter(Context mContext, JSONArray mDatas, boolean mShowAll,boolean mIsSplit,String originalProgramId) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.mShowAll = mShowAll;
        this.mIsSplit = mIsSplit;
        this.originalProgramId = originalProgramId;
    }

    @Override
    public RecommendationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId;
        if(mIsSplit){
            layoutId = R.layout.item_operate_recommed;
        }else{
            layoutId = mShowAll?R.layout.item_recommendation_one_all:R.layout.item_recommendation_one;
        }
        View view = LayoutInflater.from(mContext).inflate(layoutId,parent,false);
        return new RecommendationViewHolder(view);
    }

    /**
     * The whole bind runs inside a try block. An exception, such as a cast failure or a null view
     * in a layout lacking an id, is printed, and the remaining views keep whatever a recycled
     * holder showed before.
     */
    public void onBindViewHolder(RecommendationViewHolder  holder, final int position) {
        UEMAgent.addRecyclerViewClick(holder);
        if(holder == null){
            return ;
        }
        try{
            if(mIsSplit){
                // Row p owns array indices 2p and 2p+1. The length check guards the left index.
                // For example, with 5 elements there are 3 rows, and row 2 reads index 4 on the
                // left.
                if(mDatas != null && mDatas.length()>position*2){
                    final JSONObject beanLeft = mDatas.optJSONObject(position*2);
                    if(beanLeft!= null){
                        // Holders are recycled, so visibility is set back to VISIBLE here. A
                        // previous bind may have hidden the badge because it had no score.
                        holder.llLeftLayout.setVisibility(View.VISIBLE);
                        holder.durationTvLeft.setVisibility(View.VISIBLE);
                        // The false flag is passed through to ImageUtil.selectImage.
                        // PersonalWorksItemAdapter passes true for its portrait posters.
                        String imgUrlLeft = ImageUtil.selectImage(beanLeft.optJSONObject("pics"),false);
                        holder.imgIvLeft.setImageURI(imgUrlLeft);
                        //布局标题
                        String title = beanLeft.optString("name");
                        if(!TextUtils.isEmpty(title)) {
                            holder.titleTvLeft.setText(title);
                        }else{
                            holder.titleTvLeft.setText("");
                        }
                        String subTitle = beanLeft.optString("title");
                        if(!TextUtils.isEmpty(subTitle)){
                            holder.subTitleTvLeft.setText(subTitle);
                        }else{
                            holder.subTitleTvLeft.setText("");
                        }
                        // Badge rule: OTHER and GKE show duration, TV_PLAY and VARIETY_SHOW show
                        // updateEP, and any other type shows a formatted score. With no score the
                        // badge is hidden. A missing programType gives an empty string from
                        // optString, so it falls through to the score branch.
                        if(beanLeft.optString("programType").equals("OTHER") || beanLeft.optString("programType").equals("GKE")){
                            holder.durationTvLeft.setText(beanLeft.optString("duration"));
                            holder.durationTvLeft.setTextColor(Color.WHITE);
                        }else {
                            if(beanLeft.optString("programType").equals("TV_PLAY")){
                                holder.durationTvLeft.setText(beanLeft.optString("updateEP"));
                                holder.durationTvLeft.setTextColor(Color.WHITE);
                            }else if(beanLeft.optString("programType").equals("VARIETY_SHOW")){
                                holder.durationTvLeft.setText(beanLeft.optString("updateEP"));
                                holder.durationTvLeft.setTextColor(Color.WHITE);
                            }else{
                                String score = beanLeft.optString("score");
                                if(!TextUtils.isEmpty(score)){
                                    holder.durationTvLeft.setText(NormalViewUtil.setRightBtmScore(score));
                                    int white = ApplicationContext.application.getResources().getColor(R.color.white);
                                    holder.durationTvLeft.setTextColor(white);
                                }else{
                                    // INVISIBLE, not GONE, keeps the badge's space so the card's
                                    // layout does not shift.
                                    holder.durationTvLeft.setVisibility(View.INVISIBLE);
                                }

                            }

                        }
                        // In split mode, frameLayout is looked up by the unsuffixed fl_cover id,
                        // the same view the right card uses. The right card's tip call below
                        // targets it again afterwards.
                        UiUtil.setTipByJSONObject(1,holder.frameLayout,beanLeft);
                        holder.llLeftLayout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                UEMAgent.onClick(v);
                                // The action is read at click time from the bean captured for this
                                // position. A card whose bean has no action object does nothing
                                // beyond the UEM click report.
                                JSONObject action = beanLeft.optJSONObject("action");
                                if(action != null){
                                    // The referring program id and the bean's pictures are
                                    // attached before processAction runs, so the routed screen
                                    // receives them with the action.
                                    RouterUtils.setActionRefPorgramID(action,originalProgramId);
                                    RouterUtils.setActionPics(beanLeft);
                                    RouterRule.getInstance().processAction(mContext,action);
                                }
                            }
                        });

                    }
                }

                // The right index is 2p+1. With an odd count, the last row fails this check and
                // its right half is hidden in the else branch. For example, 5 elements gives row 2
                // → index 5, which is not below 5.
                if(mDatas != null && mDatas.length()>position*2+1){
                    final JSONObject beanRight = mDatas.optJSONObject(position*2+1);
                    if(beanRight!= null){
                        // In the split layout the unsuffixed views (imgIv, titleTv, durationTv)
                        // are the right card. The left card uses the _left fields.
                        holder.llRightLayout.setVisibility(View.VISIBLE);
                        holder.durationTv.setVisibility(View.VISIBLE);
                        String imgUrl = ImageUtil.selectImage(beanRight.optJSONObject("pics"),false);
                        holder.imgIv.setImageURI(imgUrl);
                        //布局标题
                        String title = beanRight.optString("name");
                        if(!TextUtils.isEmpty(title)) {
                            holder.titleTv.setText(title);
                        }else{
                            holder.titleTv.setText("");
                        }
                        String subTitle = beanRight.optString("title");
                        if(!TextUtils.isEmpty(subTitle)){
                            holder.subTitleTv.setText(subTitle);
                        }else{
                            holder.subTitleTv.setText("");
                        }
                        if(beanRight.optString("programType").equals("OTHER") || beanRight.optString("programType").equals("GKE")){
                            holder.durationTv.setText(beanRight.optString("duration"));
                            holder.durationTv.setTextColor(Color.WHITE);
                        }else {
                            if(beanRight.optString("programType").equals("TV_PLAY")){
                                holder.durationTv.setText(beanRight.optString("updateEP"));
                                holder.durationTv.setTextColor(Color.WHITE);
                            }else if(beanRight.optString("programType").equals("VARIETY_SHOW")){
                                holder.durationTv.setText(beanRight.optString("updateEP"));
                                holder.durationTv.setTextColor(Color.WHITE);
                            }else{
                                String score = beanRight.optString("score");
                                if(!TextUtils.isEmpty(score)){
                                    holder.durationTv.setText(NormalViewUtil.setRightBtmScore(score));
                                    int white = ApplicationContext.application.getResources().getColor(R.color.white);
                                    holder.durationTv.setTextColor(white);
                                }else{
                                    holder.durationTv.setVisibility(View.INVISIBLE);
                                }

                            }

                        }
                        UiUtil.setTipByJSONObject(1,holder.frameLayout,beanRight);
                        holder.llRightLayout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                UEMAgent.onClick(v);
                                JSONObject action = beanRight.optJSONObject("action");
                                if(action != null){
                                    RouterUtils.setActionRefPorgramID(action,originalProgramId);
                                    RouterUtils.setActionPics(beanRight);
                                    RouterRule.getInstance().processAction(mContext,action);
                                }
                            }
                        });

                    }
                }else{
                    // INVISIBLE keeps the lone left card at half width instead of letting it take
                    // the whole row.
                    holder.llRightLayout.setVisibility(View.INVISIBLE);
                }
            }else{

                // In non-split mode position maps directly to the array index. This path does not
                // null-check mDatas, but getItemCount returns zero for a null array, so no row is
                // bound.
                final JSONObject bean = mDatas.optJSONObject(position);
                if(holder == null || bean == null){
                    return ;
                }
                String imgUrl = ImageUtil.selectImage(bean.optJSONObject("pics"),false);
                holder.imgIv.setImageURI(imgUrl);
                holder.durationTv.setVisibility(View.VISIBLE);
                //布局标题
                String title = bean.optString("name");
                if(!TextUtils.isEmpty(title)) {
                    holder.titleTv.setText(title);
                }else{
                    holder.titleTv.setText("");
                }
                String subTitle = bean.optString("title");
                if(!TextUtils.isEmpty(subTitle)){
                    holder.subTitleTv.setText(subTitle);
                }else{
                    holder.subTitleTv.setText("");
                }
                if(bean.optString("programType").equals("OTHER") || bean.optString("programType").equals("GKE")){
                    holder.durationTv.setText(bean.optString("duration"));
                    holder.durationTv.setTextColor(Color.WHITE);
                }else {
                    if(bean.optString("programType").equals("TV_PLAY")){
                        holder.durationTv.setText(bean.optString("updateEP"));
                        holder.durationTv.setTextColor(Color.WHITE);
                    }else if(bean.optString("programType").equals("VARIETY_SHOW")){
                        holder.durationTv.setText(bean.optString("updateEP"));
                        holder.durationTv.setTextColor(Color.WHITE);
                    }else{
                        String score = bean.optString("score");
                        if(!TextUtils.isEmpty(score)){
                            holder.durationTv.setText(NormalViewUtil.setRightBtmScore(score));
                            int white = ApplicationContext.application.getResources().getColor(R.color.white);
                            holder.durationTv.setTextColor(white);
                        }else{
                            holder.durationTv.setVisibility(View.INVISIBLE);
                        }

                    }

                }
                UiUtil.setTipByJSONObject(1,holder.frameLayout,bean);
                // The click handler goes on the whole itemView. The external listener is notified
                // first, then the item's action is routed.
                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        if (onItemClickListener != null) {
                            onItemClickListener.onClick();
                        }

                        JSONObject action = bean.optJSONObject("action");
                        if(action != null){
                            RouterUtils.setActionRefPorgramID(action,originalProgramId);
                            RouterUtils.setActionPics(bean);
                            RouterRule.getInstance().processAction(mContext,action);
                        }
                    }
                });

            }
        }catch(Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        if(mIsSplit){
            // This is the integer ceiling of length/2: (n+1)/2, so 4 elements give 2 rows and 5
            // give 3.
            return mDatas != null?(mDatas.length()+2-1)/2:0;
        }else{
            return mDatas != null?mDatas.length():0;
        }
    }

    /**
     * Inner class, not static, so it can read mIsSplit from the enclosing adapter while looking up
     * views.
     */
    class RecommendationViewHolder extends RecyclerView.ViewHolder{

        private MGSimpleDraweeView imgIv;
        private TextView titleTv;
        private TextView subTitleTv;
        private TextView durationTv;
        private FrameLayout frameLayout;

        private TextView titleTvLeft;
        private MGSimpleDraweeView imgIvLeft;
        private TextView subTitleTvLeft;
        private TextView durationTvLeft;
        private LinearLayout llLeftLayout;
        private LinearLayout llRightLayout;

        public RecommendationViewHolder(View itemView) {
            super(itemView);
            imgIv = (MGSimpleDraweeView)itemView.findViewById(R.id.iv_image);
            titleTv = (TextView)itemView.findViewById(R.id.tv_title);
            subTitleTv = (TextView)itemView.findViewById(R.id.tv_sub_title);
            durationTv = (TextView)itemView.findViewById(R.id.tv_duration);
            frameLayout = (FrameLayout)itemView.findViewById(R.id.fl_cover);

            // The left-half fields and both half containers exist only in the split layout, so
            // outside split mode they stay null. The bind code only touches them when mIsSplit is
            // true.
            if(mIsSplit){
                titleTvLeft = (TextView)itemView.findViewById(R.id.tv_title_left);
                imgIvLeft = (MGSimpleDraweeView)itemView.findViewById(R.id.iv_image_left);;
                subTitleTvLeft = (TextView)itemView.findViewById(R.id.tv_sub_title_left);
                durationTvLeft = (TextView)itemView.findViewById(R.id.tv_duration_left);
                llLeftLayout = (LinearLayout)itemView.findViewById(R.id.ll_left_layout);
                llRightLayout = (LinearLayout)itemView.findViewById(R.id.ll_right_layout);
            }
        }
    }
}
