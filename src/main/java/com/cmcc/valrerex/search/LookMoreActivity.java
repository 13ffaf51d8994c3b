/*
 * Placeholder screen at route `/main/look_more`. It creates no data object, builds no views,
 * reports a null page id and ignores `refreshUI` callbacks.
 */
package com.cmcc.valrerex.search;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.network.BaseObject;

@Route(path = "/main/look_more")
public class LookMoreActivity extends BaseActivity {
    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject dataObject, int flag) {

    }
}
