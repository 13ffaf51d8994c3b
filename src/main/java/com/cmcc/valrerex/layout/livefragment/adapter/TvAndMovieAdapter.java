/*
 * Binds a JSON array of TV and film entries to cards with a cover image, a single-line title and a
 * corner info label whose content depends on the entry's programType. On each bind, the entry's
 * action gets its list position recorded. A tap first hands the whole entry to
 * RouterUtils.setActionPics and then passes the action, with the entry, to the router.
 */
package com.cmcc.valrerex.layout.livefragment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.RouterUtils;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.NormalViewUtil;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.multitypeadapter.SimpleViewHolder;
import com.zendarel.uem.amberio.UEMAgent;

import org.json.JSONArray;
import org.json.JSONObject;

public class TvAndMovieAdapter extends RecyclerView.Adapter {
    private static int ITEM_SPACE = 14;
    private int mViewType=0;
    private Context ctx;
    JSONArray array;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
        onBindViewHolder((SimpleViewHolder) holder, position);
    }

    public TvAndMovieAdapter(Context clx, JSONArray datas,int viewType) {
        this.array = datas;
        this.ctx = clx;
        mViewType = viewType;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the layout params from the
        // item layout without adding the view to the parent yet.
        @SuppressLint("InflateParams") View v = LayoutInflater.from(ctx).inflate(R.layout.item_tv_movie, parent, false);
        return new SimpleViewHolder(v);
    }

    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
        try {

            // Final so the click listener below can read it; a null entry makes the next calls
            // throw, and the catch at the end absorbs that.
            final JSONObject video = array.optJSONObject(position);
            View view = holder.itemView;

            ((TextView) (view.findViewById(R.id.title_text))).setText(video.optString("name"));
            ((TextView) (view.findViewById(R.id.title_text))).setLines(1);
            // The description line is always hidden in this list, and the title is limited to one
            // line.
            view.findViewById(R.id.description_text).setVisibility(View.GONE);

            MGSimpleDraweeView picView = (MGSimpleDraweeView) (view.findViewById(R.id.cover_image));
            TextView infoText = (TextView) (view.findViewById(R.id.info_text));
            // Set back to visible on every bind, because a recycled card may have been made
            // invisible earlier by an entry without a score.
            infoText.setVisibility(View.VISIBLE);
            // OTHER and GKE show the duration, TV_PLAY and VARIETY_SHOW show the updateEP text,
            // and every other type shows a formatted score. For example, a TV_PLAY entry shows its
            // updateEP value in white, while an entry of any other type with an empty score gets
            // an invisible label that still takes up its space.
            if (video.optString("programType").equals("OTHER")||video.optString("programType").equals("GKE")) {
                infoText.setText(video.optString("duration"));
                infoText.setTextColor(Color.WHITE);
            } else if (video.optString("programType").equals("TV_PLAY")) {
                infoText.setText(video.optString("updateEP"));
                infoText.setTextColor(Color.WHITE);
            }else if (video.optString("programType").equals("VARIETY_SHOW")){
                infoText.setText(video.optString("updateEP"));
                infoText.setTextColor(Color.WHITE);
            }
            else{
                String score = video.optString("score");
                if (!TextUtils.isEmpty(score)) {
                    CharSequence text = NormalViewUtil.setRightBtmScore(score);
                    infoText.setText(text);
                    infoText.setTextColor(ApplicationContext.application.getResources().getColor(R.color.white));
                } else {
                    infoText.setVisibility(View.INVISIBLE);
                }
            }

            picView.setImageURI(ImageUtil.selectImage(video.optJSONObject("pics"), true));

            // May be null when the entry has no action; it is passed on as it is to both calls
            // below.
            JSONObject action = video.optJSONObject("action");
            //埋点位置数据
            RouterUtils.setActionClickIndex(action, position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    // Runs on each tap before processAction, so whatever it records from the entry
                    // is in place when routing starts.
                    RouterUtils.setActionPics(video);
                    RouterRule.getInstance().processAction(v.getContext(), action,video);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return array.length();
    }
}
