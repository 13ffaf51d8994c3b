/*
 * Opens the personal center layout as a plain activity with no data object, no page id and an
 * empty refreshUI, and pressing back simply finishes it.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.network.BaseObject;

@Route(path = "/personal/detail")
public class PersonalCenterActivity extends BaseActivity {
    @Override
    protected void initView() {
        setContentView(R.layout.fragment_personal_center);
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject o, int flag) {

    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
