/*
 * Shows only the inflated wdcup_hint_layer_layout: it gives the base class no data object and
 * ignores refreshUI, so nothing it displays comes from loaded data.
 */
package com.cmcc.union.miguworldcupsdk.fragment;

import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.union.miguworldcupsdk.R;

public class HintLayerEmptyFragment extends BaseFragment {
    @Override
    protected int getLayoutRes() {
        return R.layout.wdcup_hint_layer_layout;
    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public void refreshUI(BaseObject dataObject, int requestType) {

    }
}
