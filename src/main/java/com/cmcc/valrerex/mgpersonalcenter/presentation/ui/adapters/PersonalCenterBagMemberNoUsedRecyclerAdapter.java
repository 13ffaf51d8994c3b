/*
 * Shows membership recharge entries as rows whose style depends on the type string passed at
 * construction. "page_notused" uses gold text and leaves the action button as laid out.
 * "page_expired" hides the button and shows an expired marker. Any other type only sets the footer
 * and the click listener. Only the last position shows the footer. A click on the action button
 * sends the entry's recharge number, resource id and account type to the listener registered
 * through setOnChildClickListener, which is checked for null when the click happens.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.adapters;

import android.content.Context;
import android.graphics.Color;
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
import com.cmcc.valrerex.mgpersonalcenter.model.ItemBagMemberObject;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.fragments.PersonalCenterBagMemberItemFragment;
import com.zendarel.uem.amberio.UEMAgent;

public class PersonalCenterBagMemberNoUsedRecyclerAdapter extends BaseRecyclerAdapter<ItemBagMemberBillBean.RechargeInfoBean> {

    private String type = "";
    private PersonalCenterBagMemberItemFragment.OnChildClickListener mChildClickListener;

    public PersonalCenterBagMemberNoUsedRecyclerAdapter(Context context, String type) {
        super(context);
        this.type = type;
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, ItemBagMemberBillBean.RechargeInfoBean value, int position) {
        if (null == holder || null == value) {
            return;
        }

        ItemBagMemberViewHolder itemViewHolder = (ItemBagMemberViewHolder) holder;
        // Stays empty when there is no expiry date, so the description line shows nothing.
        String time = "";

        String expiryDate = value.getExpiryDate();

        // Only the first 8 characters are read, as yyyyMMdd, and placed between the localized
        // valid-date label and the year, month and day unit strings. A non-empty value shorter
        // than 8 characters throws.
        if (!TextUtils.isEmpty(expiryDate)) {
            String year = expiryDate.substring(0, 4);
            String month = expiryDate.substring(4, 6);
            String day = expiryDate.substring(6, 8);
            time = ApplicationContext.application.getString(R.string.mgpersonal_valid_date) + year +
                    ApplicationContext.application.getString(R.string.mgpersonal_unit_year) + month +
                    ApplicationContext.application.getString(R.string.mgpersonal_unit_month) + day +
                    ApplicationContext.application.getString(R.string.mgpersonal_unit_day);
        }
        if (TextUtils.equals("page_notused", type)) {
            itemViewHolder.bagMemberItemBg.setBackgroundResource(R.drawable.personal_bag_menber_noused_bg);
            itemViewHolder.bagMemberItemHeadImg.setImageResource(R.drawable.bag_member_nouesd_head_img);
            itemViewHolder.bagMemberItemTitle.setTextColor(Color.parseColor("#FFBE9546"));
            // The type name is set first as a fallback. The description replaces it only when it
            // is non-null, and a null ext info throws inside the try, so the type name stays.
            itemViewHolder.bagMemberItemTitle.setText(ItemBagMemberObject.getTypeName(value));
            try {
                if (value.getExtInfo().getDesc() != null) {
                    itemViewHolder.bagMemberItemTitle.setText(value.getExtInfo().getDesc());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            itemViewHolder.bagMemberItemDec.setTextColor(Color.parseColor("#FFBE9546"));
            itemViewHolder.bagMemberItemDec.setText("" + time);

            // Only the marker image is hidden in this branch. The button keeps whatever visibility
            // the layout gives it.
            itemViewHolder.bagMemberItemRightImg.setVisibility(View.GONE);
        } else if (TextUtils.equals("page_expired", type)) {
            itemViewHolder.bagMemberItemBg.setBackgroundResource(R.drawable.personal_bag_menber_used_bg);
            itemViewHolder.bagMemberItemHeadImg.setImageResource(R.drawable.bag_member_nouesd_head_img);
            itemViewHolder.bagMemberItemRightBt.setVisibility(View.GONE);
            itemViewHolder.bagMemberItemRightImg.setVisibility(View.VISIBLE);
            itemViewHolder.bagMemberItemRightImg.setImageResource(R.drawable.bag_member_expired_right_img);
            itemViewHolder.bagMemberItemTitle.setText(ItemBagMemberObject.getTypeName(value));
            try {
                if (value.getExtInfo().getDesc() != null) {
                    itemViewHolder.bagMemberItemTitle.setText(value.getExtInfo().getDesc());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            itemViewHolder.bagMemberItemDec.setText("" + time);
        }

        // Only the last row shows the footer. The else branch hides it again in holders that are
        // reused at other positions.
        if (position == (getItemCount() - 1)) {
            itemViewHolder.bagMemberItemFooter.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.bagMemberItemFooter.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind, so a reused holder reports the entry it is
        // showing now, not the one it showed before.
        itemViewHolder.bagMemberItemRightBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                if (mChildClickListener != null) {
                    // A missing ext info is passed on as a null resource id, so the click does not
                    // fail.
                    mChildClickListener.onChildClick(value.getRechargeNum(), value.getExtInfo() == null ? null : value.getExtInfo().getResourceId(), value.getAccountType());
                }
            }
        });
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

    /**
     * Can be set or replaced at any time, because each click reads the field when it happens
     * rather than when the row was bound.
     */
    public void setOnChildClickListener(PersonalCenterBagMemberItemFragment.OnChildClickListener childClickListener) {
        mChildClickListener = childClickListener;
    }
}
