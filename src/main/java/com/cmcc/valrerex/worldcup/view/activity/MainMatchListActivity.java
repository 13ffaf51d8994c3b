/*
 * Screen that loads a page description by id, then shows its title and hosts a match schedule
 * fragment. onCreateBM reads the routed ParamBean first and closes the screen before the base
 * setup if the frame or page id is missing. createDataObject builds a PageModel from that bean's
 * page id, so it relies on onCreateBM having stored it. refreshUI takes the loaded model, releases
 * the lock taken in initView, and puts the fragment into the content panel only when the response
 * has at least one group.
 */
package com.cmcc.valrerex.worldcup.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.layout.mainfragment.ppsport.MainMatchScheduleFragment;
import com.cmcc.valrerex.page.model.PageModel;
import com.cmcc.valrerex.page.response.PageResponse;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/main/worldcup_main_matchlist")
public class MainMatchListActivity extends BaseActivity {

    @BindView(R.id.titleTxt)
    TextView titleTxt;
    @BindView(R.id.backImg)
    ImageView backImg;
    @BindView(R.id.contentPanel)
    FrameLayout contentPanel;

    /**
     * Set only in onCreateBM from routed parameter slot 1; it carries the page id and the optional
     * extra JSON text passed on to the fragment.
     */
    public ActionBean.ParamBean mParamBean;
    Fragment homeFragment;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_main_match_list_page);
        // The UI stays locked until refreshUI runs, whatever result it receives.
        lockUI("");
    }

    @Override
    protected BaseObject createDataObject() {
        // No null check here: this depends on onCreateBM having kept a bean with a non-empty
        // pageID.
        return new PageModel(getNetworkManager(), mParamBean.pageID);
    }

    @Override
    public boolean isBindParam() {
        return true;
    }

    @OnClick(R.id.backImg)
    public void onViewClicked() {
        finish();
    }


    @Override
    public void refreshUI(BaseObject data, int action) {
        // When extra is null an empty JSONObject is used, so the fragment always gets a non-null
        // params object.
        JSONObject params = mParamBean.extra == null ? new JSONObject() : new JSONObject(mParamBean.extra);
        // Called before the early returns, so a null model or a null body still releases the lock.
        unlockUI();
        if (data == null) {
            return;
        }
        PageModel pageModel = (PageModel) data;
        PageResponse pageResponse = pageModel.body;
        if (pageResponse == null) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        titleTxt.setText(pageResponse.title);
        Bundle bundle = new Bundle();
        bundle.putString("id", mParamBean.pageID);
        // The title is already set above, but with null or empty groups no fragment is attached
        // and the content panel stays empty.
        if (pageResponse.groups != null && pageResponse.groups.size() > 0) {
            homeFragment = new MainMatchScheduleFragment();
            homeFragment.setArguments(bundle);
            ((MainMatchScheduleFragment) homeFragment).setInitParams(params);
            transaction.replace(R.id.contentPanel, homeFragment);
            transaction.commit();
        }
    }

    @Override
    protected void onCreateBM(Bundle savedInstanceState) {
        // Both frameID and pageID must be non-empty. Otherwise a path error is shown, the activity
        // finishes, and super.onCreateBM is never called.
        mParamBean = (ActionBean.ParamBean) getParam(1);
        if (mParamBean == null
                || TextUtils.isEmpty(mParamBean.frameID)
                || TextUtils.isEmpty(mParamBean.pageID)) {
            UiUtil.showMessage(getString(R.string.app_jump_path_error));
            finish();
            return;
        }
        super.onCreateBM(savedInstanceState);
    }

    @Override
    public String getPageId() {
        return "MIGUC_MATCH_LIST";
    }
}
