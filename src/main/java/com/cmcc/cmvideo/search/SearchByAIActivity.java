package com.cmcc.cmvideo.search;

import com.cmcc.cmvideo.foundation.BaseActivity;
import com.cmcc.cmvideo.foundation.network.BaseObject;

/**
 * It has no route, data object, page id, view setup or refresh handling.
 */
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
