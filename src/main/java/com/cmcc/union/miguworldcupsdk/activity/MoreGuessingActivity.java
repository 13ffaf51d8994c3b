/*
 * Opens from the "/worldcup/wc_more_guess" route and shows a guess list fragment. onCreateBM first
 * checks that the routed ActionBean carries params, an extra map and a non-empty pageID, and only
 * then continues normal creation. initView then passes the extra's "params" string to a
 * GuessListFragment placed in fl_test_fragment.
 */
package com.cmcc.union.miguworldcupsdk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.foundation.router.param.RouterParamsKey;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.fragment.GuessListFragment;
import com.zendarel.uem.amberio.UEMAgent;

@Route(path = "/worldcup/wc_more_guess")
public class MoreGuessingActivity extends BaseActivity {
    private ActionBean mActionBean;
    private ImageView img_back;

    public MoreGuessingActivity() {
    }

    protected void onCreateBM(Bundle savedInstanceState) {
        this.mActionBean = (ActionBean) this.getParam(RouterParamsKey.COMMON_DATA_KEY);
        // If any piece is missing, for example an empty pageID, the jump-path error is shown and
        // the activity finishes without calling super.onCreateBM.
        if (this.mActionBean != null && this.mActionBean.params != null && this.mActionBean.params.extra != null && !TextUtils.isEmpty(this.mActionBean.params.pageID)) {
            super.onCreateBM(savedInstanceState);
        } else {
            UiUtil.showMessage(ApplicationContext.application.getString(R.string.wdcup_jump_path_error));
            this.finish();
        }

    }

    protected void preOnCreateBM(Bundle savedInstanceState) {
        super.preOnCreateBM(savedInstanceState);
    }

    protected void initView() {
        this.setContentView(R.layout.activity_guess_vote);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                finish();
            }
        });
        GuessListFragment fragment = new GuessListFragment();
        // params.extra is dereferenced without null checks, so this relies on the validation in
        // onCreateBM having passed.
        String business = this.mActionBean.params.extra.get("params");
        // With no "params" entry the fragment is never attached and the container stays empty.
        if (business != null) {
            Bundle b = new Bundle();
            // The fragment receives its own class name under "id", together with the raw params
            // string.
            b.putString("id", fragment.getClass().getName());
            b.putString("params", business);
            fragment.setArguments(b);
            // commitAllowingStateLoss lets the replace go through even if the activity state has
            // already been saved.
            this.getSupportFragmentManager().beginTransaction().replace(R.id.fl_test_fragment, fragment).commitAllowingStateLoss();
        }
    }


    public void refreshUI(BaseObject object, int dynamic) {
    }

    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public String getPageId() {
        return null;
    }
}
