/*
 * Binds live-program entries with a thumbnail, an optional tip badge and a selected marker. Taps
 * on an item do not change the bean; they report the position and the requested new selection to
 * WCLiveClickListener, which must update the data and refresh the list.
 */
package com.cmcc.union.miguworldcupsdk.widget.dialog.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.comp.bean.LiveItemBean;
import com.zendarel.uem.amberio.UEMAgent;

public class WCLivePorgrammSelectorAdapter extends BaseRecyclerAdapter<LiveItemBean.DataBean> {
    private WCLiveClickListener cls;

    public WCLivePorgrammSelectorAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row size comes only from the params set two lines
        // below.
        View view = LayoutInflater.from(context).inflate(R.layout.item_wc_live_programm_selector_view, null, false);
        // The row height follows the device width; at 1080 px it is 1080/5+20 = 236 px.
        int itemHeight = DeviceUtil.getDeviceWidth() / 5 + 20;
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        return new WCLivePorgrammSelectorViewHolder(view);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, final LiveItemBean.DataBean dataBean, final int position) {
        if (holder == null || dataBean == null)
            return;
        WCLivePorgrammSelectorViewHolder viewHolder = (WCLivePorgrammSelectorViewHolder) holder;
        // The thumbnail is loaded only when the image map holds a "lowResolutionH" entry.
        if(dataBean.getImage() != null && dataBean.getImage().get("lowResolutionH") != null) {
            viewHolder.msd_live_pro_img.setImageURI(dataBean.getImage().get("lowResolutionH").getAsString());
        }
        LiveItemBean.DataBean.Tip tip = dataBean.getTip();
        // A tip shows its message on a background chosen from the tip code; without a tip the
        // whole expense layout is hidden.
        if (null != tip) {
            viewHolder.mExpense.setText(tip.getMsg());
            viewHolder.mExpense.setBackground(UiUtil.setTipBg(tip.getCode()));
            viewHolder.layout_expense.setVisibility(View.VISIBLE);
        } else {
            viewHolder.layout_expense.setVisibility(View. GONE);
        }
        // INVISIBLE rather than GONE keeps the marker's space, so rows line up whether or not they
        // are selected.
        viewHolder.tv_select_this_porgramm.setVisibility(dataBean.isSelect() ? View.VISIBLE : View.INVISIBLE);
        viewHolder.ll_container_can_click.setOnClickListener(v -> {
            UEMAgent.onClick(v);
            if(null != cls) {
                // Passes the inverted flag, the state the user is asking for; a tap on a selected
                // item asks for deselection.
                cls.onWCLiveItemClick(position, !dataBean.isSelect());
            }
        });
    }

    /**
     * Child views are looked up once per holder, after the base constructor has stored the item
     * view.
     */
    class WCLivePorgrammSelectorViewHolder extends BaseRecyclerAdapter<LiveItemBean.DataBean>.BaseViewHolder {
        MGSimpleDraweeView msd_live_pro_img = (MGSimpleDraweeView) obtainView(R.id.msd_live_pro_img);
        TextView tv_select_this_porgramm = (TextView) obtainView(R.id.tv_select_this_porgramm);
        LinearLayout ll_container_can_click = (LinearLayout) obtainView(R.id.ll_container_can_click);
        TextView mExpense = (TextView) obtainView(R.id.tv_expense);
        LinearLayout layout_expense = (LinearLayout) obtainView(R.id.layout_expense);

        public WCLivePorgrammSelectorViewHolder(View itemView) {
            super(itemView);
            bindChildClick(itemView);
        }
    }

    public interface WCLiveClickListener {
        void onWCLiveItemClick(int position, boolean isChecked);
    }

    public void setCls(WCLiveClickListener cls) {
        this.cls = cls;
    }
}
