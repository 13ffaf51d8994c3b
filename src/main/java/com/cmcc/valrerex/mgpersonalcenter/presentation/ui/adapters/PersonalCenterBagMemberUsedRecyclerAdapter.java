/*
 * Shows payment entries as used-style rows, using the same row layout as the recharge lists. Every
 * bind applies the used background, hides the action button, shows the used marker, and fills the
 * title with the product name and the description with a use date taken from the finish time. Only
 * the last row shows the footer, and rows do not react to clicks.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.model.ItemBagMemberBillBean;

public class PersonalCenterBagMemberUsedRecyclerAdapter extends BaseRecyclerAdapter<ItemBagMemberBillBean.PaymentInfosBean> {


    public PersonalCenterBagMemberUsedRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, ItemBagMemberBillBean.PaymentInfosBean value, int position) {
        if (null == holder || null == value) {
            return;
        }

        ItemBagMemberViewHolder itemViewHolder = (ItemBagMemberViewHolder) holder;
        String time = "";

        String finishTime = value.getFinishTime();

        // Only the first 8 characters of the finish time are read, as yyyyMMdd, and placed between
        // the localized use-date label and the year, month and day units. A non-empty value
        // shorter than that throws.
        if (!TextUtils.isEmpty(finishTime)) {
            String year = finishTime.substring(0, 4);
            String month = finishTime.substring(4, 6);
            String day = finishTime.substring(6, 8);

            time = ApplicationContext.application.getString(R.string.mgpersonal_use_date) + year + ApplicationContext.application.getString(R.string.mgpersonal_unit_year) + month + ApplicationContext.application.getString(R.string.mgpersonal_unit_month) + day + ApplicationContext.application.getString(R.string.mgpersonal_unit_day);
        }

        // Every style property is set on every bind, so no state is left over when the list reuses
        // a holder.
        itemViewHolder.bagMemberItemBg.setBackgroundResource(R.drawable.personal_bag_menber_used_bg);
        itemViewHolder.bagMemberItemHeadImg.setImageResource(R.drawable.bag_member_nouesd_head_img);
        itemViewHolder.bagMemberItemRightBt.setVisibility(View.GONE);
        itemViewHolder.bagMemberItemRightImg.setVisibility(View.VISIBLE);
        itemViewHolder.bagMemberItemRightImg.setImageResource(R.drawable.bag_member_uesd_right_img);
        // Concatenating with "" turns the name into a String, so a null product name shows as the
        // text "null".
        itemViewHolder.bagMemberItemTitle.setText("" + value.getProductName());
        itemViewHolder.bagMemberItemDec.setText(time);

        // Only the final row shows the footer. It is hidden again on reused holders at other
        // positions.
        if (position == (getItemCount() - 1)) {
            itemViewHolder.bagMemberItemFooter.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.bagMemberItemFooter.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_bag_member_recycler, null);

        return new ItemBagMemberViewHolder(view);
    }

    public class ItemBagMemberViewHolder extends BaseViewHolder {
        LinearLayout bagMemberItemFooter;
        RelativeLayout bagMemberItemBg;
        MGSimpleDraweeView bagMemberItemHeadImg;
        TextView bagMemberItemTitle;
        TextView bagMemberItemDec;
        TextView bagMemberItemRightBt;
        MGSimpleDraweeView bagMemberItemRightImg;


        public ItemBagMemberViewHolder(View itemView) {
            super(itemView);
            bagMemberItemFooter = (LinearLayout) itemView.findViewById(R.id.bag_member_footer_ll);
            bagMemberItemBg = (RelativeLayout) itemView.findViewById(R.id.bag_member_item_bg);
            bagMemberItemHeadImg = (MGSimpleDraweeView) itemView.findViewById(R.id.bag_member_item_head_img);
            bagMemberItemTitle = (TextView) itemView.findViewById(R.id.bag_member_item_title);
            bagMemberItemDec = (TextView) itemView.findViewById(R.id.bag_member_item_dec);
            bagMemberItemRightBt = (TextView) itemView.findViewById(R.id.bag_member_item_right_bt);
            bagMemberItemRightImg = (MGSimpleDraweeView) itemView.findViewById(R.id.bag_member_item_right_img);

        }
    }
}
