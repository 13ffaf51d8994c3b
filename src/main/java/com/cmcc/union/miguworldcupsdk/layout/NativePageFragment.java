/*
 * Shows a native page whose only content set here is the title string. The title is read from the
 * public field in onStartBM and written into page_title_text. Its data object is a TextObject, and
 * refreshUI ignores data updates.
 */
package com.cmcc.union.miguworldcupsdk.layout;

import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseFragment;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.layout.mainfragment.TextObject;
import com.cmcc.union.miguworldcupsdk.R;

public class NativePageFragment extends BaseFragment {
    /**
     * Must be assigned before onStartBM runs; a null value shows as empty text.
     */
    public String title;
    @Override
    public void onStartBM() {
        super.onStartBM();
        TextView titleText = (TextView) mRootView.findViewById(R.id.page_title_text);
        titleText.setText(title);
    }

    @Override
    protected BaseObject createDataObject() {
        return new TextObject();
    }

    @Override
    public void refreshUI(BaseObject newData,int from) {

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_native_page;
    }
}
