/*
 * A minimal BaseActivity that inflates activity_main. It returns a null page id and a null data
 * object, and its refreshUI does nothing.
 */
package com.cmcc.valrerex.mgpay;

import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.network.BaseObject;

public class MainActivity extends BaseActivity {


    @Override
    protected void initView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    public String getPageId() {
        return null;
    }


    @Override
    public void refreshUI(BaseObject data, int flag) {

    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

}
