/*
 * Binds one video tile in a personal video list: cover image, duration, and a status label chosen
 * from the video's numeric status. setData stores the bean and status, and onClick reads them: a
 * video that is under review shows a message instead of opening, and any other status routes to
 * the detail page with the program id.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.viewholder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.VariableConstant;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.PersonalVideoBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.VideosListVideoItem;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.Item;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.view.FontTextView;
import com.zendarel.uem.amberio.UEMAgent;

/**
 *  个人视频播放列表
 */
public class VideosListVideoItemHolder extends ItemViewHolder {

    private MGSimpleDraweeView video_item_iv;
    private TextView video_status_tv;
    private FontTextView video_status_time;

    /**
     * Bean from the latest bind; onClick reads its program id.
     */
    PersonalVideoBean.VideosBean mVideosBean;
    /**
     * Status code from the latest bind; onClick uses it to decide whether the video may open.
     */
    int mStatus;

    public VideosListVideoItemHolder(@NonNull View itemView) {
        super(itemView);
        video_item_iv = (MGSimpleDraweeView) itemView.findViewById(R.id.video_item_iv);
        video_status_tv = (TextView) itemView.findViewById(R.id.video_status_tv);
        video_item_iv.setOnClickListener(this);
        video_status_time = (FontTextView) itemView.findViewById(R.id.gguest_video_list_time);
    }

    @Override
    public void setData(Item data) {
        try {
            // Unchecked cast; an Item of another type throws, the exception is logged, and the
            // tile keeps what it showed before.
            mVideosBean  = ((VideosListVideoItem)data).getDataBean();
            String imgs = mVideosBean.getImgs();
            video_item_iv.setImageURI(imgs);
            video_status_time.setText(TimeUtil.getNoHourTime(mVideosBean.getDuration()));
            mStatus = mVideosBean.getStatus();
            // Reset to visible before the switch, because status 3 hides the label and a recycled
            // tile would otherwise keep it hidden.
            video_status_tv.setVisibility(View.VISIBLE);
            // Example: status 2 sets the label to 审核中, status 3 hides it, and an unknown value
            // such as 9 falls to default and leaves the label visible but empty.
            switch (mStatus){
                case 0:
                    video_status_tv.setText("转码中");
                    break;
                case 1:
                    video_status_tv.setText("转码失败");
                    break;
                case 2:
                    video_status_tv.setText("审核中");
                    break;
                case 3:
                    //已发布的视频的时候就不显示文字提示了
                    video_status_tv.setVisibility(View.GONE);
                    break;
                case 4:
                    video_status_tv.setText("审核不通过");
                    break;
                case 5:
                    video_status_tv.setText("下线或删除");
                    break;
                case 6:
                    video_status_tv.setText("发布中");
                    break;
                case 7:
                    video_status_tv.setText("下线中");
                    break;
                default:
                    video_status_tv.setText("");
                    break;
            }

        }catch (Exception e){
            LogUtil.e(e.toString());
        }
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        if(v.getId() == R.id.video_item_iv){
            // A video under review, status 2, only shows a message; every other status, including
            // the failure and offline ones, tries to open the detail page.
            if(mStatus == 2){
                UiUtil.showMessage("视频审核中，稍后就能看");
            }else {
                try{
                    ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_DETAIL_PAGE");
                    actionBean.params.pageID = VariableConstant.getInstance().getVideoPageId();
                    actionBean.params.location = "G_GUEST";
                    actionBean.params.contentID = mVideosBean.getProgramId();
                    // The route uses the clicked view's context, and any failure while building or
                    // processing the action is logged instead of thrown.
                    RouterRule.getInstance().processAction(v.getContext(), actionBean);
                }catch (Exception e){
                    LogUtil.e(e.toString());
                }
            }
        }
    }
}
