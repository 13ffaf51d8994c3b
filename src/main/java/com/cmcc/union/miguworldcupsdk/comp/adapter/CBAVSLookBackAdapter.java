/*
 * Binds one row per JSON section of a match look-back list, showing the section title and the home
 * and visiting scores. onCreateViewHolder inflates the row. HorizontalViewHolder records each
 * score view's layout text colours. onBindHoder resets both score colours to those defaults before
 * deciding whether the total-score row gets its highlight colours, so a recycled row does not keep
 * an earlier highlight. A missing score or the value "-1" is shown as a dash.
 */
package com.cmcc.union.miguworldcupsdk.comp.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chinamobile.common.tools.StringUtils;
import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.union.miguworldcupsdk.R;

import org.json.JSONObject;

public class CBAVSLookBackAdapter extends BaseRecyclerAdapter<JSONObject> {

    private JSONObject section;
    private String location;
    private String mgdbId;
    private int mHeight;
    private int mPadding;
    private int mPeriod;
    private int mWidth;

    public CBAVSLookBackAdapter(Context context) {
        super(context);
    }

    /**
     * Any exception thrown while binding, including a failed cast of the holder, is printed and
     * leaves the row partly bound instead of reaching the list.
     */
    @Override
    public void onBindHoder(final RecyclerView.ViewHolder holder, final JSONObject section, final int position) {
        if (holder != null && section != null) {

            try {
                HorizontalViewHolder viewHolder = (HorizontalViewHolder) holder;
                // Colours are reset first because holders are recycled; otherwise a row that last
                // showed the total-score section would keep its highlight colours.
                viewHolder.tvTeam1Score.setTextColor(viewHolder.team1DefaultColors);
                viewHolder.tvTeam2Score.setTextColor(viewHolder.team2DefaultColors);
                if (section.optString("title") != null) {
                    viewHolder.tvPitchNum.setText(section.optString("title"));
                }
                // A score counts as present only when it is non-empty and not "-1". For example,
                // HomeScore "-1" shows "-" while "0" shows "0". optString returns an empty string
                // for a missing key, so a missing key also shows "-".
                if (StringUtils.isNotEmpty(section.optString("HomeScore")) && !"-1".equals(section.optString("HomeScore"))) {
                    // The highlight applies only when the title equals the localized total-score
                    // string. It is applied in both branches, so a total row with no score still
                    // shows a coloured dash.
                    if (StringUtils.isNotEmpty(section.optString("title")) && ApplicationContext.application.getString(R.string.wdcup_total_score).equals(section.optString("title"))) {
                        viewHolder.tvTeam1Score.setTextColor(context.getResources().getColor(R.color.color_FF5A36));
                    }
                    viewHolder.tvTeam1Score.setText(section.optString("HomeScore"));
                } else {
                    if (StringUtils.isNotEmpty(section.optString("title")) && ApplicationContext.application.getString(R.string.wdcup_total_score).equals(section.optString("title"))) {
                        viewHolder.tvTeam1Score.setTextColor(context.getResources().getColor(R.color.color_FF5A36));
                    }
                    viewHolder.tvTeam1Score.setText("-");
                }
                // The visiting score follows the same rule as the home score, with its own
                // highlight colour.
                if (StringUtils.isNotEmpty(section.optString("VisitingScore")) && !"-1".equals(section.optString("VisitingScore"))) {
                    if (StringUtils.isNotEmpty(section.optString("title")) && ApplicationContext.application.getString(R.string.wdcup_total_score).equals(section.optString("title"))) {
                        viewHolder.tvTeam2Score.setTextColor(context.getResources().getColor(R.color.c_0AACFF));
                    }
                    viewHolder.tvTeam2Score.setText(section.optString("VisitingScore"));
                } else {
                    if (StringUtils.isNotEmpty(section.optString("title")) && ApplicationContext.application.getString(R.string.wdcup_total_score).equals(section.optString("title"))) {
                        viewHolder.tvTeam2Score.setTextColor(context.getResources().getColor(R.color.c_0AACFF));
                    }
                    viewHolder.tvTeam2Score.setText("-");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cba_back, parent, false);
        return new HorizontalViewHolder(view);
    }

    public class HorizontalViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        private TextView tvPitchNum;
        private TextView tvTeam1Score;
        private TextView tvTeam2Score;
        private ColorStateList team1DefaultColors;
        private ColorStateList team2DefaultColors;

        public HorizontalViewHolder(final View view) {
            super(view);
            tvPitchNum = (TextView) obtainView(R.id.tv_pitch_num);
            tvTeam1Score = (TextView) obtainView(R.id.tv_team1_socre);
            tvTeam2Score = (TextView) obtainView(R.id.tv_team2_socre);
            // These colours are captured once, when the holder is created, and are the defaults
            // that every bind restores.
            team1DefaultColors = tvTeam1Score.getTextColors();
            team2DefaultColors = tvTeam2Score.getTextColors();
            bindChildClick(view);
        }
    }


}
