/*
 * Renders a single header row with the signed-in user's avatar, name and membership validity, plus
 * buttons for logging in and for renewal. Each bind looks up the row's views into fields and, for
 * a signed-in user, starts the AuthenObject query built by createDataObject. The query's result
 * arrives in dataObjectChanged, which writes the validity text into the view stored by that bind.
 * A failed query triggers one section reload, and the next AuthenObject result delivered to
 * dataObjectChanged re-arms that retry.
 */
package com.cmcc.valrerex.mgpersonalcenter.userMemberFragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.WithoutHolderMGSimpleDraweeView;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.response.UserMessageResponse;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.ChannelUtil;
import com.cmcc.valrerex.foundation.util.IsPhoneNumber;
import com.cmcc.valrerex.foundation.util.LogUtil;
import com.cmcc.valrerex.foundation.util.TimeUtil;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.sportFragment.AuthenObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserMessageSection extends MGSection {
    private TextView userNameTv;

    private TextView memberTypeTv;
    private TextView validateDateTxt;
    private TextView renewTv;//续费

    private ImageView loginIv;//登录

    private ImageView levelIv;//等级
    private WithoutHolderMGSimpleDraweeView userImg;

    /**
     * Set when a failure has triggered a reload; cleared whenever dataObjectChanged receives an
     * AuthenObject result, even one with null data.
     */
    private boolean reloadedAfterFailure;

    public UserMessageSection(NetworkManager networkManager, JSONObject section, JSONObject data, MGGroup mgGroup) {
        super(networkManager, section, data, mgGroup);
        this.section = section;
    }

    @Override
    protected SectionObject createDataObject() {
        // The query carries a fixed resource id and type, the channel string from
        // ChannelUtil.versionStr, and the current time in whole seconds (milliseconds divided by
        // 1000).
        AuthenObject authenObject = new AuthenObject(networkManager);
        Map<String, Object> queryParam = new HashMap<String, Object>();

        queryParam.put("resourceId", "2028601113");
        queryParam.put("resourceType", "PMS_PRODUCT_ID");
        queryParam.put("channelId", ChannelUtil.versionStr);
        queryParam.put("timestamp", System.currentTimeMillis() / 1000);
        authenObject.setQueryParam(queryParam);

        return authenObject;
    }

    @Override
    public void bindData(final View view, int position) {
        LogUtil.d("user_message_enter");

        // Views are looked up on every bind and kept in fields because dataObjectChanged later
        // writes to validateDateTxt outside this method.
        userNameTv = view.findViewById(R.id.member_name);
        memberTypeTv = view.findViewById(R.id.member_type);
        validateDateTxt = view.findViewById(R.id.expiration_time);
        renewTv = view.findViewById(R.id.renew_txt);
        userImg = view.findViewById(R.id.logImg);
        loginIv = view.findViewById(R.id.login_img);
        levelIv = view.findViewById(R.id.level_icon);
        if (UserService.getInstance(ApplicationContext.application).hasActiveAccount()) {
            loginIv.setVisibility(View.GONE);
            User user = UserService.getInstance(ApplicationContext.application).getActiveAccountInfo();
            userImg.setImageURI(user.getUserHead());
            // A name that passes the mobile-number check is masked by keeping the first three and
            // last four of eleven digits, e.g. 12345678901 becomes 123****8901.
            if (IsPhoneNumber.isMobileRight(user.getUname())){
                String phone = user.getUname().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                userNameTv.setText(phone);
            }else {
                userNameTv.setText(user.getUname());
            }
            // The not-VIP text is shown first and stays unless the query returns an expiry time
            // later than now.
            validateDateTxt.setText(ApplicationContext.application.getString(R.string.mgpersonal_you_not_vip));
            // Only signed-in users trigger the query; signed-out users just see the login icon.
            dataObject.loadData();
        } else {
            loginIv.setVisibility(View.VISIBLE);
        }
        renewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                // The renew button routes to the inner page CONTRACT_MANAGE using the action
                // registered for JUMP_INNER_NEW_PAGE.
                ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                actionBean.params.pageID = "CONTRACT_MANAGE";
                RouterRule.getInstance().processAction(v.getContext(), actionBean);

            }
        });
        loginIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                new LoginUtil(v.getContext()).startSDKLogin(v.getContext());
            }
        });


    }

    @Override
    public void dataObjectChanged(BaseObject object, int offset) {
        if (object instanceof AuthenObject) {
            reloadedAfterFailure = false;
            if (object.getData() == null) {
                return;
            }
            try {

                if (object.getData() != null) {
                    Gson gson = new GsonBuilder().serializeNulls().create();
                    // The data object's JSON text is parsed with Gson into UserMessageResponse;
                    // only a SUCCESS result code with a non-empty expiry time changes the text.
                    UserMessageResponse response = gson.fromJson(object.getData().toString(), UserMessageResponse.class);
                    if (response != null && TextUtils.equals("SUCCESS", response.getResultCode())) {
                        if (response.getAuthInfo() != null && !TextUtils.isEmpty(response.getAuthInfo().getExpiredTime())) {
                            String time = response.getAuthInfo().getExpiredTime();
                            // The division by 1000 makes this value seconds, compared against the
                            // current time in seconds. A later expiry shows the VIP label plus the
                            // validity string built from the raw time, and an equal or earlier one
                            // shows not-VIP.
                            long millionseconds = TimeUtil.dateToStampNew(time) / 1000;
                            String s;
                            if (millionseconds > (System.currentTimeMillis() / 1000)) {
                                s = ApplicationContext.application.getString(R.string.mgpersonal_vip)
                                        + ApplicationContext.application.getString(R.string.user_menber_validate, time);
                            } else {
                                s = ApplicationContext.application.getString(R.string.mgpersonal_you_not_vip);
                            }
                            validateDateTxt.setText(s);
                        }
                    }
                }
            } catch (Exception e) {
                // A parsing or date failure is only printed, leaving the text set in bindData.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void dataObjectFailed(BaseObject object, int offset, JSONObject response) {
        // On a failed query the section is reloaded once, only while a presenter is attached,
        // until a query succeeds again.
        if (presenter != null && !reloadedAfterFailure) {
            // Set before the reload so that a failure of the reloaded query does not reload again.
            reloadedAfterFailure = true;
            presenter.reloadSection(UserMessageSection.this);
        }
    }

    @Override
    public int getItemTypeInternal(int position) {
        // The item type is the layout id itself, and getItemCountInternal fixes the section at one
        // row.
        return R.layout.item_user_message;
    }


    @Override
    public int getItemCountInternal() {
        return 1;
    }

}
