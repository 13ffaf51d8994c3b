/*
 * Renders one search-result row for a person: avatar, name, vocation and birthday, up to three
 * media tiles, an optional more link and a top divider. onCreateViewHolder inflates the row, and
 * the holder binds its views. onBindViewHolder then fills them from a PortalStarMedia each time
 * the row is shown. Tiles are filled through initMediaView, while taps on the avatar or the more
 * link go through showProductions, which records the tap and routes to SEARCH_MORE with the item
 * passed via RouterParams. Exceptions while binding are caught and logged, so a bad item leaves
 * the row partly filled instead of propagating.
 */
package com.cmcc.valrerex.search.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.application.MGApplication;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.bean.StarInfoBean;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.ProbeUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.search.bean.PortalStarMedia;
import com.zendarel.uem.amberio.UEMAgent;

import me.drakeet.multitype.ItemViewBinder;

public class PortalStarMediaViewBinder extends ItemViewBinder<PortalStarMedia, PortalStarMediaViewBinder.StarMediaViewHolder> {
    @NonNull
    @Override
    protected StarMediaViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing parent with attachToRoot false gives the root the parent's layout params without
        // adding it; the RecyclerView attaches the view itself.
        View root = inflater.inflate(R.layout.item_search_star_media, parent, false);
        return new StarMediaViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final StarMediaViewHolder holder, @NonNull final PortalStarMedia portalStarMedia) {
        try {
            // When starInfo is null, the header views keep whatever image and text the previous
            // item bound to this recycled holder left there.
            final StarInfoBean starInfoBean = portalStarMedia.starInfo;
            if (starInfoBean != null) {
                holder.avatarMgSd.setImageURI(starInfoBean.starImg);
                holder.nameTxt.setText(starInfoBean.starName);
                holder.vocationTxt.setText(starInfoBean.starVocation);
                holder.birthdayTxt.setText(starInfoBean.starBirthday);
            }
            // All tile, more-link, avatar-click and divider handling sits inside this check, so a
            // null list leaves those views as the previous bind set them.
            if (portalStarMedia.longMediaAssetList != null) {
                int mediaSize = portalStarMedia.longMediaAssetList.size();
                try {
                    // The size picks how many tiles show: 5 assets fill tiles 1 to 3 from indices
                    // 0 to 2, 2 assets fill tiles 1 and 2 and hide tile 3, and 0 assets hide all
                    // three. Unused tiles use INVISIBLE rather than GONE, so they keep their space
                    // and the filled tiles stay in place.
                    if (mediaSize >= 3) {
                        holder.rl1.setVisibility(View.VISIBLE);
                        holder.rl2.setVisibility(View.VISIBLE);
                        holder.rl3.setVisibility(View.VISIBLE);
                        initMediaView(holder.imgMgSd1, holder.titleTxt1, holder.lengthTxt1, portalStarMedia.longMediaAssetList.get(0), holder.rl1);
                        initMediaView(holder.imgMgSd2, holder.titleTxt2, holder.lengthTxt2, portalStarMedia.longMediaAssetList.get(1), holder.rl2);
                        initMediaView(holder.imgMgSd3, holder.titleTxt3, holder.lengthTxt3, portalStarMedia.longMediaAssetList.get(2), holder.rl3);
                    } else if (mediaSize == 2){
                        holder.rl1.setVisibility(View.VISIBLE);
                        holder.rl2.setVisibility(View.VISIBLE);
                        holder.rl3.setVisibility(View.INVISIBLE);
                        initMediaView(holder.imgMgSd1, holder.titleTxt1, holder.lengthTxt1, portalStarMedia.longMediaAssetList.get(0), holder.rl1);
                        initMediaView(holder.imgMgSd2, holder.titleTxt2, holder.lengthTxt2, portalStarMedia.longMediaAssetList.get(1), holder.rl2);
                    } else if (mediaSize == 1) {
                        holder.rl1.setVisibility(View.VISIBLE);
                        holder.rl2.setVisibility(View.INVISIBLE);
                        holder.rl3.setVisibility(View.INVISIBLE);
                        initMediaView(holder.imgMgSd1, holder.titleTxt1, holder.lengthTxt1, portalStarMedia.longMediaAssetList.get(0), holder.rl1);
                    } else {
                        holder.rl1.setVisibility(View.INVISIBLE);
                        holder.rl2.setVisibility(View.INVISIBLE);
                        holder.rl3.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    // A failure while filling any tile is caught here, so the more link, avatar
                    // click and divider below are still set up.
                    LogUtil.e("添加View抛出异常");
                }
                // With exactly 3 assets every one is already shown as a tile, so the link appears
                // only when at least one is left over, for example with 4.
                if (mediaSize > 3) { //如果影视资源个数大于3，才显示“查看作品”的提示
                    holder.moreTv.setVisibility(View.VISIBLE);
                    holder.moreTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UEMAgent.onClick(v);
                            showProductions(v, portalStarMedia);
                        }
                    });
                } else {
                    // GONE also removes the link's space from the row.
                    holder.moreTv.setVisibility(View.GONE);
                }
                // The avatar opens the same page as the more link, whatever the number of assets.
                holder.avatarMgSd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UEMAgent.onClick(v);
                        showProductions(v, portalStarMedia);
                    }
                });
                // getPosition gives this holder's position in the adapter. The top divider is
                // hidden only for the first item, so no line sits above the first row.
                if (getPosition(holder) != 0) {
                    holder.lineTv.setVisibility(View.VISIBLE);
                } else {
                    holder.lineTv.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            LogUtil.e("同名人物ViewBinder抛出异常");
        }
    }

    /**
     * Reports the star to Amber, then routes to the SEARCH_MORE page. Does nothing when
     * portalStarMedia.starInfo is null.
     */
    private void showProductions(View view, PortalStarMedia portalStarMedia) {
        if (portalStarMedia.starInfo == null) {
            return;
        }
        Amber.getInstance().setSearchBestShowAmberData(portalStarMedia.starInfo.starId,
                portalStarMedia.starInfo.starName, "0", view.getContext());
        // The action looked up for JUMP_INNER_NEW_PAGE gets its params.pageID set before it is
        // handed to processAction below.
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        actionBean.params.pageID = "SEARCH_MORE";
        // These three values are keyed by the SearchMoreActivity class name plus an integer slot:
        // a localized title string, the number 2, and the whole portalStarMedia. They are stored
        // before processAction is called.
        RouterParams.getInstance().putParam("com.cmcc.valrerex.search.SearchMoreActivity", 4, MGApplication.getInstance().getString(R.string.app_super_star));
        RouterParams.getInstance().putParam("com.cmcc.valrerex.search.SearchMoreActivity", 3, 2);
        RouterParams.getInstance().putParam("com.cmcc.valrerex.search.SearchMoreActivity", 7, portalStarMedia);
        RouterRule.getInstance().processAction(view.getContext(), actionBean);
    }

    /**
     * Fills one tile from dataInnerBean and wires its click. Cover art comes from pics when
     * mediaSource is "9000000" and from h5pics otherwise. A null or empty URL clears the image.
     */
    private void initMediaView(MGSimpleDraweeView imgMgSd, TextView titleTxt, TextView lengthTxt,
                               final StarInfoBean.DataInnerBean dataInnerBean, final RelativeLayout relativeLayout) {
        try {
            // Clearing the controller first drops the image of the item this recycled view showed
            // before. If no URL applies below, the tile stays empty instead of showing stale art.
            imgMgSd.setController(null);
            // Putting the literal first keeps a null mediaSource from throwing; a null value
            // simply takes the h5pics branch.
            if ("9000000".equals(dataInnerBean.mediaSource)) {
                if (dataInnerBean.pics != null && !TextUtils.isEmpty(dataInnerBean.pics.highResolutionV)) {
                    imgMgSd.setImageURI(dataInnerBean.pics.highResolutionV);
                }
            } else {
                if (dataInnerBean.h5pics != null && !TextUtils.isEmpty(dataInnerBean.h5pics.highResolutionV)) {
                    imgMgSd.setImageURI(dataInnerBean.h5pics.highResolutionV);
                }
            }
            titleTxt.setText(dataInnerBean.name);
            // TextUtils.isEmpty already covers null. In either case the text is cleared and the
            // view leaves the layout, so a recycled tile never shows an earlier duration.
            if (dataInnerBean.duration == null || TextUtils.isEmpty(dataInnerBean.duration)) {
                lengthTxt.setText("");
                lengthTxt.setVisibility(View.GONE);
            } else {
                lengthTxt.setText(dataInnerBean.duration);
                lengthTxt.setVisibility(View.VISIBLE);
            }
            // The listener captures this item's dataInnerBean and relativeLayout. Each bind
            // replaces it, so a tap acts on the item most recently bound to the tile.
            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    Amber.getInstance().setSearchBestShowAmberData(dataInnerBean.pID, dataInnerBean.name, "0", v.getContext());
                    // When pics is present, this writes the lowResolutionH picture into the item's
                    // own action params before routing, so the action object itself is changed.
                    if (dataInnerBean.pics != null) {
                        dataInnerBean.action.params.url = dataInnerBean.pics.lowResolutionH;
                    }
                    // This listener runs later, on click, so the try/catch surrounding
                    // initMediaView does not cover it.
                    ProbeUtil.proReasonData(dataInnerBean.action.params.extra, dataInnerBean);
                    RouterRule.getInstance().processAction(relativeLayout.getContext(), dataInnerBean.action);
                }
            });
        } catch (Exception e) {
            LogUtil.e("人物 - 设置图片资源时程序崩溃");
        }
    }

    static class StarMediaViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatarMgSd)
        MGSimpleDraweeView avatarMgSd; //明星头像
        @BindView(R.id.nameTxt)
        TextView nameTxt; //明星名
        @BindView(R.id.vocationTxt)
        TextView vocationTxt; //明星职业
        @BindView(R.id.birthdayTxt)
        TextView birthdayTxt; //明星生日
        @BindView(R.id.star_media_rl1)
        RelativeLayout rl1;
        @BindView(R.id.imgMgSd1)
        MGSimpleDraweeView imgMgSd1; //影视内容Pic1
        @BindView(R.id.titleTxt1)
        TextView titleTxt1; //影视内容Title1
        @BindView(R.id.lengthTxt1)
        TextView lengthTxt1; //影视内容时长1
        @BindView(R.id.star_media_rl2)
        RelativeLayout rl2;
        @BindView(R.id.imgMgSd2)
        MGSimpleDraweeView imgMgSd2; //影视内容Pic2
        @BindView(R.id.titleTxt2)
        TextView titleTxt2; //影视内容Title2
        @BindView(R.id.lengthTxt2)
        TextView lengthTxt2; //影视内容时长2
        @BindView(R.id.star_media_rl3)
        RelativeLayout rl3;
        @BindView(R.id.imgMgSd3)
        MGSimpleDraweeView imgMgSd3; //影视内容Pic3
        @BindView(R.id.titleTxt3)
        TextView titleTxt3; //影视内容Title3
        @BindView(R.id.lengthTxt3)
        TextView lengthTxt3; //影视内容时长3
        @BindView(R.id.show_more_star_media)
        TextView moreTv; //更多作品
        @BindView(R.id.line_tv)
        TextView lineTv; //上分割线
        /**
         * One third of the screen width after subtracting 30dp. For example, on a 1080 px screen
         * where 30dp is 90 px, (1080 - 90) / 3 = 330 px.
         */
        int width = (DeviceUtil.getScreenWidth() - UiUtil.dp2px(30)) / 3;

        StarMediaViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
