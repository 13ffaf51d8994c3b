/*
 * Empty activity shell: it creates no data object, sets up no views, returns a null page id and
 * ignores every `refreshUI` callback.
 */
package com.cmcc.valrerex.search;

import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.network.BaseObject;

public class SearchByAIActivity extends BaseActivity {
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
