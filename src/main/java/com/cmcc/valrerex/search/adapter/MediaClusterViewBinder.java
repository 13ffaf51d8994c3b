/*
 * Renders a search result cluster as a card. The header holds the cluster name with its result
 * count, and below it up to six tiles are spread over two rows of three. Each tile is inflated by
 * hand from item_media_cluster_info and sized to a third of the usable width. When a sixth asset
 * exists, a "look more" link appears. That link loads route parameters for SearchMoreActivity,
 * including the static keyWord read at click time, and then opens the SEARCH_MORE page.
 */
package com.cmcc.valrerex.search.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.application.MGApplication;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.message.GlobalParam;
import com.cmcc.valrerex.foundation.network.bean.DataBean;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.search.bean.ClusterListBean;
import com.zendarel.uem.amberio.UEMAgent;

import me.drakeet.multitype.ItemViewBinder;

public class MediaClusterViewBinder extends ItemViewBinder<ClusterListBean.MediaCluster, MediaClusterViewBinder.ViewHolder>{

    /**
     * Because the field is static, its value is shared by every instance and is read only when the
     * "more" link is clicked.
     */
    public static String keyWord;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_media_cluster, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final ClusterListBean.MediaCluster item) {
        // Any exception during binding is logged and the card stays partly filled.
        try {
            holder.titleTxt.setText(item.clusterName+"("+item.resultNum+")");

            // The width is the screen minus two 1.5dp gaps and 16dp of side margin on each side,
            // divided by 3 with integer division. If dp2px gave 4 and 48 on a 1080px screen, that
            // is (1080 - 8 - 96) / 3 = 325px.
            int itemWidth = (holder.context.getResources().getDisplayMetrics().widthPixels- UiUtil.dp2px(1.5f)*2 -UiUtil.dp2px(16)*2)/3;
            // A recycled holder still contains the tiles of its earlier cluster, and without these
            // calls the new tiles would be appended after them.
            holder.firstRow.removeAllViews();
            holder.secondRow.removeAllViews();
            // The link starts hidden and is only shown again when index 5 is reached.
            holder.moreItem.setVisibility(View.GONE);
            if (item.mediaAssetList != null && item.mediaAssetList.size() > 0) {
                for (int i = 0; i < item.mediaAssetList.size(); i++) {
                    final DataBean dataBean = item.mediaAssetList.get(i);
                    // With a null parent, the layout params of the inflated root are not applied,
                    // so they are set explicitly below.
                    View mediaClusterInfoView = LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.item_media_cluster_info, null, false);
                    LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The first tile of each row (i = 0 or 3) gets no left gap and the other tiles
                    // get 1.5dp. Every tile has a 10dp bottom margin.
                    if (i % 3 == 0) {
                        itemParams.setMargins(0, 0, 0, UiUtil.dp2px(10));
                    } else {
                        itemParams.setMargins(UiUtil.dp2px(1.5f), 0, 0, UiUtil.dp2px(10));
                    }
                    mediaClusterInfoView.setLayoutParams(itemParams);
                    mediaClusterInfoView.setPadding(0,0,0,0);

                    String picUrl = "";
                    if ("9000001".equals(dataBean.mediaSource) && dataBean.h5pics != null) {
                        picUrl = dataBean.h5pics.highResolutionV;
                        if (TextUtils.isEmpty(picUrl)) {
                            picUrl = dataBean.h5pics.lowResolutionV;
                        }
                    } else if (dataBean.pics != null) {
                        picUrl = dataBean.pics.highResolutionV;
                        if (TextUtils.isEmpty(picUrl)) {
                            picUrl = dataBean.pics.lowResolutionV;
                        }
                    }
                    if (!TextUtils.isEmpty(picUrl)) {
                        ((MGSimpleDraweeView) mediaClusterInfoView.findViewById(R.id.imgMgSd)).setImageURI(Uri.parse(picUrl));
                    }

                    TextView tv = (TextView) mediaClusterInfoView.findViewById(R.id.titleTxt);
	                tv.setPadding(UiUtil.dp2px(7),0,0,0);
                    tv.setText(dataBean.name);

                    // When neither condition below holds, the label keeps whatever the layout
                    // gives it.
                    TextView lengthTxt = (TextView) mediaClusterInfoView.findViewById(R.id.lengthTxt);//显示更新集数或者评分
                    if (GlobalParam.PROGRAM_TYPE_NAME_PRO[1].equals(dataBean.programType) && !TextUtils.isEmpty(dataBean.updateEP)) {
                        lengthTxt.setText(dataBean.updateEP);
                    }
                    else if (GlobalParam.PROGRAM_TYPE_NAME_PRO[0].equals(dataBean.programType) && !TextUtils.isEmpty(dataBean.score)){
                        lengthTxt.setText(dataBean.score);
                    }
                    // dataBean is final per iteration, so each tile's listener routes its own
                    // asset.
                    mediaClusterInfoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UEMAgent.onClick(v);
                            Amber.getInstance().setSearchBestShowAmberData(dataBean.pID,dataBean.name,"1",v.getContext());
                            RouterRule.getInstance().processAction(holder.context, dataBean.action);
                        }
                    });
                    // Index 0–2 goes to the first row, 3–4 to the second, and 5 to the second row
                    // together with the "more" link. From index 6 on, tiles are inflated but added
                    // to no row, so at most six are shown.
                    if (i <= 2) {
                        holder.firstRow.addView(mediaClusterInfoView);
                    } else if (i >= 3 && i < 5) {
                        holder.secondRow.addView(mediaClusterInfoView);
                    } else if (i == 5) {
                        holder.secondRow.addView(mediaClusterInfoView);
                        //最多显示六条的时候，出现“查看更多”
                        holder.moreItem.setVisibility(View.VISIBLE);
                        holder.moreItem.setText(MGApplication.getInstance().getString(R.string.app_look_more));
                        // The lambda captures this cluster item and passes it whole under key 8,
                        // with its name under key 4.
                        holder.moreItem.setOnClickListener(v -> {
                                Amber.getInstance().setSearchBestShowAmberData("",item.clusterName,"1",v.getContext());
                                ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                                actionBean.params.pageID = "SEARCH_MORE";
                                RouterParams.getInstance().putParam("com.cmcc.valrerex.search.SearchMoreActivity", 4, item.clusterName);
                                RouterParams.getInstance().putParam("com.cmcc.valrerex.search.SearchMoreActivity", 3, 4);
                                RouterParams.getInstance().putParam("com.cmcc.valrerex.search.SearchMoreActivity", 6, keyWord);
                                RouterParams.getInstance().putParam("com.cmcc.valrerex.search.SearchMoreActivity", 8, item);
                                RouterRule.getInstance().processAction(v.getContext(), actionBean);
                        });
                    }
                }
            }
        }
        catch (Exception e) {
            // The card stays as far as binding got before the failure.
            Log.e("MediaClusterViewBinder", "onBindViewHolder failed", e);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        Context context;

        @BindView(R.id.titleTxt)
        TextView titleTxt;

        @BindView(R.id.items_first_row)
        LinearLayout firstRow;

        @BindView(R.id.items_second_row)
        LinearLayout secondRow;

        @BindView(R.id.more_item)
        TextView moreItem;//查看更多

        ViewHolder(View itemView) {
            super(itemView);
            // The Context is kept for the router call made on tile clicks.
            context = itemView.getContext();
            ButterKnife.bind(this, itemView);
        }
    }
}
