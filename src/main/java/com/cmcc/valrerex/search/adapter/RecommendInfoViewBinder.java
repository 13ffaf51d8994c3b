/*
 * Shows suggested search terms as tappable chips, laid out in up to two horizontally scrolling
 * rows. Each bind rebuilds both rows: it creates one TextView per array entry, measures it, places
 * it by a balancing rule, then scrolls back to the start. Tapping a chip stores the current sid,
 * records the tap with its one-based position and the shared static pId, and asks the host
 * SearchActivity to search for the chip text. The click path casts the row's context to
 * SearchActivity.
 */
package com.cmcc.valrerex.search.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.search.SearchActivity;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.HashMap;

import me.drakeet.multitype.ItemViewBinder;

import org.json.JSONArray;

public class RecommendInfoViewBinder extends ItemViewBinder<JSONArray, RecommendInfoViewBinder.ViewHolder> {

    /**
     * Static, so one value is shared by every instance. It is read when a chip is tapped, not when
     * the row is bound.
     */
    public static String pId = "";

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_recommond_info, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder viewHolder, @NonNull final JSONArray recommendInfo) {
        try {
            // maxWidth limits only the first row, and only while the second row is still empty.
            int maxWidth = viewHolder.context.getResources().getDisplayMetrics().widthPixels - UiUtil.dp2px(32);
            int firstRowLength = 0;
            int secondRowLength = 0;
            // Clearing both rows and hiding the second resets a recycled holder, which would
            // otherwise keep the chips from its previous bind.
            viewHolder.firstRow.removeAllViews();
            viewHolder.secondRow.removeAllViews();
            viewHolder.secondRow.setVisibility(View.GONE);

            if (recommendInfo.length() > 0) {

                for (int i = 0; i < recommendInfo.length(); i++) {
                    final TextView tv = new TextView(viewHolder.context);
                    LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tvParams.setMargins(0, UiUtil.dp2px(5), UiUtil.dp2px(10), 0);
                    tv.setLayoutParams(tvParams);
                    tv.setText(recommendInfo.optString(i));
                    tv.setPadding(UiUtil.dp2px(12), UiUtil.dp2px(4), UiUtil.dp2px(12), UiUtil.dp2px(4));
                    tv.setBackgroundResource(R.drawable.background_recommend_text_foryout);
                    tv.setTextSize(12);
                    // The index stored as the tag is read back on click and made one-based, so the
                    // third chip reports 3.
                    tv.setTag(i);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UEMAgent.onClick(v);
                            int i = (int) tv.getTag();
                            i = i + 1;
                            // The sid is saved before setSearchAmberData runs, using the value
                            // Amber holds at the moment of the tap.
                            SharedPreferencesHelper.getInstance(ApplicationContext.application).setValue("sid", Amber.getInstance().getSid());
                            Amber.getInstance().setSearchAmberData(tv.getText().toString(),
                                    "6", String.valueOf(i), pId, viewHolder.itemView.getContext());
                            HashMap<String, String> trialMaps = new HashMap<String, String>();
                            // The same scene value 6 goes to the tracking call above and, through
                            // trialMaps, to setSearchText.
                            trialMaps.put("searchScene", "6");
                            ((SearchActivity) (viewHolder.itemView.getContext())).setSearchText(tv.getText().toString(), "1", "1", trialMaps);
                        }
                    });
                    // UNSPECIFIED measuring gives the chip's natural size including padding but
                    // not margins, so the 10dp right margin is added to each row's running length
                    // separately.
                    tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    tv.getMeasuredHeight(); //获取自定义标签的高（含padding）
                    int tvWidth = tv.getMeasuredWidth(); //获取自定义标签的宽（含padding）
                    // Chips fill the first row until one would reach maxWidth; after that each
                    // chip goes to the shorter row, or to the first row on a tie. Example with
                    // maxWidth 1000 and 10dp = 30 px: widths 400 and 400 bring the first row to
                    // 860, then 300 goes to the second row (330), and 100 also goes there (460),
                    // since the first branch is no longer taken.
                    if (secondRowLength == 0 && (tvWidth + firstRowLength) < maxWidth) {
                        viewHolder.firstRow.addView(tv);
                        firstRowLength = firstRowLength + tvWidth + UiUtil.dp2px(10);
                    } else {
                        if (secondRowLength < firstRowLength) {
                            viewHolder.secondRow.addView(tv);
                            viewHolder.secondRow.setVisibility(View.VISIBLE);
                            secondRowLength = secondRowLength + tvWidth + UiUtil.dp2px(10);
                        } else {
                            viewHolder.firstRow.addView(tv);
                            firstRowLength = firstRowLength + tvWidth + UiUtil.dp2px(10);
                        }
                    }
                }
            }
            // Resets the horizontal scroll so a recycled row does not open partway along its
            // chips.
            viewHolder.scrollView.scrollTo(0, 0);

        } catch (Exception e) {
            LogUtil.e("为你推荐ViewBinder抛出异常");
        }
    }

    /**
     * context comes from the inflated root, so every chip created in onBindViewHolder uses the
     * row's own context.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recommend_scrollview)
        HorizontalScrollView scrollView;
        @BindView(R.id.recommend_first_row)
        LinearLayout firstRow;
        @BindView(R.id.recommend_second_row)
        LinearLayout secondRow;
        Context context;

        public ViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            ButterKnife.bind(this, itemView);
        }
    }

}
