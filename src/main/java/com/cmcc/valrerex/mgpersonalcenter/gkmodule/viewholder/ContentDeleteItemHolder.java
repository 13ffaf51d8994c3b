/*
 * Binds a list row for a collected item whose content has gone offline, and lets the owner delete
 * that entry. setData shows the more icon only for the user's own items, fills in the time and
 * labels, and stores the bean and the DelDynamic. onClick later passes the bean's dynamic id to
 * that DelDynamic.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.viewholder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.data.DelDynamic;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.PersonalDynamicBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.Item;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.view.FontTextView;
import com.zendarel.uem.amberio.UEMAgent;

public class ContentDeleteItemHolder extends ItemViewHolder {
    /**
     * Set by setData. A click on more_iv needs it and mDynamicInfoListBean to have been set by an
     * earlier bind.
     */
    DelDynamic mDelDynamic;
    private PersonalDynamicBean.BodyBean.DataBean.DynamicInfoListBean mDynamicInfoListBean;
    private FontTextView time_tv;
    private TextView action_type_tv;
    private TextView state_status_tv;
    private ImageView more_iv;
    private TextView delete_content;

    public ContentDeleteItemHolder(@NonNull View itemView) {
        super(itemView);
        time_tv = (FontTextView) itemView.findViewById(R.id.time_tv);
        action_type_tv = (TextView) itemView.findViewById(R.id.action_type_tv);
        state_status_tv = (TextView) itemView.findViewById(R.id.state_status_tv);
        more_iv = (ImageView) itemView.findViewById(R.id.more_iv);
        delete_content = (TextView) itemView.findViewById(R.id.delete_content);
        // The holder handles this click itself, in onClick.
        more_iv.setOnClickListener(this);


    }

    @Override
    public void setData(Item item) {
        // These stay empty unless the item matches the case below, so an item that does not match
        // clears the time and the labels.
        String mTime = "";
        String mActionType = "";
        String mStateStatus = "";
        // Any exception is printed and ends binding early. The
        // views not yet set keep their previous values.
        try {
            if (item.getMine()){
                more_iv.setVisibility(View.VISIBLE);
            }else {
                more_iv.setVisibility(View.GONE);
            }

            mDynamicInfoListBean = (PersonalDynamicBean.BodyBean.DataBean.DynamicInfoListBean) item.getData();

            // Only a COLLECT dynamic with content type 50 gets the time plus the collected and
            // offline texts.
            if ("COLLECT".equals(mDynamicInfoListBean.getDynamicType()) && mDynamicInfoListBean.getDynamicContent() != null && mDynamicInfoListBean.getDynamicContent().getContentType() == 50) {
                mTime = TimeUtil.converTime(mDynamicInfoListBean.getCreateTime());
                mActionType = "收藏了";
                mStateStatus = "内容已下线";
            }
            time_tv.setText(mTime);
            action_type_tv.setText(mActionType);
            // INVISIBLE hides the status view but keeps its space in the layout.
            state_status_tv.setVisibility(View.INVISIBLE);
            delete_content.setText(mStateStatus);
            mDelDynamic = item.getDelDynamic();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        if (v.getId() == R.id.more_iv) {
            mDelDynamic.onClickDelDynamic(mDynamicInfoListBean.getDynamicId(), false);//内容下线动态
        }
    }
}
