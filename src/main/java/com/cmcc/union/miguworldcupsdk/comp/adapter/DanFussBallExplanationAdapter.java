/*
 * Shows each explanation entry as a round avatar image. onBindHoder picks a URL from the entry's
 * image through ImageUtil.selectImg. When a URL is found, the image is loaded as a 50dp circle;
 * otherwise the image is cleared and a default avatar background is shown. The holder holds only
 * that one image view.
 */
package com.cmcc.union.miguworldcupsdk.comp.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.FrescoUtils;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.layout.R;
import com.cmcc.union.miguworldcupsdk.comp.bean.DanMatchShowStickyBean;

public class DanFussBallExplanationAdapter extends BaseRecyclerAdapter<DanMatchShowStickyBean.ExplanationListBean> {



    public DanFussBallExplanationAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, final DanMatchShowStickyBean.ExplanationListBean explanationListBean, final int position) {
    if (holder!=null&&explanationListBean!=null){
        FussBallExplanationViewHolder viewHolder= (FussBallExplanationViewHolder) holder;
        String url= ImageUtil.selectImg(explanationListBean.getImage(),false);
        // When no URL is found, the image is cleared so a recycled row does not keep another
        // entry's picture. The default avatar drawable is then set as the background.
        if (!TextUtils.isEmpty(url)){
            // Width and height are both 50dp, converted to pixels for the current screen density.
            FrescoUtils.setImageRoundAsCircle(viewHolder.msd_icon,context,Uri.parse(url),
                    DeviceUtil.dip2px(context,50),DeviceUtil.dip2px(context,50));
        }else {
            viewHolder.msd_icon.setImageURI("");
            viewHolder.msd_icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_avatar_default));
        }
    }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is named through the SDK's own R by full name. The imported R in this file is
        // the layout library's, which supplies the default avatar drawable.
        View viewType1 = LayoutInflater.from(parent.getContext()).inflate(com.cmcc.union.miguworldcupsdk.R.layout.item_fussball_explanation_view, parent, false);
        return new FussBallExplanationViewHolder(viewType1);
    }





    public class FussBallExplanationViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
       MGSimpleDraweeView msd_icon;

        public FussBallExplanationViewHolder(View itemView) {
            super(itemView);
            msd_icon= (MGSimpleDraweeView) obtainView(com.cmcc.union.miguworldcupsdk.R.id.msd_fussball_explanation_icon);
            bindChildClick(itemView);
        }
    }


}
