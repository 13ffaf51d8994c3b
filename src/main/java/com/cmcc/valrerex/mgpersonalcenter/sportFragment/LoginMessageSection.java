/*
 * Renders the single header row of the sport member page: avatar, user name, current membership,
 * its expiry, and entries for all memberships and for renewal. bindData reads the ordered
 * membership catalogue from the section's extraData and, for a logged-in user, starts the
 * member-info request. dataObjectChanged picks the user's memberships from that reply, fills the
 * header and asks ContractModel for renewable packages. The contract reply comes back through the
 * same method to toggle the renew entry. The reply handling walks sportMemberList, so bindData
 * must run before a member-info reply arrives; here the request is started only from bindData.
 */
package com.cmcc.valrerex.mgpersonalcenter.sportFragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.WithoutHolderMGSimpleDraweeView;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.network.model.ContractModel;
import com.cmcc.valrerex.foundation.network.response.ContractsResponse;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.IsPhoneNumber;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.SectionObject;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.adapter.bean.SportMemberBean;
import com.cmcc.valrerex.mgpersonalcenter.adapter.bean.SportVipInfoBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendarel.uem.amberio.UEMAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 登录前标题信息模块
 */
public class LoginMessageSection extends MGSection{

    private TextView userNameTv;
    private TextView memberTypeTv;
    private TextView expirationTimeTv;
    private TextView allTypeTv;
    /**
     * Membership catalogue from extraData.memberInfo, in display order; an empty list when
     * extraData or the key is absent.
     */
    private List<SportMemberBean> sportMemberList;
    /**
     * Memberships the user holds, rebuilt on each SUCCESS member-info reply; it stays null until
     * the first one arrives.
     */
    private List<SportVipInfoBean> vipInfoList;
    private TextView renewTv;
    /**
     * Created lazily on the first successful member-info reply and reused afterwards, so its
     * listener is set once.
     */
    private ContractModel contractModel;
    /**
     * Allows only one reload after a failure; it is cleared again whenever a contract reply
     * arrives.
     */
    private boolean reloadedAfterFailure;

    public LoginMessageSection(NetworkManager networkManager, JSONObject section, JSONObject initParams, MGGroup group) {
        super(networkManager, section, initParams, group);
        this.section = section;
    }

    @Override
    protected SectionObject createDataObject() {
        return new SportMemberObject(networkManager);
    }

