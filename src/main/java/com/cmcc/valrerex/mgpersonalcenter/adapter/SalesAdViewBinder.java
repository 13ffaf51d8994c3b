/*
 * Binds a SalesAd to a one-image row that shows either the normal banner or the overGolden banner,
 * chosen by whether UserService.isContainsType matches overGoldenList. onBindViewHolder loads the
 * chosen image URI into the drawee view and sets a click that routes the matching action through
 * RouterRule. When the chosen side lacks an image or an action, the row is hidden.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.bean.SalesAd;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

import me.drakeet.multitype.ItemViewBinder;

public class SalesAdViewBinder extends ItemViewBinder<SalesAd, SalesAdViewBinder.ViewHolder> {
    /**
     * Type codes passed to UserService.isContainsType to decide between the two banners.
     */
    private String[] overGoldenList = {"4", "5", "6", "7", "8"};
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View view = inflater.inflate(R.layout.item_sales_ad_bean, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull final SalesAd salesAd) {
        // Reset to visible first, because a recycled holder may have been hidden by an earlier
        // bind.
        viewHolder.salesAdImage.setVisibility(View.VISIBLE);
        // Example: with a non-empty image, a non-null action and isContainsType returning false,
        // the normal banner shows. If it returns true, this branch is skipped, and the next one
        // shows overGoldenImage only when that image and overGoldenAction are both set; otherwise
        // the row is hidden.
        if(!TextUtils.isEmpty(salesAd.image) && salesAd.action != null && !UserService.getInstance(ApplicationContext.application).isContainsType(overGoldenList)) {
            viewHolder.salesAdImage.setImageURI(salesAd.image);
            viewHolder.salesAdImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    RouterRule.getInstance().processAction(v.getContext(), salesAd.action);
                }
            });
        }else if(!TextUtils.isEmpty(salesAd.overGoldenImage) && salesAd.overGoldenAction != null && UserService.getInstance(ApplicationContext.application).isContainsType(overGoldenList)) {
            viewHolder.salesAdImage.setImageURI(salesAd.overGoldenImage);
            viewHolder.salesAdImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    RouterRule.getInstance().processAction(v.getContext(), salesAd.overGoldenAction);
                }
            });
        }else {
            viewHolder.salesAdImage.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the banner view that ButterKnife assigns from sales_ad_image.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sales_ad_image)
        MGSimpleDraweeView salesAdImage;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
