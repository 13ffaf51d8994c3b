/*
 * Lists the user's downloads as image-and-name rows in a RecyclerView. Tapping a row's image opens
 * the video detail page for that download, using a local file path. The path comes from one of two
 * cache folders, chosen by getDownloadFilePath from which files exist. Before routing, extra
 * parameters are placed in RouterParams under the player activity's name.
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
import com.cmcc.valrerex.foundation.download.bean.UserDownloadBean;
import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.message.GlobalParam;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

import java.io.File;

public class CacheRecyclerAdapter extends BaseRecyclerAdapter<UserDownloadBean> {
    private Context mContext;

    public CacheRecyclerAdapter(Context context) {
        super(context);
        mContext = context;
    }
    @Override
    public void onBindHoder(RecyclerView.ViewHolder holder, UserDownloadBean data, int realPosition) {
        RecordHolder viewHolder = (RecordHolder) holder;
        // Every item uses the same holder type and the same setRecord rendering.
        viewHolder.setRecord(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View tvCategoryItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_home_talent_item, null);
        return new RecordHolder(tvCategoryItemView);
    }

    /**
     * Inner holder, so it can call the adapter's mContext and getDownloadFilePath.
     */
    public class RecordHolder extends BaseRecyclerAdapter<UserDownloadBean>.BaseViewHolder {

        @BindView(R.id.talent_iw)
        MGSimpleDraweeView mRecordIV;
        @BindView(R.id.tv_talent_username)
        TextView mRecordName;

        public RecordHolder(View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setRecord(final UserDownloadBean userDownloadBean) {
            mRecordIV.setImageURI(userDownloadBean.getDownloadImageUrl());
            mRecordName.setText(userDownloadBean.getDownloadName());
            // Only the image is clickable. The bean is captured by the listener, so the click uses
            // the download that was bound most recently.
            mRecordIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    // getDownloadMid is passed as the file name, so the mp4 on disk is expected to
                    // be named after it.
                    jumpPlayVideo(userDownloadBean.getDownloadContentId(), userDownloadBean.getDownloadMid(), userDownloadBean.getDownloadName(),userDownloadBean.getNeedClothHat());
                }
            });
        }

        private void jumpPlayVideo(String contentID, String filename, String name, boolean needClothHat) {
            // The same file name is tried in two folders under GlobalParam.CACHE_FILE_ADRESS. With
            // a mid of "m1", the paths end in "download/m1.mp4" and "test/m1.mp4".
            String filepath = GlobalParam.CACHE_FILE_ADRESS + "download" + File.separator + filename + ".mp4";
            String filepath2 = GlobalParam.CACHE_FILE_ADRESS + "test"+File.separator + filename + ".mp4";
            // The "test" path is the first choice. The "download" path is used only when the test
            // file is missing and the download file exists.
            String downloadFilePath = getDownloadFilePath(filepath2, filepath);

            ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_DETAIL_PAGE");
            actionBean.params.contentID = contentID;
            actionBean.params.pageID = VariableConstant.getInstance().getVideoPageId();
            // These parameters are keyed by the player activity's class name and stored before
            // processAction, so they are ready by the time routing starts.
            RouterParams.getInstance().putParam("com.cmcc.valrerex.playdetail.PlayDetailActivity", 4, downloadFilePath);
            RouterParams.getInstance().putParam("com.cmcc.valrerex.playdetail.PlayDetailActivity", 8, name);
            RouterParams.getInstance().putParam("com.cmcc.valrerex.playdetail.PlayDetailActivity", 6, true);
            RouterParams.getInstance().putParam("com.cmcc.valrerex.playdetail.PlayDetailActivity", 10, needClothHat);

            RouterRule.getInstance().processAction(mContext, actionBean);
        }
    }

    /**
     * Returns oldPath only when newPath is absent and oldPath exists. In every other case it
     * returns newPath, even when neither file exists. For example, if both files exist, the new
     * path wins.
     */
    private String getDownloadFilePath(String newPath, String oldPath){
        File newFile = new File(newPath);
        File oldFile = new File(oldPath);
        if(!newFile.exists()&&oldFile.exists()){
            return oldPath;
        }
        return newPath;
    }

}
