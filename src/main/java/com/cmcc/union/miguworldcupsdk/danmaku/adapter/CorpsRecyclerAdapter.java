/*
 * Binds a list of team entries into rows, highlights one row as the current choice, and reports
 * that row and any tapped row through a callback. A row is highlighted when its id equals cropsId;
 * when cropsId is empty, the row at position 0 is highlighted instead. The highlight is worked out
 * on every bind, so whichPosition fires each time the highlighted row is bound, not just once.
 * changeCorps fires on a tap with the position and item captured at that bind. The owner sets
 * cropsId and the callback, and rows only show a new cropsId once they are bound again.
 */
package com.cmcc.union.miguworldcupsdk.danmaku.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.comp.bean.TeamListBean;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

public class CorpsRecyclerAdapter extends BaseRecyclerAdapter<TeamListBean.BodyBean.ListBean> {

    /**
     * Id of the chosen team, matched against each item's getLikemindedId; null or empty means "no
     * choice yet" and moves the highlight to the first row.
     */
    public String cropsId;
    public CorpsStarCallBack corpsStarCallBack;

    /**
     * Items are copied into the inherited dataList, so later changes to the caller's list do not
     * reach the adapter.
     */
    public CorpsRecyclerAdapter(Context context, List<TeamListBean.BodyBean.ListBean> dataList, String cropsId) {
        super(context);
        this.dataList.addAll(dataList);
        this.cropsId = cropsId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dmk_item_corps, null);
        return new CorpsViewHolder(view);
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, final TeamListBean.BodyBean.ListBean data, final int position) {

        if (data == null || holder == null) {
            return;
        }
        CorpsViewHolder corpsViewHolder = (CorpsViewHolder) holder;
        // Example: with cropsId "7", the row whose id is "7" gets background_corps and reports
        // whichPosition(itsPosition, "7", itsName), and every other row gets
        // background_corps_other.
        if(!TextUtils.isEmpty(cropsId)){
            if(data != null && data.getLikemindedId() != null && data.getLikemindedId().equals(cropsId)){
                corpsViewHolder.mRelativeLayout.setBackgroundResource(R.drawable.background_corps);
                if(corpsStarCallBack != null){
                    corpsStarCallBack.whichPosition(position,data.getLikemindedId(),data.getName());
                }
            }else{
                corpsViewHolder.mRelativeLayout.setBackgroundResource(R.drawable.background_corps_other);
            }
        }else {
            // With no cropsId, position 0 is treated as the selection, so the first bound row
            // reports itself through whichPosition.
            if (position == 0) {
                corpsViewHolder.mRelativeLayout.setBackgroundResource(R.drawable.background_corps);
                if(corpsStarCallBack != null){
                    corpsStarCallBack.whichPosition(position,data.getLikemindedId(),data.getName());
                }
            } else {
                corpsViewHolder.mRelativeLayout.setBackgroundResource(R.drawable.background_corps_other);
            }

        }
        // A null or empty name shows the "no team chosen" string from the application resources.
        if(TextUtils.isEmpty(data.getName())){
            corpsViewHolder.mCorpsName.setText(ApplicationContext.application.getString(R.string.wdcup_no_choose_team));
        }else {
            corpsViewHolder.mCorpsName.setText(data.getName());
        }
        // Only a null logo falls back to the local dmk_join image; any other string, including an
        // empty one, is parsed as an image URI.
        if(data.getLogo() != null){
            corpsViewHolder.mCorpsHead.setImageURI(Uri.parse(data.getLogo()));
        }else {
            corpsViewHolder.mCorpsHead.setImageResource(R.drawable.dmk_join);
        }
        // The listener is set on the row's outer layout, and position and data are the values from
        // this bind.
        corpsViewHolder.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                if(corpsStarCallBack != null){
                    corpsStarCallBack.changeCorps(position,data);
                }
            }
        });


    }

    public class CorpsViewHolder extends BaseViewHolder {

        RelativeLayout mRelativeLayout;
        TextView mCorpsName;
        MGSimpleDraweeView mCorpsHead;

        public CorpsViewHolder(View view) {
            super(view);
            mRelativeLayout = (RelativeLayout) obtainView(R.id.dmk_corps_rela);
            mCorpsName = (TextView) obtainView(R.id.dmk_corps_name);
            mCorpsHead = (MGSimpleDraweeView) obtainView(R.id.dmk_corps_head);
        }
    }

    /**
     * Only stores the id; the adapter does not refresh here, so rows change background when they
     * are next bound.
     */
    public void setCropsId(String cropsId){
        this.cropsId = cropsId;
    }

    public void setCorpsStarCallBack(CorpsStarCallBack corpsStarCallBack) {
        this.corpsStarCallBack = corpsStarCallBack;
    }

    public interface CorpsStarCallBack{
        void whichPosition(int position, String cropsId, String cropsName);
        void changeCorps(int position, TeamListBean.BodyBean.ListBean data);
    }
}
