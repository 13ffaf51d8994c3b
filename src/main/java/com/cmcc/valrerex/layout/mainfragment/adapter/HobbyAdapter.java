/*
 * Binds DataBean items into cells that each show a poster, a corner info label chosen by program
 * type and a tip overlay. A tap routes to the item's action and reports a click statistic. eventid
 * and groupId are read only when a click is reported, so the setters may be called any time before
 * a tap, and both default to empty strings. onCreateViewHolder inflates the cell, and its holder
 * finds the three views that onBindHoder fills.
 */
package com.cmcc.valrerex.layout.mainfragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.network.bean.DataBean;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.RouterUtils;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.Amber;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.ImageUtil;
import com.cmcc.valrerex.foundation.util.NormalViewUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.layout.R;
import com.zendarel.uem.amberio.UEMAgent;

public class HobbyAdapter extends BaseRecyclerAdapter<DataBean> {
    /**
     * Sent with every click report in setAmber, and empty until setEventid is called.
     */
    private String eventid = "";
    private String groupId = "";

    public HobbyAdapter(Context context) {
        super(context);
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, final DataBean dataBean, final int position) {
        if (holder == null || dataBean == null) {
            return;
        }
        // The cast holds because onCreateViewHolder only ever creates HobbyViewHolder.
        HobbyViewHolder hobbyViewHolder = (HobbyViewHolder) holder;
        String pic = ImageUtil.selectImage(dataBean.pics, true);
        hobbyViewHolder.videoIv.setImageURI(pic);

        String programType = dataBean.programType;
        // A null programType hides infoTv, keeping its space so cells stay the same size.
        if (programType != null) {
            // The label is made visible again first because the holder may be reused from an item
            // whose label was hidden.
            hobbyViewHolder.infoTv.setVisibility(View.VISIBLE);
            switch (programType) {
                case "VARIETY_SHOW":
                case "TV_PLAY":
                    // Series and variety shows display the update-episode text as given, even when
                    // it is empty.
                    hobbyViewHolder.infoTv.setText(dataBean.updateEP);
                    hobbyViewHolder.infoTv.setTextColor(Color.WHITE);
                    break;
                case "OTHER":
                case "GKE":
                    hobbyViewHolder.infoTv.setText(dataBean.duration);
                    hobbyViewHolder.infoTv.setTextColor(Color.WHITE);
                    break;
                default:
                    // Any other type shows the formatted score, or hides the label when the score
                    // is empty. For example, an item with type "MOVIE" and score "8.5" shows
                    // setRightBtmScore("8.5") in white.
                    if (!TextUtils.isEmpty(dataBean.score)) {
                        hobbyViewHolder.infoTv.setText(NormalViewUtil.setRightBtmScore(dataBean.score));
                        int color = ApplicationContext.application.getResources().getColor(R.color.white);
                        hobbyViewHolder.infoTv.setTextColor(color);
                    } else {
                        hobbyViewHolder.infoTv.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
        } else {
            hobbyViewHolder.infoTv.setVisibility(View.INVISIBLE);
        }
        UiUtil.setTipByBean(1, hobbyViewHolder.coverFl, dataBean);
        // A new listener replaces the old one on every bind, so a recycled view always routes with
        // its current dataBean and position.
        hobbyViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UEMAgent.onClick(view);
                ActionBean actionBean = dataBean.action;
                if (actionBean != null) {
                    RouterUtils.setActionPics(dataBean);
                    // The index is 1-based, so the cell at position 0 sends index 1. It is written
                    // into the item's own action before processAction reads it.
                    actionBean.params.index = position + 1;
                    RouterRule.getInstance().processAction(context, actionBean);
                    // The statistic is reported only after routing, and only for items that carry
                    // an action.
                    setAmber(actionBean);
                }
            }
        });

    }

    /**
     * Reports a click using this adapter's eventid and groupId plus the id that getMaketId derives
     * from the action.
     */
    private void setAmber(ActionBean actionBean) {

        Amber.getInstance().userHobClick(context, eventid, groupId, Amber.getInstance().getMaketId(actionBean));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView attaches the view itself while parent still
        // supplies the layout params.
        View layoutView = LayoutInflater.from(context).inflate(R.layout.item_hobby_recycleview, parent, false);
        return new HobbyViewHolder(layoutView);
    }

    private class HobbyViewHolder extends BaseViewHolder {
        private MGSimpleDraweeView videoIv;
        private TextView infoTv;
        private FrameLayout coverFl;

        private HobbyViewHolder(View itemView) {
            super(itemView);
            videoIv = obtainView(R.id.iv_hobby_video);
            infoTv = obtainView(R.id.tv_info);
            coverFl = obtainView(R.id.fl_cover);
            bindChildClick(itemView);
        }
    }
}
