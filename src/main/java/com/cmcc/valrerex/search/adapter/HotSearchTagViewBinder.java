/*
 * Binds a HotSearchResponse into a horizontal strip of radio-button tabs, one per tag in
 * temp_hotwords, with thin grey dividers between them. The static flag holds the index of the
 * selected tab. The constructor resets it to 0, the build loop reads it to pre-check a button, and
 * a user pick updates it. On a pick, the chosen tag's hotwordList goes to the
 * LabelItemClickListener so the caller can refresh its word list. A null or empty tag list clears
 * and hides the strip.
 */
package com.cmcc.valrerex.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.search.bean.HotSearchTagBean;
import com.cmcc.valrerex.search.bean.HotWordBean;
import com.cmcc.valrerex.search.response.HotSearchResponse;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class HotSearchTagViewBinder extends ItemViewBinder<HotSearchResponse, HotSearchTagViewBinder.ViewHolder> {

    private LabelItemClickListener labelItemClickListener;
    /**
     * Index of the selected tab, shared by every instance because it is static. Button ids equal
     * list indices, so this value is also the checked id.
     */
    public static int flag = 0;

    public interface LabelItemClickListener {
        void outerRefreshData(List<HotWordBean> hotWordBeanList);
    }

    public HotSearchTagViewBinder(LabelItemClickListener labelItemClickListener) {
        this.labelItemClickListener = labelItemClickListener;
        flag = 0;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_hot_search_tag, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HotSearchResponse hotSearchResponse) {
        final List<HotSearchTagBean> hotSearchTagBeanList = hotSearchResponse.temp_hotwords;
        if (hotSearchTagBeanList != null && hotSearchTagBeanList.size() > 0) {
            // A recycled holder may still hold tabs from an earlier bind, so they are removed
            // before the rebuild.
            holder.viewStubHorizontal.removeAllViews();
            holder.viewStubHorizontal.setVisibility(View.VISIBLE);
            // The listener is detached before the build, so checking the saved button below does
            // not report a pick. It is attached again after the loop.
            holder.viewStubHorizontal.setOnCheckedChangeListener(null);
            holder.viewStubHorizontal.clearCheck();
            for (int i = 0; i < hotSearchTagBeanList.size(); i++) {
                // A divider 1dp wide and 15dp tall goes before every tab except the first. For
                // example, 3 tags add 3 buttons and 2 dividers, 5 children in all.
                if (i != 0) {
                    View view = new View(holder.context);
                    RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(UiUtil.dp2px(1.0F), UiUtil.dp2px(15.0F));
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    view.setLayoutParams(lp);
                    view.setBackgroundColor(Color.parseColor("#E3E3E3"));
                    holder.viewStubHorizontal.addView(view);
                }
                HotSearchTagBean hotSearchTagBean = hotSearchTagBeanList.get(i);
                RadioButton radioButton = (RadioButton) LayoutInflater.from(holder.context).inflate(R.layout.layout_hot_search_tag_button, null);
                radioButton.setText(hotSearchTagBean.type);
                // The id is the list index, which the listener uses directly to index
                // hotSearchTagBeanList.
                radioButton.setId(i);
                holder.viewStubHorizontal.addView(radioButton);
                // Pre-checks the tab saved in flag. If flag is past the end of this list, no tab
                // is checked.
                if (i == flag) {
                    radioButton.setChecked(true);
                }
            }
            holder.viewStubHorizontal.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    UEMAgent.onCheckedChanged(this , group , checkedId);
                    // Saving checkedId lets the same tab be checked again when the row is rebound.
                    flag = checkedId;
                    labelItemClickListener.outerRefreshData(hotSearchTagBeanList.get(checkedId).hotwordList);
                }
            });
            // Scrolls back to the start only when the first tab is selected. Otherwise the current
            // scroll position is kept.
            if (flag == 0) {
                holder.hotTipScrollView.scrollTo(0, 0);
            }
        } else {
            holder.viewStubHorizontal.removeAllViews();
            holder.viewStubHorizontal.setVisibility(View.GONE);
            holder.viewStubHorizontal.setOnCheckedChangeListener(null);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.viewStubHorizontal)
        RadioGroup viewStubHorizontal;
        @BindView(R.id.hotTipScrollView)
        HorizontalScrollView hotTipScrollView;
        /**
         * Context of the item view, used to create the dividers and inflate the buttons.
         */
        Context context;

        public ViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            ButterKnife.bind(this, itemView);
        }
    }
}
