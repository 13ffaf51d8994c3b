/*
 * Test screen that shows the test_play_activity layout after base creation, with no data object,
 * page id or view setup of its own.
 */
package com.cmcc.union.miguworldcupsdk.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.bean.VideoDetailData;
import com.cmcc.union.miguworldcupsdk.fragment.PlayerFragment2;
import com.cmcc.union.miguworldcupsdk.player.SimplePlayerFragment;

public class TestPlayActivity extends BaseActivity {

    private VideoDetailData mVideo;

    @Override
    protected void initView() {

    }

    @Override
    public void refreshUI(BaseObject object, int dynamic) {

    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public String getPageId() {
        return null;
    }

    private PlayerFragment2 playerFragment;
    private SimplePlayerFragment simplePlayerFragment;
    private EditText editText;
    private TextView textView;

    @Override
    protected void onCreateBM(Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
        // The content view is set here after super.onCreateBM rather than in initView, which is
        // empty.
        setContentView(R.layout.test_play_activity);
    }

}
