/*
 * Shows discount cards as list rows: each row gets a validity period built from two date strings,
 * a price label chosen by discount type, and a grey look once the card has expired.
 * onCreateViewHolder inflates the row, and the holder records the layout's own background and text
 * colors when it is created. onBindHoder then either applies the fixed grey or puts those recorded
 * defaults back, setting the background and all five colors in both branches, so a reused holder
 * does not keep the look of the item it showed before. getIsFinish decides expiry by comparing the
 * current time with a 14-digit timestamp. The fields time and price are shared by every bind and
 * rewritten on each call.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.model.Deducard;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PersonalCenterBagDeducardRecyclerAdapter extends BaseRecyclerAdapter<Deducard> {

    private String type = "";
    private String price;
    /**
     * Holds the period text for the item being bound; it is reset and rebuilt on every bind, so it
     * means nothing between binds.
     */
    String time="";
    private Context context;

    public PersonalCenterBagDeducardRecyclerAdapter(Context context, String type) {
        super(context);
        this.context = context;
        this.type = type;
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, Deducard value, int position) {
        // A null holder or item leaves the row as it was last bound.
        if (null == holder || null == value) {
            return;
        }

        ItemBagDeducardViewHolder itemViewHolder = (ItemBagDeducardViewHolder) holder;

        // start from an empty period text for every bound item
        time = "";

        // Only the first 8 characters are read, as yyyyMMdd. A non-empty value shorter than that
        // makes substring throw, and nothing here catches it.
        String effectiveDate = value.getmDataBean().getEffectiveDate();
        if (!TextUtils.isEmpty(effectiveDate)) {
            // An input of the form yyyyMMdd becomes "yyyy.MM.dd-". The trailing dash joins it to
            // the expiry part, so if there is no expiry the text ends with a bare dash.
            time = effectiveDate.substring(0, 4) + "." + effectiveDate.substring(4, 6) + "." + effectiveDate.substring(6, 8) + "-";
        }

        String expiryDate = value.getmDataBean().getExpiryDate();

        if (!TextUtils.isEmpty(expiryDate)) {
            String year = expiryDate.substring(0, 4);
            String month = expiryDate.substring(4, 6);
            String day = expiryDate.substring(6, 8);
            time += year+"."+month+"."+day+context.getResources().getString(R.string.mgpersonal_effective);
        }

        // The raw expiry string goes to getIsFinish, where an empty value counts as expired, so a
        // card with no expiry date is drawn grey.
        if (getIsFinish(value.getmDataBean().getExpiryDate())) {//已过期
            itemViewHolder.ll_item_bg.setBackgroundResource(R.drawable.ticket_deducard_timeout);
            itemViewHolder.tv_price.setTextColor(Color.parseColor("#D5D5D5"));
            itemViewHolder.tv_title.setTextColor(Color.parseColor("#D5D5D5"));
            itemViewHolder.tv_subtitle.setTextColor(Color.parseColor("#D5D5D5"));
            itemViewHolder.tv_notes1.setTextColor(Color.parseColor("#D5D5D5"));
            itemViewHolder.tv_notes2.setTextColor(Color.parseColor("#D5D5D5"));
        } else {
            // Restores the background and colors recorded when the holder was created, undoing any
            // grey from an earlier expired item.
            itemViewHolder.ll_item_bg.setBackgroundDrawable(itemViewHolder.defaultBg);
            itemViewHolder.tv_price.setTextColor(itemViewHolder.defaultPriceColor);
            itemViewHolder.tv_title.setTextColor(itemViewHolder.defaultTitleColor);
            itemViewHolder.tv_subtitle.setTextColor(itemViewHolder.defaultSubtitleColor);
            itemViewHolder.tv_notes1.setTextColor(itemViewHolder.defaultNotes1Color);
            itemViewHolder.tv_notes2.setTextColor(itemViewHolder.defaultNotes2Color);
        }

        // Type "1" is an amount off: the value is parsed as an integer and divided by 100 using
        // integer division, so "1550" becomes 15 and shows "￥15". A value that is not numeric
        // throws NumberFormatException, which is not caught here.
        if (TextUtils.equals(value.getmScopeBean().getDiscountCouponMap().getDiscountType(),"1")){//减价
            price = "￥"+Integer.parseInt(value.getmScopeBean().getDiscountCouponMap().getOrderDiscountAmount())/100;

        }else if (TextUtils.equals(value.getmScopeBean().getDiscountCouponMap().getDiscountType(),"4")){//折扣
            // Type "4" is a rate: "85" divided by 10 with integer division gives 8, followed by
            // the discount suffix string. Every other type gets an empty price.
            price =Integer.parseInt(value.getmScopeBean().getDiscountCouponMap().getDiscountRate())/10+context.getResources().getString(R.string.mgpersonal_discount);

        }else {
            price = "";

        }

        itemViewHolder.tv_price.setText(price);
        itemViewHolder.tv_title.setText(value.getmScopeBean().getCardName());
        itemViewHolder.tv_subtitle.setText(time);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // The row is inflated without a parent, so layout params from the root of the XML are not
        // applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_personal_bag_deducard_recycler, null);

        return new ItemBagDeducardViewHolder(view);
    }

    /**
     * Besides the views, the holder keeps the background and text colors the layout started with,
     * so binds can switch back after showing the expired style.
     */
    public class ItemBagDeducardViewHolder extends BaseViewHolder {
        LinearLayout ll_item_bg;
        TextView tv_price;
        TextView tv_title;
        TextView tv_subtitle;
        TextView tv_notes1;
        TextView tv_notes2;
        Drawable defaultBg;
        ColorStateList defaultPriceColor;
        ColorStateList defaultTitleColor;
        ColorStateList defaultSubtitleColor;
        ColorStateList defaultNotes1Color;
        ColorStateList defaultNotes2Color;


        public ItemBagDeducardViewHolder(View itemView) {
            super(itemView);

            ll_item_bg = (LinearLayout) itemView.findViewById(R.id.ll_item_bg);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_subtitle = (TextView) itemView.findViewById(R.id.tv_subtitle);
            tv_notes1 = (TextView) itemView.findViewById(R.id.tv_notes1);
            tv_notes2 = (TextView) itemView.findViewById(R.id.tv_notes2);

            defaultBg = ll_item_bg.getBackground();
            defaultPriceColor = tv_price.getTextColors();
            defaultTitleColor = tv_title.getTextColors();
            defaultSubtitleColor = tv_subtitle.getTextColors();
            defaultNotes1Color = tv_notes1.getTextColors();
            defaultNotes2Color = tv_notes2.getTextColors();

        }
    }

    /**
     * Returns true when the time given by the first 14 characters, read as yyyyMMddHHmmss, is at
     * or before the current time. An empty input counts as expired, and a short or unparsable one
     * is caught and counts as not expired.
     */
    public boolean getIsFinish(String endTime) {
        boolean isFinish = false;

        if (TextUtils.isEmpty(endTime)) {
            return true;
        }

        String format = "yyyy-MM-dd HH:mm:ss";

        try {
            // A value of the form yyyyMMddHHmmss is rebuilt as "yyyy-MM-dd HH:mm:ss" so it matches
            // the pattern above. Fewer than 14 characters throws here and ends up in the catch.
            String originTime = endTime.substring(0, 4) + "-" + endTime.substring(4, 6) + "-" + endTime.substring(6, 8)
                    + " " + endTime.substring(8, 10) + ":" + endTime.substring(10, 12) + ":" + endTime.substring(12, 14);

            DateFormat dateFormat = new SimpleDateFormat(format);
            // Formatting now and parsing the result again cuts the current time down to whole
            // seconds, so both sides have the same precision.
            String normalCurrentTime = dateFormat.format(new Date());

            Date currentTime = dateFormat.parse(normalCurrentTime);
            Date originDate = dateFormat.parse(originTime);
            // Equal times count as expired.
            if (currentTime.getTime() >= originDate.getTime()) {
                isFinish = true;
            } else {
                isFinish = currentTime.getTime() >= originDate.getTime();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return isFinish;
    }
}
