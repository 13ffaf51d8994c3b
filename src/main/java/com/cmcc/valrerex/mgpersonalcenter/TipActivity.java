/*
 * Routed screen that shows a title and body text passed to it as route parameters 1 and 2, with a
 * back button that finishes it. It makes no data request, and refreshUI does nothing.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.network.BaseObject;

@Route(path = "/personal/tip")
public class TipActivity extends BaseActivity {
    @BindView(R2.id.titleTxt)
    TextView titleTxt;
    @BindView(R2.id.content_Tv)
    TextView contentTv;

    private String title;
    private String content;

    @Override
    public String getPageId() {
        return "CONTRACT_TIP";
    }

    @Override
    public boolean isBindParam() {
        return true;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_tip);
        // String.valueOf turns a missing (null) parameter into the text "null" instead of
        // throwing.
        title = String.valueOf(getParam(1));
        content = String.valueOf(getParam(2));
        titleTxt.setText(title);
        contentTv.setText(content);
    }

    @Override
    protected void onCreateBM(Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
    }

    @OnClick(R2.id.backImg)
    public void onBackViewClicked() {
        finish();
    }


    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject data, int requestId) {
    }
}
