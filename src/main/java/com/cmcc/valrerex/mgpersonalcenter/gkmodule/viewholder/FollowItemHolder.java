/*
 * Binds a list row for a follow activity, showing the followed user, player or team with its
 * avatar, name and time. A click either opens the detail page or asks to delete the entry. setData
 * stores the bean and the DelDynamic, and picks which fields to show by dynamic type and content
 * type. On a click, onClick has updateAction build an ActionBean from the stored bean; for a
 * followed player or team, updateAction also puts the id and name into RouterParams under the
 * detail activity's class name before the router processes the action.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.viewholder;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.data.DelDynamic;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.PersonalDynamicBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.Item;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.view.FontTextView;
import com.cmcc.valrerex.mgpersonalcenter.utils.ResourceParseUtil;
import com.zendarel.uem.amberio.UEMAgent;

public class FollowItemHolder extends ItemViewHolder {
    /**
     * Set in setData. A click on more_iv calls it with the stored bean's dynamic id.
     */
    DelDynamic mDelDynamic;
    private PersonalDynamicBean.BodyBean.DataBean.DynamicInfoListBean mDynamicInfoListBean;
    //头像
    private MGSimpleDraweeView followder_icon;
    //用户使用的名字
    private TextView followder_nick_name_tv;
    //时分
    private FontTextView time_tv;
    private LinearLayout go_to_followder_ll;
    private ImageView more_iv;

    public FollowItemHolder(@NonNull View itemView) {
        super(itemView);
        time_tv = (FontTextView) itemView.findViewById(R.id.time_tv);
        followder_icon = (MGSimpleDraweeView) itemView.findViewById(R.id.followder_icon);
        followder_nick_name_tv = (TextView) itemView.findViewById(R.id.followder_nick_name_tv);
        go_to_followder_ll = (LinearLayout) itemView.findViewById(R.id.go_to_followder_ll);
        more_iv = (ImageView) itemView.findViewById(R.id.more_iv);

        // Both click targets go to onClick in this holder.
        go_to_followder_ll.setOnClickListener(this);
        more_iv.setOnClickListener(this);
    }

    @Override
    public void setData(Item item) {
        try {
            if (item.getMine()){
                more_iv.setVisibility(View.VISIBLE);
            }else {
                more_iv.setVisibility(View.GONE);
            }

            mDynamicInfoListBean = (PersonalDynamicBean.BodyBean.DataBean.DynamicInfoListBean) item.getData();
            // These are stored before the fields below are read, so if binding fails later, click
            // handling still uses the new item.
            mDelDynamic = item.getDelDynamic();

            // From here on, any exception is printed and stops binding, and the remaining views
            // keep whatever an earlier item set.
            time_tv.setText(TimeUtil.converTime(mDynamicInfoListBean.getCreateTime()));

            // For TEAMFOLLOW, content type 80 is a player and 81 is a team; any other content type
            // leaves the icon and name as they were. FOLLOW reads picture and sname. Any other
            // dynamic type sets only the time.
            if ("TEAMFOLLOW".equals(mDynamicInfoListBean.getDynamicType())) {
                if (mDynamicInfoListBean.getDynamicContent().getContentType() == 80) {

                    // An empty logo falls back to the bundled default head image, passed as a
                    // resource URI string.
                    if (TextUtils.isEmpty(mDynamicInfoListBean.getDynamicContent().getPlayerLogo())) {
                        Uri iconUri = ResourceParseUtil.parseResource(R.drawable.personal_ic_head_login_default, ApplicationContext.application);
                        followder_icon.setImageURI(iconUri.toString());
                    } else {
                        followder_icon.setImageURI(mDynamicInfoListBean.getDynamicContent().getPlayerLogo());
                    }
                    String mName = mDynamicInfoListBean.getDynamicContent().getPlayerName();//名字
                    // An empty name leaves the earlier text in place, because the view is not
                    // cleared.
                    if (!TextUtils.isEmpty(mName)) {
                        followder_nick_name_tv.setText(mName);
                    }
                } else if (mDynamicInfoListBean.getDynamicContent().getContentType() == 81) {
                    if (TextUtils.isEmpty(mDynamicInfoListBean.getDynamicContent().getTeamLogo())) {
                        Uri iconUri = ResourceParseUtil.parseResource(R.drawable.personal_ic_head_login_default, ApplicationContext.application);
                        followder_icon.setImageURI(iconUri.toString());
                    } else {
                        followder_icon.setImageURI(mDynamicInfoListBean.getDynamicContent().getTeamLogo());
                    }
                    String mName = mDynamicInfoListBean.getDynamicContent().getTeamName();//名字
                    if (!TextUtils.isEmpty(mName)) {
                        followder_nick_name_tv.setText(mName);
                    }
                }
            } else if ("FOLLOW".equals(mDynamicInfoListBean.getDynamicType())) {
                if (TextUtils.isEmpty(mDynamicInfoListBean.getDynamicContent().getPicture())) {
                    Uri iconUri = ResourceParseUtil.parseResource(R.drawable.personal_ic_head_login_default, ApplicationContext.application);
                    followder_icon.setImageURI(iconUri.toString());
                } else {
                    followder_icon.setImageURI(mDynamicInfoListBean.getDynamicContent().getPicture());
                }
                String mName = mDynamicInfoListBean.getDynamicContent().getSname();//名字
                if (!TextUtils.isEmpty(mName)) {
                    followder_nick_name_tv.setText(mName);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        int id = v.getId();
        if (id == R.id.go_to_followder_ll) {
            // The target is built by updateAction. A missing action or params in the bean
            // yields no target, and the click does nothing.
            ActionBean target = updateAction();
            if (target != null) {
                RouterRule.getInstance().processAction(ApplicationContext.application, target);
            }
        } else if (id == R.id.more_iv) {
            mDelDynamic.onClickDelDynamic(mDynamicInfoListBean.getDynamicId(), false);
        }

    }

    // 跳转条目
    private ActionBean updateAction() {
        // The null check on the bean also covers a click that comes before the first setData.
        if (mDynamicInfoListBean == null || mDynamicInfoListBean.getAction() == null
                || mDynamicInfoListBean.getAction().getParams() == null) {
            return null;
        }
        if ("TEAMFOLLOW".equals(mDynamicInfoListBean.getDynamicType())) {
            if (mDynamicInfoListBean.getDynamicContent().getContentType() == 80) {
                // Keys 1 and 2 carry the id and name for the player detail page, and the team
                // branch uses the same keys for the team page. Other content types store nothing
                // here; only the action is built.
                RouterParams.getInstance().putParam("com.cmcc.valrerex.ppsport.view.activity.PPPlayerDetailActivity", 1, mDynamicInfoListBean.getDynamicContent().getPlayerId());
                RouterParams.getInstance().putParam("com.cmcc.valrerex.ppsport.view.activity.PPPlayerDetailActivity", 2, mDynamicInfoListBean.getDynamicContent().getPlayerName());
            } else if (mDynamicInfoListBean.getDynamicContent().getContentType() == 81) {
                RouterParams.getInstance().putParam("com.cmcc.valrerex.ppsport.view.activity.PPTeamDetailActivity", 1, mDynamicInfoListBean.getDynamicContent().getTeamId());
                RouterParams.getInstance().putParam("com.cmcc.valrerex.ppsport.view.activity.PPTeamDetailActivity", 2, mDynamicInfoListBean.getDynamicContent().getTeamName());
            }
        }

        //构造跳转对象
        ActionBean action = new ActionBean();
        // The type and ids are copied from the bean's action. The extra map gets GGuestId only
        // when the bean has an extra object.
        action.type = mDynamicInfoListBean.getAction().getType();
        action.params.pageID = mDynamicInfoListBean.getAction().getParams().getPageID();
        action.type = mDynamicInfoListBean.getAction().getType();
        action.params.frameID = mDynamicInfoListBean.getAction().getParams().getFrameID();
        action.params.contentID = mDynamicInfoListBean.getAction().getParams().getContentID();
        action.params.index = mDynamicInfoListBean.getAction().getParams().getIndex();
        if (mDynamicInfoListBean.getAction().getParams().getExtra() != null) {
            action.params.extra.put("GGuestId", mDynamicInfoListBean.getAction().getParams().getExtra().getGGuestId());
        }
        // Every action built here gets the location G_GUEST.
        action.params.location = "G_GUEST";
        return action;

    }
}
