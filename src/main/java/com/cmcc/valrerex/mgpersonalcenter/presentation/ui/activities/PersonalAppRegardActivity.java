/*
 * Shows an about screen. initView sets the layout, title and version line, hides the bar's toggle,
 * creates an auth API object, and asks AppStoreUtil which app market to use, hiding the rating row
 * when the answer is empty. Click handlers, wired up by the view binding, either close the screen,
 * route a "JUMP_H5_BY_WEB_VIEW" action with a fixed page address through RouterRule, or open the
 * app's detail page in the chosen market. The screen loads no data: createDataObject returns null
 * and refreshUI does nothing.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.AppStoreUtil;
import com.cmcc.valrerex.foundation.util.AppUtil;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.R2;
import com.zendarel.unionsdk.openapi.MiguAuthApi;
import com.zendarel.unionsdk.openapi.MiguAuthFactory;

@Route(path = "/personal/app_regard")
public class PersonalAppRegardActivity extends BaseActivity {
    @BindView(R2.id.personal_center_title_tv)
    TextView mPersonalCenterTitleTV;
    @BindView(R2.id.custom_bar_bt)
    ToggleButton mCustomDelMV;
    @BindView(R2.id.ragard_app_version_code)
    TextView tvRagardAppVersionCode;
    @BindView(R2.id.score_user_protocol)
    RelativeLayout mScoreUserProtocol;

    /**
     * Created in initView; the user-protocol and privacy-policy clicks navigate only when it is
     * non-null.
     */
    private MiguAuthApi mAuthnHelper;
    /**
     * Replaced in initView; when the result is empty the rating row is hidden, so the row that
     * calls onClickGoTOAppMarket is shown only when getInstalledNeedMarket returned a value.
     */
    private String mInstalledNeedMarket = "";

    @Override
    protected void initView() {
        setContentView(R.layout.activity_personal_app_regard_to);
        mPersonalCenterTitleTV.setText(getString(R.string.mgpersonal_about_migu_video));

        mCustomDelMV.setVisibility(View.GONE);
        // The version name from AppUtil fills the format argument of the version string, so a
        // version name of "6.0" appears inside that sentence.
        tvRagardAppVersionCode.setText(getString(R.string.mgpersonal_migu_video_version, AppUtil.getVersionName(this)));

        mAuthnHelper = MiguAuthFactory.createMiguApi(this);
        // The package name is set once, right after creation, before any click handler checks the
        // field.
        mAuthnHelper.setPackageName("com.cmcc.valrerex");
        mInstalledNeedMarket = AppStoreUtil.getInstalledNeedMarket(this);
        if(TextUtils.isEmpty(mInstalledNeedMarket))
            mScoreUserProtocol.setVisibility(View.GONE);
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject data, int retry) {

    }

    @OnClick(R2.id.back_personal_center_bt)
    public void backMainButton() {
        finish();
    }

    @OnClick(R2.id.regard_user_protocol)
    public void onClickRegardUserProtocol() {
        if(mAuthnHelper != null){
            // The action is looked up by type and its params.url is overwritten before routing;
            // the privacy-policy and version-declaration handlers follow the same steps with other
            // addresses.
            ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_H5_BY_WEB_VIEW");
            actionBean.params.url = "https://m.video-portal.example/mgs/portalC/cmsite/prd/UserServiceC.html?pageId=ce38c7e02f4b46edaf732d4f5d3d6624";
            RouterRule.getInstance().processAction(PersonalAppRegardActivity.this, actionBean);
        }
    }

    @OnClick(R2.id.regard_privacy_policy)
    public void onClickRegardPrivacyPolicy() {
        if(mAuthnHelper != null){
            ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_H5_BY_WEB_VIEW");
            actionBean.params.url = "https://m.video-portal.example/mgs/portalC/cmsite/prd/UserServiceC.html?pageId=4e49137715874327b72a31a3b40a02ef";
            RouterRule.getInstance().processAction(PersonalAppRegardActivity.this, actionBean);
        }

    }
    @OnClick(R2.id.regard_version_declaration)
    public void onClickRegardVersionDeclaration() {
        // Unlike the two handlers above, this one does not check mAuthnHelper before routing.
        ActionBean actionBean = ActionHolder.getInstance().getActionByType("JUMP_H5_BY_WEB_VIEW");
        actionBean.params.url = "https://www.company-portal.example/1040_6413.html";
        RouterRule.getInstance().processAction(PersonalAppRegardActivity.this, actionBean);
    }



    @OnClick(R2.id.score_user_protocol)
    public void onClickGoTOAppMarket() {
        // Uses the market value stored by initView.
        AppStoreUtil.launchAppDetail(this, mInstalledNeedMarket);
    }

    @Override
    public String getPageId() {
        // Fixed identifier this screen reports as its page id.
        return "APP_REGARD";
    }
}
