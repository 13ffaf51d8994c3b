/*
 * Binds a JSON array of star entries to rows that show an avatar image and a name, and sends a tap
 * on a row to the router with that entry's action object. Each row reads its entry by position
 * from the shared array. The click handler notifies the callback before it hands off the action.
 * The item count follows the array length, so the array must be non-null when the list is laid
 * out.
 */
package com.cmcc.valrerex.layout.livefragment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.multitypeadapter.SimpleViewHolder;
import com.zendarel.uem.amberio.UEMAgent;

import org.json.JSONArray;
import org.json.JSONObject;

public class StarAdapter extends RecyclerView.Adapter {
    /**
     * Shared with the caller, so later changes to it show up on the next bind; the click handler
     * also writes into its nested objects.
     */
    JSONArray stars;
    /**
     * Called with true just before a tap is routed, and not called at all when the entry has no
     * action.
     */
    CallBack mCallBack;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
        // Forwards to the typed overload; the cast assumes every holder was created by
        // onCreateViewHolder in this class.
        onBindViewHolder((SimpleViewHolder) holder, position);
    }

    public interface CallBack{
        void success(boolean success);
    }

    public StarAdapter(JSONArray stars,CallBack callBack) {
        this.stars = stars;
        this.mCallBack=callBack;
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = View.inflate(parent.getContext(), R.layout.item_star, null);
        return new SimpleViewHolder(item);

    }

    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
        try {
            // optJSONObject returns null for an out-of-range or non-object entry; the failure that
            // follows on the next line is caught below, and the row keeps what it showed before.
            JSONObject star = stars.optJSONObject(position);
            View itemView = holder.itemView;
            String img = star.optString("img");
            MGSimpleDraweeView imageView = (MGSimpleDraweeView) (itemView.findViewById(R.id.avatar_image));
            imageView.setImageURI(img);

            TextView nameText= (TextView) (itemView.findViewById(R.id.name_text));
            nameText.setText(star.optString("name"));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    try {
                        JSONObject action = star.optJSONObject("action");
                        JSONObject params = action != null ? action.optJSONObject("params") : null;
                        JSONObject extra = params != null ? params.optJSONObject("extra") : null;
                        // When action.params.extra is present, the star's name is written into it
                        // before routing, so the routed action carries it.
                        if (extra != null) {
                            extra.put("name", star.optString("name"));
                        }

                        // An entry without an action does nothing on tap, and the callback is not
                        // called either.
                        if (action != null) {
                            mCallBack.success(true);
                            RouterRule.getInstance().processAction(v.getContext(), action,star);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return stars.length();
    }

}
