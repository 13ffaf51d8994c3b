/*
 * Shows a JSONArray of objects as rows, each with an icon, a title and a subtitle, and routes a
 * row's "action" when it is tapped. The RecyclerView override of onBindViewHolder casts the holder
 * and forwards to a typed overload that does the real binding. The item count is the array length,
 * or 0 when the array is null.
 */
package com.cmcc.valrerex.layout.mainfragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.layout.R;
import com.zendarel.uem.amberio.UEMAgent;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeftImgRightTxtAdapter extends RecyclerView.Adapter{

    private Context mContext;

    public class LeftImgRightTxtViewHolder extends RecyclerView.ViewHolder {

        private MGSimpleDraweeView iconIv;

        private TextView titleTv;

        private TextView subtitleTv;


        private LeftImgRightTxtViewHolder(View itemView) {
            super(itemView);
            iconIv = (MGSimpleDraweeView) itemView.findViewById(R.id.iv_icon);
            titleTv = (TextView) itemView.findViewById(R.id.tv_title);
            subtitleTv = (TextView) itemView.findViewById(R.id.tv_subtitle);
        }
    }

    public LeftImgRightTxtAdapter(Context context, JSONArray jsonArray) {
        this.mContext = context;
        // The array is kept by reference. getItemCount and binding read it directly, with no copy
        // made.
        mDataArray = jsonArray;
    }

    @Override
    public LeftImgRightTxtViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_left_img_right_txt_recycleview, parent, false);
        return new LeftImgRightTxtViewHolder(view);
    }

    /**
     * This is an overload, not an override, so RecyclerView reaches it only through the cast in
     * the generic onBindViewHolder.
     */
    public void onBindViewHolder(LeftImgRightTxtViewHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
        JSONObject jsonObject = mDataArray.optJSONObject(position);
        // Entries that are not JSON objects leave the recycled row showing its previous content.
        if (jsonObject == null) {
            return;
        }

        //pic
        String iconJo = ImageUtil.selectImage(jsonObject.optJSONObject("pics"), false);
        // An empty image, title or subtitle is skipped rather than cleared, so a reused row can
        // keep the older value.
        if (!TextUtils.isEmpty(iconJo)) {
            holder.iconIv.setImageURI(iconJo);
        }

        //title/subtitle
        String titleString = jsonObject.optString("title");
        if (!TextUtils.isEmpty(titleString)) {
            holder.titleTv.setText(titleString);
        }
        String subtitleString = jsonObject.optString("subTitle");
        if (!TextUtils.isEmpty(subtitleString)) {
            holder.subtitleTv.setText(subtitleString);
        }

        final JSONObject action = jsonObject.optJSONObject("action");
        // A listener is set on every bound row. Without an action, a tap is only reported to
        // UEMAgent.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                if (action != null) {
                    // The action object is passed as both the action and the extra argument.
                    RouterRule.getInstance().processAction(v.getContext(), action , action);
                }
            }
        });
    }

    private JSONArray mDataArray;

    @Override
    public int getItemCount() {
        return mDataArray == null ? 0 : mDataArray.length();
    }

    @Override
    public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position) {
        UEMAgent.addRecyclerViewClick(holder);
        // The cast holds because onCreateViewHolder always returns a LeftImgRightTxtViewHolder.
        onBindViewHolder((LeftImgRightTxtViewHolder)holder, position);
    }
}
