/*
 * Gives the foundation BaseActivity empty defaults: no data object, no page id, no UI refresh and
 * no view setup, so subclasses override only what they use.
 */
package com.cmcc.union.miguworldcupsdk.activity.base;

import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.network.BaseObject;

/**
 * 世界杯基类
 */
public class WorldCupBaseActivity extends BaseActivity {
    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject object, int dataPos) {

    }

    @Override
    protected void initView() {

    }
}
