/*
 * Binds HorizontalItemBean entries as fixed-width poster cards in a horizontal list of a person's
 * works, on top of BaseRecyclerAdapter, which supplies the data list and calls onBindHoder.
 * onCreateViewHolder sizes each card from the screen width and stores that width in itemWidth.
 * onBindHoder reuses it to give the poster a 2:3 portrait shape, so holders must be created before
 * binding for the stored width to apply.
 */
package com.cmcc.valrerex.layout.mainfragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.NormalViewUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.mainfragment.adapter.bean.HorizontalItemBean;

import org.json.JSONObject;

public class PersonalWorksItemAdapter extends BaseRecyclerAdapter<HorizontalItemBean> {

    /**
     * The default of 300 is replaced on every onCreateViewHolder call with a width derived from
     * the device. Binding reads whatever value was last stored.
     */
    public int itemWidth = 300;

    class PersonalWorksViewHoler extends BaseRecyclerAdapter<HorizontalItemBean>.BaseViewHolder{

        public TextView tv_work_title;
        public MGSimpleDraweeView msd_item_work_pic;
        public TextView tv_work_score;
        public TextView tv_tip;

        public PersonalWorksViewHoler(View itemView) {
            super(itemView);
            tv_work_title = (TextView) obtainView( R.id.tv_work_title);
            msd_item_work_pic = (MGSimpleDraweeView) obtainView(R.id.msd_item_work_pic);
            tv_work_score = (TextView) obtainView(R.id.tv_work_score);
            tv_tip = (TextView) obtainView(R.id.tv_tip);
            bindChildClick(itemView);
        }
    }

    public PersonalWorksItemAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, HorizontalItemBean itemBean, int position) {
        if (holder != null && itemBean != null) {
            PersonalWorksViewHoler viewHoler = (PersonalWorksViewHoler) holder;
            viewHoler.tv_work_title.setText(itemBean.getName());
            ViewGroup.LayoutParams layoutParams = viewHoler.msd_item_work_pic.getLayoutParams();
            // Poster height is 1.5 × width. For example, a 1080-pixel-wide device gives itemWidth
            // 1080/4 + 30 = 300, so the poster is 300 × 450.
            layoutParams.width = itemWidth;
            layoutParams.height = (int)((double)itemWidth*3/2);
            viewHoler.msd_item_work_pic.setLayoutParams(layoutParams);
            viewHoler.msd_item_work_pic.setImageURI(ImageUtil.selectImage(itemBean.getPics(), true));
            String score = itemBean.getScore();
            viewHoler.tv_work_score.setText(!TextUtils.isEmpty(score)?NormalViewUtil.setRightBtmScore(score):"");

            // Hidden first so a recycled holder drops an old tip. It becomes visible again only
            // when this item's tip has a non-empty msg.
            viewHoler.tv_tip.setVisibility(View.INVISIBLE);
            JSONObject tipNode  = itemBean.getTip();
            if(null != tipNode && null != tipNode.optString("msg")  && tipNode.optString("msg").length() != 0 && null != tipNode.optString("code")){
                viewHoler.tv_tip.setVisibility(View.VISIBLE);
                viewHoler.tv_tip.setText(tipNode.optString("msg"));
                viewHoler.tv_tip.setBackgroundDrawable(UiUtil.setTipBg(tipNode.optString("code")));
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root the inflated view gets no layout params from a parent. The
        // RecyclerView.LayoutParams are therefore set explicitly on the next lines.
        View view = LayoutInflater.from(context).inflate(R.layout.item_person_profile_works_item, null, true);
        // This is a quarter of the device width plus 30 pixels, so roughly four cards fit across
        // the screen.
        itemWidth = (DeviceUtil.getDeviceWidth()/4) + 30;
        view.setLayoutParams(new RecyclerView.LayoutParams(itemWidth,RecyclerView.LayoutParams.MATCH_PARENT));
        return new PersonalWorksViewHoler(view);
    }


}
