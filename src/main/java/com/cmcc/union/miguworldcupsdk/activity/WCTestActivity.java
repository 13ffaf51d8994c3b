/*
 * Test screen that loads activity_wc_test and places a CompereFragment in fl_test_fragment, with
 * no data object or page id.
 */
package com.cmcc.union.miguworldcupsdk.activity;

import android.os.Bundle;

import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.fragment.CompereFragment;

public class WCTestActivity extends BaseActivity {

    @Override
    protected void initView() {
        this.setContentView(R.layout.activity_wc_test);

        // Each run of initView replaces whatever is in the container with a new CompereFragment;
        // commitAllowingStateLoss tolerates a state that has already been saved.
        this.getSupportFragmentManager().beginTransaction().replace(R.id.fl_test_fragment, new CompereFragment()).commitAllowingStateLoss();

    }
    @Override
    protected void preOnCreateBM(Bundle savedInstanceState) {
        super.preOnCreateBM(savedInstanceState);
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject object, int dynamic) {

    }

    @Override
    public String getPageId() {
        return null;
    }
}
