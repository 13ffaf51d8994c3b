/*
 * An activity reached through its router path that only inflates the daily-selection layout. It
 * builds no data object, returns no page id, and its refresh callback is empty.
 */
package com.cmcc.valrerex.worldcup.view.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.network.BaseObject;

/**
 * 每日精选界面
 */
@Route(path = "/com/dailySelectionActivity")
public class DailySelectionActivity extends BaseActivity {
    @Override
    protected void initView() {
        setContentView(R.layout.activity_daily_selection);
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
    public void refreshUI(BaseObject baseObject, int i) {

    }
}
