/*
 * Binds HorizontalItemBean items into horizontal cards showing a title, a picture, a score and an
 * optional corner tip. onCreateViewHolder sets the card width from the device width and stores it
 * in the shared sWidth field. onBindHoder then reads sWidth to size the picture with a fixed
 * aspect ratio. Because of this, the bind size depends on a holder having been created first.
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
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;

import org.json.JSONObject;

public class MemberWelfareAdapter extends BaseRecyclerAdapter<HorizontalItemBean>{

    /**
     * Shared by every holder. It stays at 300 until the first onCreateViewHolder call overwrites
     * it from the device width, and onBindHoder reads whatever value it holds at that moment.
     */
    private int sWidth = 300;
    public MemberWelfareAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, HorizontalItemBean horizontalItemBean, int position) {
        if(holder == null || horizontalItemBean == null)
            return;
        MemberWelfareViewHoler holer = (MemberWelfareViewHoler) holder;
        holer.tv_work_title.setText(horizontalItemBean.getName());
        ImageUtil.selectImage(horizontalItemBean.getPics(), false);
        // 设置宽高
        ViewGroup.LayoutParams pLayoutParams = holer.msd_item_work_pic.getLayoutParams();
        // The multiplication happens before the integer division. With 1080 px, sWidth is 390, so
        // the height is 390*198/349 = 221. With the default 300, the height is 170.
        int sHeight = sWidth * 198/349;
        pLayoutParams.width = sWidth;
        pLayoutParams.height = sHeight;
        holer.msd_item_work_pic.setLayoutParams(pLayoutParams);
        //占位图直接设置
        GenericDraweeHierarchy roundingHierachy = new GenericDraweeHierarchyBuilder(holer.msd_item_work_pic.getResources())
                .setPlaceholderImage(R.drawable.placeholder_portrait)
                .build();
        holer.msd_item_work_pic.setHierarchy(roundingHierachy);
        holer.msd_item_work_pic.setImageURI(ImageUtil.selectImage(horizontalItemBean.getPics(), false));
        String score = horizontalItemBean.getScore();
        // The score is formatted by NormalViewUtil.setRightBtmScore only when it is non-empty.
        // Otherwise the text is cleared so recycled cards show nothing.
        holer.tv_work_score.setText(TextUtils.isEmpty(score) ?  "" :NormalViewUtil.setRightBtmScore(score));
        //tip 部分的显示
        holer.tv_tip.setVisibility(View.INVISIBLE);
        JSONObject tipJsonObj = horizontalItemBean.getTip();
        if( tipJsonObj!=null && tipJsonObj.optString("msg")!=null && tipJsonObj.optString("msg").length()!=0 && tipJsonObj.optString("code")!=null ){
            holer.tv_tip.setVisibility(View.VISIBLE);
            holer.tv_tip.setText(tipJsonObj.optString("msg"));
            holer.tv_tip.setBackgroundDrawable(UiUtil.setTipBg(tipJsonObj.optString("code")));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_horizontal_pic_item,null,true);
        // 设置 itemView的宽高
        sWidth = DeviceUtil.getDeviceWidth()/3 + 30;
        view.setLayoutParams(new RecyclerView.LayoutParams(sWidth,-1));
        return new MemberWelfareViewHoler(view);
    }

    /**
     * bindChildClick wires child clicks through the base holder after the views are looked up.
     */
    class MemberWelfareViewHoler extends BaseViewHolder {
        public TextView tv_work_title;
        public MGSimpleDraweeView msd_item_work_pic;
        public TextView tv_work_score;  // for 评分
        public TextView tv_tip; //for tip

        public MemberWelfareViewHoler(View v) {
            super(v);
            tv_work_title = (TextView) obtainView(R.id.tv_work_title);
            msd_item_work_pic = (MGSimpleDraweeView) obtainView(R.id.msd_item_work_pic);
            tv_work_score = (TextView) obtainView(R.id.tv_work_score);
            tv_tip = (TextView) obtainView(R.id.tv_tip);
            bindChildClick(v);
        }
    }
}
