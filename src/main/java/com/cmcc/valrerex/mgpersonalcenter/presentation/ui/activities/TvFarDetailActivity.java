/*
 * Shows the activity_tv_far_set layout with the mgpersonal_how_bind_device title and with the
 * scan-code image and caption hidden. Its only action is the back button, which finishes the
 * activity.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.mgpersonalcenter.R;

/**
 * 绑定的次屏界面
 *
 */
@Route(path = "/personal/tvfardetail")
public class TvFarDetailActivity extends BaseActivity {

    @BindView(R.id.personal_center_title_tv)
    TextView mPersonalCenterTitleTV;
    @BindView(R.id.tv_scan_code)
    ImageView mTvScanCode;
    @BindView(R.id.tv_scan_code_detail)
    TextView mTvScanCodeDetail;

    @Override
    protected void initView() {
        // Uses the same layout as TvFarSetActivity. The scan-code views are hidden because this
        // page binds no click to them.
        setContentView(R.layout.activity_tv_far_set);
        mPersonalCenterTitleTV.setText(getString(R.string.mgpersonal_how_bind_device));
        mTvScanCode.setVisibility(View.GONE);
        mTvScanCodeDetail.setVisibility(View.GONE);
    }

    @Override
    protected BaseObject createDataObject() {
        // No data object exists, and refreshUI below ignores whatever it receives.
        return null;
    }

    @Override
    public void refreshUI(BaseObject object, int reqType) {

    }

    @Override
    public String getPageId() {
        // Returns null, whereas TvFarSetActivity returns a fixed page id.
        return null;
    }


    @OnClick(R.id.back_personal_center_bt)
    public void backMainButton() {
        finish();
    }
}
