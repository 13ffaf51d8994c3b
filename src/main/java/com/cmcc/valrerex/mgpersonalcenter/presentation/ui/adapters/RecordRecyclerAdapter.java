/*
 * Shows record entries in a RecyclerView, each as a RecordHolder with a poster and a nickname.
 * ButterKnife binds the holder's views when the holder is built. Tapping the poster builds a
 * detail-page jump action for the record's video and hands it to the router with the adapter's
 * context.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.R2;
import com.cmcc.valrerex.mgpersonalcenter.domain.model.RecordListModel;
import com.zendarel.uem.amberio.UEMAgent;

public class RecordRecyclerAdapter extends BaseRecyclerAdapter<RecordListModel> {
    private Context mContext;

    public RecordRecyclerAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Every holder comes from onCreateViewHolder, so the cast to RecordHolder holds.
     */
    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, RecordListModel info, int pos) {
        ((RecordHolder) holder).setRecord(info);
    }

    /**
     * viewType is ignored, and one layout serves every row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_home_talent_item, null);
        return new RecordHolder(view);
    }


    public class RecordHolder extends BaseRecyclerAdapter<RecordListModel>.BaseViewHolder {
        @BindView(R2.id.talent_iw)
        MGSimpleDraweeView mRecordIV;
        @BindView(R2.id.tv_talent_username)
        TextView mRecordName;

        public RecordHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Sets the poster and name and replaces the click listener on each bind, so the captured
         * record always matches the row.
         */
        public void setRecord(final RecordListModel record) {
            mRecordIV.setImageURI(record.getmTalentShowResid());
            mRecordName.setText(record.getmNickName());
            mRecordIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    // The action is looked up by the JUMP_DETAIL_PAGE type, and its params are
                    // then filled in for this record.
                    ActionBean actionBean = ActionHolder.getInstance().getActionByType(
                            "JUMP_DETAIL_PAGE");
                    actionBean.params.contentID = record.getmVideoMid();
                    // VOD records get the video page id and LIVE records get the live page id. Any
                    // other type leaves pageID as the looked-up action had it.
                    if ("VOD".equals(record.getmVideoType())) {
                        actionBean.params.pageID = VariableConstant
                                .getInstance().getVideoPageId();
                    } else if ("LIVE".equals(record.getmVideoType())) {
                        actionBean.params.pageID = VariableConstant
                                .getInstance().getLivePageId();
                    }
                    // Navigation uses the adapter's context, not the clicked view's.
                    RouterRule.getInstance().processAction(RecordRecyclerAdapter.this.mContext, actionBean);
                }
            });
        }
    }

}
