/*
 * Binds a SellerItemBean to a sales row with a logo, recommend text, an optional subtitle, a
 * name-and-price line and an exchange button whose click goes to the OnItemClickListener given at
 * construction. onBindViewHolder centres the name vertically only when there is no subtitle. It
 * builds the name either as plain text or as coloured spans, with the price divided by 100, and it
 * labels the button by isMiguMember and the bean's type. The holder keeps span objects and the
 * name's layout params, and each bind reuses them.
 */
package com.cmcc.valrerex.mgpersonalcenter.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmcc.valrerex.foundation.fresco.WithoutHolderMGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.bean.SellerItemBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

import me.drakeet.multitype.ItemViewBinder;

public class SellerItemViewBinder extends ItemViewBinder<SellerItemBean, SellerItemViewBinder.ViewHolder> {
    /**
     * May be null; a click then does nothing beyond the UEMAgent call.
     */
    private OnItemClickListener onItemClick;
    /**
     * Set by the owner; when true, a type_pricing bean switches the button label to
     * mgpersonal_buy.
     */
    public boolean isMiguMember = false;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        final View view = inflater.inflate(R.layout.item_salse_item_bean, parent, false);
        return new ViewHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClick(SellerItemBean bean);
    }

    public SellerItemViewBinder(OnItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull final SellerItemBean sellerItemBean) {
        viewHolder.recomendTv.setText(sellerItemBean.recomendString);
        viewHolder.recomendIv.setImageURI(sellerItemBean.recomendLogo);
        // With a subtitle, the name drops its CENTER_VERTICAL rule; without one, the subtitle is
        // gone and the name is centred. Both branches edit the same params object, so setting it
        // again below is what applies the change on a recycled row.
        if (!TextUtils.isEmpty(sellerItemBean.subtitle)) {
            viewHolder.orinalParam.removeRule(RelativeLayout.CENTER_VERTICAL);
            viewHolder.subTitleTv.setVisibility(View.VISIBLE);
            viewHolder.subTitleTv.setText(sellerItemBean.subtitle);
        } else {
            viewHolder.subTitleTv.setVisibility(View.GONE);
            viewHolder.orinalParam.addRule(RelativeLayout.CENTER_VERTICAL);
        }
        viewHolder.nameTxt.setLayoutParams(viewHolder.orinalParam);
        // When gansuResourceInfoBean is set, price is shown raw after a space, with no division
        // and no spans.
        if (sellerItemBean.gansuResourceInfoBean != null) {
            viewHolder.nameTxt.setText(sellerItemBean.title + " " + sellerItemBean.price);
        } else {
            String text = null;
            String priceStr = null;
            // price must parse as an int, or this throws NumberFormatException; the division
            // truncates, so "2599" gives "25". When price is empty, text stays null, which leads
            // to the plain-title branch below.
            if (!TextUtils.isEmpty(sellerItemBean.price)) {
                priceStr = String.valueOf(Integer.parseInt(sellerItemBean.price) / 100);
                text = sellerItemBean.title + priceStr + ApplicationContext.application.getString(R.string.mgpersonal_unit_yuan);
            }
            if (!TextUtils.isEmpty(text)) {
                // Example: title "Gold" and price "2500" give priceStr "25". The normal colour
                // covers 0 to 4, the focus colour covers 4 to 6, and a fresh span in the normal
                // colour covers the unit string from 6 to the end.
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                spannableStringBuilder.setSpan(viewHolder.normal,
                        0,
                        sellerItemBean.title.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(viewHolder.focus,
                        sellerItemBean.title.length(),
                        sellerItemBean.title.length() + priceStr.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                // A new span object is needed here, because setting the holder's normal span again
                // on the same builder would move its range rather than add a second one.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(viewHolder.normal.getForegroundColor()),
                        sellerItemBean.title.length() + priceStr.length(),
                        text.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                viewHolder.nameTxt.setText(spannableStringBuilder);
            } else {
                viewHolder.nameTxt.setText(sellerItemBean.title);
            }
        }
        // Only a member with a type_pricing item gets the buy label; every other case gets the
        // open label.
        if (isMiguMember && "type_pricing".equals(sellerItemBean.type)) {
            viewHolder.exchangeBtn.setText(ApplicationContext.application.getString(R.string.mgpersonal_buy));
        } else {
            viewHolder.exchangeBtn.setText(ApplicationContext.application.getString(R.string.mgpersonal_open));
        }
        // A new listener is set on every bind, so a click delivers the bean of the current row
        // rather than one bound before recycling.
        viewHolder.exchangeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                if (onItemClick != null) {
                    onItemClick.onItemClick(sellerItemBean);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.nameTxt)
        TextView nameTxt;
        @BindView(R.id.recomend_iv)
        WithoutHolderMGSimpleDraweeView recomendIv;
        @BindView(R.id.recomend_tv)
        TextView recomendTv;
        @BindView(R.id.subTitle_tv)
        TextView subTitleTv;
        @BindView(R.id.exchangeBtn)
        TextView exchangeBtn;
        /**
         * The normal and focus spans are created once per holder and reused on every bind of that row.
         */
        ForegroundColorSpan normal;
        ForegroundColorSpan focus;
        /**
         * The layout params instance nameTxt was inflated with; each bind edits and re-applies
         * this same object, so a rule added or removed stays in place until a later bind changes
         * it.
         */
        RelativeLayout.LayoutParams orinalParam;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // normal colours the title and unit text, and focus colours the price.
            normal = new ForegroundColorSpan(Color.parseColor("#151515"));
            focus = new ForegroundColorSpan(Color.parseColor("#BE9546"));
            orinalParam = (RelativeLayout.LayoutParams) nameTxt.getLayoutParams();
        }
    }
}