    @Override
    public void bindData(View view,int position) {
        JSONObject extraData = this.section.optJSONObject("extraData");
        JSONArray member = null;
        if (extraData != null) {
            member = extraData.optJSONArray("memberInfo");
        }
        Gson gson = new Gson();
        // The TypeToken keeps the generic element type, so Gson builds SportMemberBean items
        // instead of plain maps.
        Type type = new TypeToken<List<SportMemberBean>>() {}.getType();
        if (member != null) {
            sportMemberList = (List)gson.fromJson(member.toString(), type);
        } else {
            sportMemberList = new ArrayList<SportMemberBean>();
        }

        WithoutHolderMGSimpleDraweeView logoImg = view.findViewById(R.id.logImg);
        userNameTv = view.findViewById(R.id.member_name);
        memberTypeTv = view.findViewById(R.id.member_type);
        expirationTimeTv = view.findViewById(R.id.expiration_time);
        renewTv = view.findViewById(R.id.renew_txt);
        allTypeTv = view.findViewById(R.id.all_type);

        UserService userService = UserService.getInstance(ApplicationContext.application);
        if (userService.hasActiveAccount()) {
            expirationTimeTv.setVisibility(View.VISIBLE);
            User user = userService.getActiveAccountInfo();
            logoImg.setImageURI(user.getUserHead());
            userNameTv.setTextColor(Color.parseColor("#EBC47F"));
            userNameTv.setOnClickListener(null);
            String name = user.getUname();
            if (IsPhoneNumber.isMobileRight(name)) {
                // Masks the middle four digits of an 11-digit number, e.g. 12345678901 becomes
                // 123****8901.
                userNameTv.setText(name.replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2"));
            } else {
                userNameTv.setText(user.getUname());
            }
            // Starts the SportMemberObject request, whose reply lands in dataObjectChanged.
            // Logged-out users never send it, so their header keeps the login prompt.
            this.dataObject.loadData();
        } else {
            logoImg.setImageURI("");
            userNameTv.setText(ApplicationContext.application.getString(R.string.personal_log_in));
            userNameTv.setTextColor(Color.WHITE);
            userNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UEMAgent.onClick(v);
                    new LoginUtil(v.getContext()).startSDKLogin(v.getContext());
                }
            });
            memberTypeTv.setText(ApplicationContext.application.getString(R.string.mgpersonal_synchronized_rights_after_login));
            expirationTimeTv.setVisibility(View.GONE);
            // Hidden for logged-out users; a later member-info reply that carries an expiry makes
            // it visible again.
            allTypeTv.setVisibility(View.GONE);
        }
        allTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                // Passes whatever vipInfoList holds at click time, so a click before the reply
                // arrives opens the dialog with a null list and an empty view.
                new AllVipDialog(view.getContext(), vipInfoList, R.style.Dialog).show();
            }
        });

        renewTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                ActionBean tActionBean = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
                tActionBean.params.pageID = "CONTRACT_MANAGE";
                // The SPORTS_MEMBER parameter is stored under the repay-manage activity key before
                // processAction routes to the CONTRACT_MANAGE page.
                RouterParams.getInstance().putParam("com.cmcc.valrerex.mgpersonalcenter.RePayManageActivity", 1, "SPORTS_MEMBER");
                RouterRule.getInstance().processAction(v.getContext(), tActionBean);
            }
        });
    }

    @Override
    public void dataObjectChanged(BaseObject object, int whichApi) {
        // Stays null unless the first held membership has a non-empty term in memberTerm.
        String expire = null;
        if (object instanceof SportMemberObject) {
            try {
                // A missing or wrongly typed memberInfo or memberTerm node, or a term shorter than
                // 10 characters, throws and is only printed below; views not yet updated keep
                // their previous text.
                JSONObject body = (JSONObject) object.getData().opt("body");
                if (body != null && "SUCCESS".equals(body.optString("resultCode"))) {
                    vipInfoList = new ArrayList<SportVipInfoBean>();
                    JSONObject memberInfo = (JSONObject) body.opt("memberInfo");
                    JSONObject memberTerm = (JSONObject) memberInfo.opt("memberTerm");
                    String vipName = "";
                    // The loop walks the catalogue rather than the reply, so the order of
                    // sportMemberList decides which membership comes first; keys without a term
                    // are skipped.
                    for (SportMemberBean member : sportMemberList) {
                        String memberVIP = memberTerm.optString(member.getKey());
                        if (!TextUtils.isEmpty(memberVIP)) {
                            String time;
                            if ("UNLIMITED".equals(memberVIP)) {
                                time = ApplicationContext.application.getString(R.string.mgpersonal_renew_vip);
                            } else {
                                // Keeps the first 10 characters of the term and appends the expiry
                                // suffix; an UNLIMITED term shows the renew text instead.
                                time = memberVIP.substring(0, 10) + ApplicationContext.application.getString(R.string.mgpersonal_expire);
                            }
                            SportVipInfoBean sportVipInfoBean = new SportVipInfoBean(member.getValue(), time, member.getKey());
                            vipInfoList.add(sportVipInfoBean);
                        }
                    }
                    if (vipInfoList != null && vipInfoList.size() > 0) {
                        // The first held membership in catalogue order supplies both the name and
                        // the expiry shown in the header.
                        vipName = vipInfoList.get(0).getSportVipName();
                        expire = memberTerm.optString(vipInfoList.get(0).getKey());
                    }
                    // If the user holds no membership, or the first one has an empty name, the
                    // header shows the not-opened text, clears the expiry and hides the
                    // all-memberships entry.
                    if (TextUtils.isEmpty(vipName)) {
                        memberTypeTv.setText(ApplicationContext.application.getString(R.string.mgpersonal_have_no_open_sport_package));
                        expirationTimeTv.setText("");
                        allTypeTv.setVisibility(View.GONE);
                    } else {
                        memberTypeTv.setText(vipName);
                    }
                    // A term re-shows the all-memberships entry even if bindData hid it; the
                    // expiry text follows the same UNLIMITED or 10-character rule as the list
                    // items.
                    if (!TextUtils.isEmpty(expire)) {
                        allTypeTv.setVisibility(View.VISIBLE);
                        if ("UNLIMITED".equals(expire)) {
                            expirationTimeTv.setText(ApplicationContext.application.getString(R.string.mgpersonal_renew_vip));
                        } else {
                            expirationTimeTv.setText(expire.substring(0, 10)
                                    + ApplicationContext.application.getString(R.string.mgpersonal_expire));
                        }
                    }
                    // 请求可续费套餐，判断是否显示续费入口
                    if (contractModel==null) {
                        contractModel = new ContractModel(RetrofitNetworkManager.getInstance(ApplicationContext.application));
                        // The section itself is the listener, so the contract reply re-enters this
                        // method on the ContractModel branch.
                        contractModel.setListener(this);
                    }
                    contractModel.queryNormalContractByTag("SPORTS_MEMBER");
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        } else if (object instanceof ContractModel) {
            // Any contract reply re-arms the single reload that dataObjectFailed allows.
            reloadedAfterFailure = false;
            // 请求是否存在可续费套餐
            if ("SUCCESS".equals(((ContractsResponse)contractModel.body).resultCode)
                && ((ContractsResponse)contractModel.body).fullcontracts != null
                && ((ContractsResponse)contractModel.body).fullcontracts.size() > 0) {
                // Renew is shown only for a SUCCESS result with at least one entry in
                // fullcontracts.
                renewTv.setVisibility(View.VISIBLE);
            } else {
                renewTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void dataObjectFailed(BaseObject object, int whichApi, JSONObject errorInfo) {
        // A failure from either source asks the presenter to reload this section once, until a
        // contract reply arrives again. Nothing happens when presenter is null.
        if (presenter!=null && !reloadedAfterFailure) {
            reloadedAfterFailure = true;
            presenter.reloadSection(this);
        }
    }

    @Override
    public int getItemTypeInternal(int position) {
        return R.layout.item_sport_member_message;
    }

    @Override
    public int getItemCountInternal() {
        // The header is always exactly one row.
        return 1;
    }
}
