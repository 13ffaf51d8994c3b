/*
 * Lists the "name" of at most the first two entries of a JSONArray as clickable titles. A tap on a
 * title routes that entry's "action" through RouterRule. The generic onBindViewHolder casts the
 * holder and forwards to a typed overload, which binds the text and the listener.
 */
package com.cmcc.valrerex.layout.mainfragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.layout.R;
import com.zendarel.uem.amberio.UEMAgent;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocalRSAdapter extends RecyclerView.Adapter{
    private Context mContext;
    private JSONArray mJSONArray;
    class MyHolder extends RecyclerView.ViewHolder{
        private TextView titleTv;

        MyHolder(View itemView) {
            super(itemView);

            titleTv = (TextView)itemView.findViewById(R.id.tx_title);
        }
    }

    public LocalRSAdapter(Context context, JSONArray jsonArray) {
        this.mContext = context;
        mJSONArray = jsonArray;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
        onBindViewHolder((MyHolder) holder, position);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_local_rmd_dapter, parent, false);

        return new MyHolder( view);
    }

    public void onBindViewHolder(final MyHolder holder,  int position) {
        UEMAgent.addRecyclerViewClick(holder);
        // Entries that are not JSON objects are skipped without touching the holder.
        if (holder == null || mJSONArray.optJSONObject(position) == null) {
            return;
        }
        JSONObject json = mJSONArray.optJSONObject(position);

        //title
        String titleString = json.optString("name");
        if (!TextUtils.isEmpty(titleString)) {
            holder.titleTv.setText(titleString);
        }

        //action
        final JSONObject action = json.optJSONObject("action");
        // The listener is cleared when there is no action, so a recycled title cannot fire the
        // route of the item it showed before.
        if (action != null) {
            holder.titleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    // Routing uses the adapter's stored context, not the clicked view's context.
                    RouterRule.getInstance().processAction(mContext, action);
                }
            });
        } else {
            holder.titleTv.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        if (mJSONArray == null) {
            return 0;
        }
        // The count is capped at two. A five-entry array shows 2 rows, a one-entry array shows 1,
        // and a null array shows 0.
        return mJSONArray.length() <= 2 ? mJSONArray.length() : 2;
    }
}
