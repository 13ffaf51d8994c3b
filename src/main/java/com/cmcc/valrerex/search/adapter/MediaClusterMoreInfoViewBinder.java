/*
 * Binds one DataBean into a single tile of a three-column grid. The tile shows a poster, the name
 * and an optional episode or score label, and its padding depends on its column. Because holders
 * are recycled, every branch writes each view, so no value is left over from an earlier item. A
 * tap forwards the item's action to RouterRule using the Context taken from the holder.
 */
package com.cmcc.valrerex.search.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.message.GlobalParam;
import com.cmcc.valrerex.foundation.network.bean.DataBean;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.zendarel.uem.amberio.UEMAgent;

import me.drakeet.multitype.ItemViewBinder;

public class MediaClusterMoreInfoViewBinder extends ItemViewBinder<DataBean, MediaClusterMoreInfoViewBinder.ViewHolder>{

    public static String keyWord;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_media_cluster_info, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final DataBean item) {

        // The poster source is h5pics only for mediaSource "9000001" with non-null h5pics, and
        // pics otherwise. In both cases the high-resolution URL is tried first and the
        // low-resolution one is the fallback, and the result stays "" when no set exists.
        String picUrl = "";
        if ("9000001".equals(item.mediaSource) && item.h5pics!= null) {
            picUrl = item.h5pics.highResolutionV;
            if (TextUtils.isEmpty(picUrl)) {
                picUrl = item.h5pics.lowResolutionV;
            }
        }
        else if (item.pics != null) {
            picUrl = item.pics.highResolutionV;
            if (TextUtils.isEmpty(picUrl)) {
                picUrl = item.pics.lowResolutionV;
            }
        }
        if (!TextUtils.isEmpty(picUrl)) {
            holder.imgMgSd.setImageURI(picUrl);
        }
        else {
            // Clearing the controller drops the image a recycled holder may still show.
            holder.imgMgSd.setController(null);
        }
        holder.titleTxt.setText(item.name);
        // Columns are taken from the adapter position, for example 0, 3 → left 10dp, 4 → 5dp on
        // both sides, and 5 → right 10dp. NO_POSITION (-1) gives -1 % 3 == -1 in Java, so it lands
        // in the right-padding branch.
        if (holder.getAdapterPosition() % 3 == 0) {
            holder.itemView.setPadding(UiUtil.dp2px(10), 0, 0, 0);
        }
        else if (holder.getAdapterPosition() % 3 == 1) {
            holder.itemView.setPadding(UiUtil.dp2px(5), 0, UiUtil.dp2px(5), 0);
        }
        else {
            holder.itemView.setPadding(0, 0, UiUtil.dp2px(10), 0);
        }

        // Index 1 of PROGRAM_TYPE_NAME_PRO pairs with updateEP and index 0 pairs with score. A
        // label is shown only if its matching field is non-empty.
        if (GlobalParam.PROGRAM_TYPE_NAME_PRO[1].equals(item.programType) && !TextUtils.isEmpty(item.updateEP)) {
            holder.lengthTxt.setText(item.updateEP);
            holder.lengthTxt.setVisibility(View.VISIBLE);
        }
        else if (GlobalParam.PROGRAM_TYPE_NAME_PRO[0].equals(item.programType) && !TextUtils.isEmpty(item.score)){
            holder.lengthTxt.setText(item.score);
            holder.lengthTxt.setVisibility(View.VISIBLE);
        }
        else {
            // The text is cleared as well as hidden, so a recycled view keeps no stale label.
            holder.lengthTxt.setText("");
            holder.lengthTxt.setVisibility(View.GONE);
        }

        // A new listener on each bind captures the current item, which replaces the one from an
        // earlier binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                RouterRule.getInstance().processAction(holder.context,item.action);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        Context context;

        @BindView(R.id.imgMgSd)
        MGSimpleDraweeView imgMgSd;

        @BindView(R.id.titleTxt)
        TextView titleTxt;

        @BindView(R.id.lengthTxt)
        TextView lengthTxt;

        ViewHolder(View itemView) {
            super(itemView);
            // The Context is kept for the router call made in the click handler.
            context = itemView.getContext();
            ButterKnife.bind(this, itemView);
        }
    }

}
