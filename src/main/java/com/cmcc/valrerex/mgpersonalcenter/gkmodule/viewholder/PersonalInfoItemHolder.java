package com.cmcc.valrerex.mgpersonalcenter.gkmodule.viewholder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.data.PersonalInfoItem;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.eventbus.EventChangeViewBgChooseImage;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.helper.gkbean.PersonalInfoBean;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.interactors.Item;
import com.zendarel.uem.amberio.UEMAgent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Header of a creator's page: background (the owner taps it to change it), avatar, nickname, signature, follow and fan counts, the new-fans
 * dot and the relation button (follow or unfollow on another user's page).
 */
public class PersonalInfoItemHolder extends ItemViewHolder {
    private MGSimpleDraweeView background;
    private MGSimpleDraweeView head;
    private TextView nickName;
    private TextView sign;
    private TextView followCount;
    private TextView fansCount;
    private View newFansDot;
    private TextView relation;

    public PersonalInfoItemHolder(@NonNull View itemView) {
        super(itemView);
        background = (MGSimpleDraweeView) itemView.findViewById(R.id.gguest_info_background);
        background.setOnClickListener(this);
        head = (MGSimpleDraweeView) itemView.findViewById(R.id.gguest_info_head);
        nickName = (TextView) itemView.findViewById(R.id.gguest_info_nick_name);
        sign = (TextView) itemView.findViewById(R.id.gguest_info_sign);
        followCount = (TextView) itemView.findViewById(R.id.gguest_info_follow_count);
        fansCount = (TextView) itemView.findViewById(R.id.gguest_info_fans_count);
        newFansDot = itemView.findViewById(R.id.gguest_info_new_fans_dot);
        relation = (TextView) itemView.findViewById(R.id.gguest_info_relation);
        relation.setOnClickListener(this);
    }

    @Override
    public void setData(Item data) {
        PersonalInfoItem item = (PersonalInfoItem) data;
        PersonalInfoBean info = item.getmUserInfo();
        // The background just picked, else the one the server keeps.
        if (item.getBackgroundBitmap() != null) {
            background.setImageBitmap(item.getBackgroundBitmap());
        } else if (info != null && !TextUtils.isEmpty(info.getBackgroundIcon())) {
            background.setImageURI(info.getBackgroundIcon());
        }
        if (info != null) {
            if (!TextUtils.isEmpty(info.getgGuestHead())) {
                head.setImageURI(info.getgGuestHead());
            }
            nickName.setText(info.getNickName());
            sign.setText(info.getSign());
        }
        // Counts and the new-fans flag come as the server's JSON text, as the interactors hand it on.
        try {
            if (!TextUtils.isEmpty(item.getmFollowFans())) {
                JSONObject counts = new JSONObject(item.getmFollowFans()).optJSONObject("body")
                        .getJSONArray("data").getJSONObject(0);
                followCount.setText(String.valueOf(counts.optInt("followersCount")));
                fansCount.setText(String.valueOf(counts.optInt("fansCount")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            followCount.setText("");
            fansCount.setText("");
        }
        try {
            boolean hasNewFans = !TextUtils.isEmpty(item.getmHasNewFans())
                    && new JSONObject(item.getmHasNewFans()).optJSONObject("body").optJSONObject("data").optBoolean("hasNewFans");
            newFansDot.setVisibility(hasNewFans && item.getMine() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            newFansDot.setVisibility(View.GONE);
        }
        // The own page has no relation button; another user's shows the relation the page found.
        relation.setVisibility(item.getMine() ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(item.getmUserRelation())) {
            relation.setText(item.getmUserRelation());
        }
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        PersonalInfoItem item = (PersonalInfoItem) mData;
        if (v == relation && item != null && item.getDelDynamic() != null) {
            item.getDelDynamic().onClickAttention();
        } else if (v == background && item != null && item.getMine()) {
            EventBus.getDefault().post(new EventChangeViewBgChooseImage());
        }
    }
}
