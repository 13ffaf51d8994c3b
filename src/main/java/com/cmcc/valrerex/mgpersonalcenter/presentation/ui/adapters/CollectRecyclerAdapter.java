/*
 * Shows a user's collected items as rows of an image and a name, and opens a detail page when a
 * row's image is tapped. onCreateViewHolder inflates each row, and RecordHolder binds its views
 * through ButterKnife. onBindHoder then passes each CollectInfo to setRecord, which fills the
 * views and installs a click listener. The listener reports the click to UEMAgent, and
 * jumpPlayVideo then routes a JUMP_DETAIL_PAGE action through RouterRule with the adapter's stored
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
import com.cmcc.valrerex.mgpersonalcenter.adapter.CollectInfo;
import com.zendarel.uem.amberio.UEMAgent;

/**
 * @classname 用户收藏的adapter
 */

public class CollectRecyclerAdapter extends BaseRecyclerAdapter<CollectInfo> {
    /**
     * Context kept from the constructor; holders use it when they hand routing actions to
     * RouterRule.
     */
    private Context mContext;


    public CollectRecyclerAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, CollectInfo data, int position) {
        // The cast holds because onCreateViewHolder only ever creates RecordHolder.
        CollectRecyclerAdapter.RecordHolder recordHolder = (CollectRecyclerAdapter.RecordHolder) holder;
        recordHolder.setRecord(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from((parent.getContext())).inflate(R.layout.view_home_talent_item, null);
        CollectRecyclerAdapter.RecordHolder recycleViewHolder = new CollectRecyclerAdapter.RecordHolder(view);
        return recycleViewHolder;
    }

    public class RecordHolder extends BaseViewHolder {
        @BindView(R2.id.talent_iw)
        MGSimpleDraweeView mRecordIV;
        @BindView(R2.id.tv_talent_username)
        TextView mRecordName;

        public RecordHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setRecord(final CollectInfo collectInfo) {
            mRecordIV.setImageURI(collectInfo.mCollectMVImageID);
            mRecordName.setText(collectInfo.mCollectMVName);

            // A new listener replaces the previous one on each bind and captures the final
            // collectInfo. A recycled holder therefore opens the item it shows now.
            mRecordIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);

                    jumpPlayVideo(collectInfo.mCollectType, collectInfo.mCollectContentId);

                }
            });
        }


        /**
         * 启动播放界面
         * @param contentId
         */
        private void jumpPlayVideo(String type, String contentId) {
            // Fills the detail action's content id and picks the page id by type: "VOD" takes the
            // video page id and "LIVE" the live page id. Any other type, null included, leaves
            // pageID as it was.
            ActionBean jumpDetailPage = ActionHolder.getInstance().getActionByType("JUMP_DETAIL_PAGE");
            jumpDetailPage.params.contentID = contentId;

            if ("VOD".equals(type)) {
                jumpDetailPage.params.pageID = VariableConstant.getInstance().getVideoPageId();
            } else if ("LIVE".equals(type)) {
                jumpDetailPage.params.pageID = VariableConstant.getInstance().getLivePageId();
            }
            RouterRule.getInstance().processAction(mContext,jumpDetailPage);
        }
    }
}
