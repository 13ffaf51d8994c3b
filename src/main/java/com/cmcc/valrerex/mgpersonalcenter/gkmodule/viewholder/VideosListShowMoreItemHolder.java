/*
 * Binds the show-more button at the end of a personal video list. setData stores the Item, and a
 * click routes to an inner page, carrying that Item's ggid in RouterParams, so a click depends on
 * setData having run first.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.viewholder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.Item;
import com.zendarel.uem.amberio.UEMAgent;

/**
 * 个人视频展示更多视频Item
 */
public class VideosListShowMoreItemHolder extends ItemViewHolder {

    private ImageView show_more_iv;
    /**
     * Stored by setData; onClick reads its ggid when the button is pressed.
     */
    private Item mItemData;

    public VideosListShowMoreItemHolder(@NonNull View itemView) {
        super(itemView);
        show_more_iv = (ImageView) itemView.findViewById(R.id.show_more_iv);
        show_more_iv.setOnClickListener(this);
    }

    @Override
    public void setData(Item data) {
        mItemData = data;
        // Registers the same listener again on each bind; the constructor has already set it.
        show_more_iv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        if (v.getId() == R.id.show_more_iv) {
            //点击出现更多全部的视频界面Activity
            ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
            // The ggid is stored in RouterParams under the activity's class name and key 1 before
            // the action is processed, so it is already in place when routing runs.
            RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GGuestOtherPersonalActivity", 1, mItemData.getGgid());
            actionBean.params.pageID = "GK_OTHER_PERSONAL"; //切记:给事件上报参数赋值
            actionBean.params.location = "G_GUEST";
            RouterRule.getInstance().processAction(ApplicationContext.application, actionBean);
        }
    }
}
