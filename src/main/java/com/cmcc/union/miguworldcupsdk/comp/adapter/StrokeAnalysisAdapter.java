/*
 * Shows match statistics comparing two teams, one row per entry of a JSONArray. Each row shows the
 * stat name and both values, with a percent sign when isRate is set. Two progress bars share a
 * maximum equal to the sum of the values, so each shows its team's share, and colors mark the
 * larger value. The untyped onBindViewHolder registers the holder with UEMAgent and passes it to
 * the typed overload.
 */
package com.cmcc.union.miguworldcupsdk.comp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.cmcc.union.miguworldcupsdk.R;
import com.zendarel.uem.amberio.UEMAgent;

import org.json.JSONArray;
import org.json.JSONObject;

public class StrokeAnalysisAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private JSONArray mDataArray;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
        // The cast relies on onCreateViewHolder always producing a StrokeAnalysisHolder.
        onBindViewHolder((StrokeAnalysisAdapter.StrokeAnalysisHolder) holder, position);
    }

    public StrokeAnalysisAdapter(Context context, JSONArray jsonArray) {
        mContext = context;
        mDataArray = jsonArray;
    }

    public void onBindViewHolder(StrokeAnalysisAdapter.StrokeAnalysisHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
        // A missing or non-object entry leaves the row unbound, so a recycled row keeps its
        // previous stats.
        JSONObject jsonObject = mDataArray.optJSONObject(position);
        if (jsonObject == null) {
            return;
        }

        // The opt getters return false or 0 for missing keys, so an entry with no values shows 0
        // against 0.
        boolean isPercentage = jsonObject.optBoolean("isRate");
        int team1Data = jsonObject.optInt("teamA");
        int team2Data = jsonObject.optInt("teamB");
        if (jsonObject.optString("name") != null) {
            holder.titleTv.setText(jsonObject.optString("name"));
        }
        // The values are whole numbers; with isRate true, 45 shows as "45%".
        holder.team1DataTv.setText(isPercentage ? team1Data + "%" : team1Data + "");
        holder.team2DataTv.setText(isPercentage ? team2Data + "%" : team2Data + "");

        int color1 = 0;
        int color2 = 0;
        // The leading team gets its own color (red for team A, blue for team B) and the trailing
        // team's bar goes dark gray; on a tie both bars keep their team colors. For 60 to 40, bar
        // one is red and bar two dark gray.
        if (team1Data > team2Data) {
            color1 = getColor(R.color.color_stroke_progress_red);
            color2 = getColor(R.color.color_stroke_progress_dark_gray);
        } else if (team1Data < team2Data) {
            color1 = getColor(R.color.color_stroke_progress_dark_gray);
            color2 = getColor(R.color.color_stroke_progress_blue);
        } else {
            color1 = getColor(R.color.color_stroke_progress_red);
            color2 = getColor(R.color.color_stroke_progress_blue);
        }
        // Both bars use the sum as their maximum, so 60 and 40 give a max of 100 with bars at 60
        // and 40, each showing that team's share.
        holder.progressBar1.setMax(team1Data + team2Data);
        holder.progressBar1.setProgress(team1Data);
        holder.progressBar1.setProgressColor(color1);
        holder.progressBar2.setMax(team1Data + team2Data);
        holder.progressBar2.setProgress(team2Data);
        holder.progressBar2.setProgressColor(color2);
    }

    @Override
    public StrokeAnalysisAdapter.StrokeAnalysisHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recyclerview_stroke_analysis, parent, false);
        return new StrokeAnalysisAdapter.StrokeAnalysisHolder(view);
    }

    @Override
    public int getItemCount() {
        return mDataArray == null ? 0 : mDataArray.length();
    }

    /**
     * Caches the title, both value labels and both bars for one statistic row.
     */
    class StrokeAnalysisHolder extends RecyclerView.ViewHolder {
        private TextView titleTv;
        private TextView team1DataTv;
        private TextView team2DataTv;
        private RoundCornerProgressBar progressBar1;
        private RoundCornerProgressBar progressBar2;

        private StrokeAnalysisHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.tv_title);
            team1DataTv = (TextView) itemView.findViewById(R.id.tv_team1_data);
            team2DataTv = (TextView) itemView.findViewById(R.id.tv_team2_data);
            progressBar1 = (RoundCornerProgressBar) itemView.findViewById(R.id.progress1);
            progressBar2 = (RoundCornerProgressBar) itemView.findViewById(R.id.progress2);
        }
    }

    /**
     * Resolves a color resource through the adapter's context.
     */
    private int getColor(int resId){
        return mContext.getResources().getColor(resId);
    }
}
