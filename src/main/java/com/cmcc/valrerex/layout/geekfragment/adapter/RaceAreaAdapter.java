/*
 * Shows competition-area tiles from a JSON array; each position's object supplies an image chosen
 * from its pics, a name and an optional action. Tapping a tile turns the action into an
 * ActionBean, stamps it with a one-based index and hands it to the router. The generic
 * onBindViewHolder casts the holder and delegates to the typed overload. The item count follows
 * the array length.
 */
package com.cmcc.valrerex.layout.geekfragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.layout.R;
import com.google.gson.Gson;
import com.zendarel.uem.amberio.UEMAgent;

import org.json.JSONArray;
import org.json.JSONObject;

public class RaceAreaAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private JSONArray mDataArray;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
        // The cast holds because onCreateViewHolder only builds RaceAreaHolder.
        onBindViewHolder((RaceAreaHolder) holder, position);
    }

    public RaceAreaAdapter(Context context, JSONArray jsonArray) {
        mContext = context;
        mDataArray = jsonArray;
    }

    @Override
    public RaceAreaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so RecyclerView adds the view itself
        // while the layout's params still apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recyclerview_race_area, parent, false);
        return new RaceAreaHolder(view);
    }

    public void onBindViewHolder(RaceAreaHolder holder, final int position) {
        UEMAgent.addRecyclerViewClick(holder);

        JSONObject object = mDataArray.optJSONObject(position);
        // A non-object entry returns early, leaving the holder's earlier image, text and click
        // listener.
        if (object == null) {
            return;
        }
        String url = ImageUtil.selectImage(object.optJSONObject("pics"), false);
        // An empty URL skips setImageURI, keeping any earlier image.
        if (!TextUtils.isEmpty(url)) {
            holder.areaIv.setImageURI(url);
        }

        String name = object.optString("name");
        if (!TextUtils.isEmpty(name)) {

            holder.areaTv.setText(name);
        }

        // Final so the click listener can capture it; with a null action a tap is only reported to
        // UEMAgent.
        final JSONObject action = object.optJSONObject("action");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                //运营位跳转
                if (action != null) {
                    try {
                        Gson gson = new Gson();
                        ActionBean bean = gson.fromJson(action.toString(), ActionBean.class);
                        // position is zero-based, so the third tile (position 2) is sent as index
                        // 3.
                        bean.params.index = position + 1;

                        RouterRule.getInstance().processAction(v.getContext(), bean, action);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array yields zero rows instead of a crash.
        return mDataArray == null ? 0 : mDataArray.length();
    }


    class RaceAreaHolder extends RecyclerView.ViewHolder {

        private MGSimpleDraweeView areaIv;
        private TextView areaTv;

        private RaceAreaHolder(View itemView) {
            super(itemView);
            areaTv = (TextView) itemView.findViewById(R.id.tv_area);
            areaIv = (MGSimpleDraweeView) itemView.findViewById(R.id.iv_area);
        }
    }
}
