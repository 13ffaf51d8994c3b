/*
 * Shows membership plan cards. Each card's width follows the screen, and its height keeps a
 * 160:300 ratio to that width. A full bind sets the name, the description, the recommend badge and
 * the price block. When the base bind receives a Boolean payload from updateSelection, bindPrice
 * runs again with that value. For a discounted plan, the selected state shows the discount price,
 * the first-price tip and the original price; any other case shows just the plain price.
 */
package cn.telvebex.gamehall.ui.adapter.vipadapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.model.bean.rsp.vip.QueryUerVipTypeListBeen;
import cn.telvebex.gamehall.util.DisplayUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 套餐包列表adapter
 */
public class VipMemberComboAdapter extends BaseQuickAdapter {

    private Context context;

    public void setComboListener(OnComboSelectListener mListener) {
    }

    /**
     * One flag serves all rows. Full binds pass it to bindPrice, so every row that is fully
     * rebound shows the value set most recently.
     */
    private boolean         selected;
    private int             itemWidth;
    private int itemHeight;

    public VipMemberComboAdapter(Context context, boolean selected) {
        super(R.layout.item_vip_member_combo_layout);
        this.selected = selected;
        // Worked example: if dp2px(50) is 150, a 1080px-wide screen gives a card 930px wide.
        this.itemWidth = DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(50.0F);
        // The height is 160/300 of the width, with integer division truncating. If dp2px(160) is
        // 480 and dp2px(300) is 900, the height is 480 * 930 / 900 = 496.
        this.itemHeight = (DisplayUtil.dp2px(160.0F) * itemWidth) / DisplayUtil.dp2px(300.0F);
        this.context = context;
    }

    protected void bindCombo(BaseViewHolder holder, QueryUerVipTypeListBeen.ResultDataBean bean) {

        ConstraintLayout rootLayout = holder.getView(R.id.root_layout);
        View recomend = holder.getView(R.id.vip_recomend);
        TextView vipName = holder.getView(R.id.vip_title);
        TextView timeCount = holder.getView(R.id.time_count);

        // The badge is hidden first, so a reused card never keeps a badge from an earlier item.
        recomend.setVisibility(View.GONE);
        if (itemWidth != 0 && itemHeight != 0) {
            // The card keeps its own layout params (its constraints in the row), resized.
            ViewGroup.LayoutParams rootLp = rootLayout.getLayoutParams();
            rootLp.width = itemWidth;
            rootLp.height = itemHeight;
            rootLayout.setLayoutParams(rootLp);
        }
        // The badge shows only when recommend equals 1 and the bean is not marked
        // mIsFromDefaultSelect.
        if (bean.recommend == 1 && !bean.mIsFromDefaultSelect) {
            //推荐标识按条目尺寸定位
            if (itemHeight != 0) {
                ViewGroup.LayoutParams rcLp = recomend.getLayoutParams();
                // This cast requires the badge's parent to be a ConstraintLayout.
                ConstraintLayout.LayoutParams constraintLp = (ConstraintLayout.LayoutParams) rcLp;
                // The margins scale with the card: 15/160 of its height from the bottom and 5/300
                // of its width from the right. For a 930x496 card, with dp2px(15)=45 and
                // dp2px(5)=15, that gives 46px and 15px.
                int bottom = (itemHeight * DisplayUtil.dp2px(15.0F)) / DisplayUtil.dp2px(160.0F);
                int right = (itemWidth * DisplayUtil.dp2px(5.0F)) / DisplayUtil.dp2px(300.0F);
                constraintLp.width = DisplayUtil.dp2px(45.0F);
                constraintLp.height = DisplayUtil.dp2px(47.0F);
                // Id 0 is the parent, so these two constraints pin the badge to the card's
                // bottom-right corner.
                constraintLp.bottomToBottom = 0;
                constraintLp.rightToRight = 0;
                constraintLp.rightMargin = right;
                constraintLp.bottomMargin = bottom;
                recomend.setLayoutParams(constraintLp);
            }
            recomend.setVisibility(View.VISIBLE);
        }

        vipName.setText(bean.name);
        bindPrice(holder, selected, bean);
        timeCount.setText(bean.description);

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCombo(helper, (QueryUerVipTypeListBeen.ResultDataBean) item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // The cast routes the RecyclerView callback into the BaseViewHolder overload below.
        onBindViewHolder((BaseViewHolder) holder, position, payloads);
    }

    public void onBindViewHolder(BaseViewHolder holder, int position, List payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // An empty payload list means only the base bind runs. A non-empty list carries the
        // Boolean from updateSelection, which is applied to the price block of the item at this
        // position.
        if (!payloads.isEmpty()) {
            bindPrice(holder, (Boolean) payloads.get(0), (QueryUerVipTypeListBeen.ResultDataBean) getData().get(position));
        }
    }

    public void updateSelection(int selPos, boolean selected) {
        // A negative position is clamped to 0, so updateSelection(-1, x) refreshes the first card.
        // The field is updated before the notify call, so later full binds show the same state.
        int curSelected = selPos < 0 ? 0 : selPos;
        this.selected = selected;
        // The Boolean travels as the payload and is read back in onBindViewHolder.
        notifyItemChanged(curSelected, selected);
    }

    private void bindPrice(BaseViewHolder holder, boolean selected, QueryUerVipTypeListBeen.ResultDataBean bean) {
        TextView price = holder.getView(R.id.price);
        TextView firstPriceTip = holder.getView(R.id.first_price_tip);
        RelativeLayout realPriceLayout = holder.getView(R.id.real_price_layout);
        TextView realPrice = holder.getView(R.id.real_price);

        // A discount is shown only while the card is selected. An unselected card and a card
        // without a discount both show the plain price and hide the tip and the original price.
        if (bean.showDiscountPrice) {
            if (selected) {
                price.setText(bean.discountPrice);
                firstPriceTip.setVisibility(View.VISIBLE);
                realPriceLayout.setVisibility(View.VISIBLE);
                // The pay_symbol string formats the original price, which is shown beside the
                // discounted one.
                realPrice.setText(context.getString(R.string.pay_symbol,"" + bean.price));
            } else {
                price.setText("" + bean.price);
                firstPriceTip.setVisibility(View.GONE);
                realPriceLayout.setVisibility(View.GONE);
            }
        } else {
            price.setText("" + bean.price);
            firstPriceTip.setVisibility(View.GONE);
            realPriceLayout.setVisibility(View.GONE);
        }
    }

    public interface OnComboSelectListener {
    }


}
