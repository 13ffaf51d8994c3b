/*
 * Binds membership type cards. Each card's width follows the screen, and its height keeps a
 * 165:325 ratio to that width. A card shows the name, price, description and a recommend mark. A
 * debounced tap on the card passes its bean to the listener set through setOnVipClickListener.
 * convert casts each data item to the response bean and calls bindVipMember.
 */
package cn.telvebex.gamehall.ui.adapter.vipadapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.model.bean.rsp.vip.QueryUerVipTypeListBeen;
import cn.telvebex.gamehall.model.listener.NoDoubleNetClickListener;
import cn.telvebex.gamehall.util.DisplayUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 会员类型列表adapter
 */
public class VipMemberLongLagAdapter extends BaseQuickAdapter {

    private OnVipMemberClickListener listener;
    private int                      itemWidth;
    private int                      itemHeight;
    private Context                  context;


    public VipMemberLongLagAdapter(Context context) {
        super(R.layout.item_vip_member_longlag_layout);
        int padding = DisplayUtil.dp2px(50.0F);
        itemWidth = DisplayUtil.getScreenWidth() - padding;
        // The width is the screen width minus 50dp, and the height is 165/325 of the width,
        // truncated. If dp2px gives 150, 495 and 975 on a 1080px screen, the card is 930 wide and
        // 495 * 930 / 975 = 472 tall.
        itemHeight = (DisplayUtil.dp2px(165.0F) * itemWidth) / DisplayUtil.dp2px(325.0F);
        this.context = context;
    }

    public void setOnVipClickListener(OnVipMemberClickListener mListener) {
        this.listener = mListener;
    }


    protected void bindVipMember(BaseViewHolder holder, final QueryUerVipTypeListBeen.ResultDataBean bean) {
        ConstraintLayout rootLayout = holder.getView(R.id.root_layout);
        if (itemWidth != 0 && itemHeight != 0) {
            // Fresh params replace the root's params on every bind, which discards any margins or
            // constraints from the layout file.
            rootLayout.setLayoutParams(new ConstraintLayout.LayoutParams(itemWidth, itemHeight));
        }
        ImageView     signImg  = holder.getView(R.id.record_sign);
        TextView        vipName  = holder.getView(R.id.vip_name);
        TextView        priceTv  = holder.getView(R.id.price);
        TextView        vipContent  = holder.getView(R.id.vip_content);

        String name = !TextUtils.isEmpty(bean.name) ? bean.name : "";
        vipName.setText(name);
        // The background is set again on each bind.
        rootLayout.setBackgroundResource(R.drawable.vip_member_longlag_bg);

        // The mark follows the same rule as the combo card badge: recommend equals 1 and the bean
        // is not marked mIsFromDefaultSelect.
        signImg.setVisibility(bean.recommend == 1 && !bean.mIsFromDefaultSelect ? View.VISIBLE : View.GONE);


        // Concatenating with an empty string turns the price into text, whatever its field type.
        priceTv.setText("" + (bean.price));
        // A null or empty description becomes blank text, so a reused card never shows the
        // previous item's text.
        vipContent.setText(!TextUtils.isEmpty(bean.description) ? bean.description : "");


        // The listener field is read only when the click happens, so it can be set after the cards
        // are bound.
        rootLayout.setOnClickListener(new NoDoubleNetClickListener(context) {
            @Override
            public void onNoDoubleClick(View v) {
                if (listener != null) {
                    listener.onVipMemberClick(bean);
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast assumes every data item is a QueryUerVipTypeListBeen.ResultDataBean; any other
        // type throws ClassCastException.
        bindVipMember(helper, (QueryUerVipTypeListBeen.ResultDataBean) item);
    }

    public interface OnVipMemberClickListener {
        void onVipMemberClick(QueryUerVipTypeListBeen.ResultDataBean comboBean);
    }


}
