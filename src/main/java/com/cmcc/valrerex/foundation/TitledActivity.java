/*
 * Base screen that makes the back button close the activity and then hands title-bar setup to
 * subclasses. Clicks are reported to UEMAgent first.
 */
package com.cmcc.valrerex.foundation;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendarel.uem.amberio.UEMAgent;

/**
 * <p>标题
 * 所有带标题的Activity继承此类，
 * 该类在onCreateBM(Bundle bundle)中完成标题栏的初始化，
 * 从而使子类只用关注内容页面的加载
 * </p>
 * 
 */
public abstract class TitledActivity extends BaseActivity {

    protected TextView titleText;
    protected ImageView rightButton;
    protected ImageView backButton;
    protected TextView rightButtonOpt;

    /**
     * Called at the end of onCreateBM, after the back button listener is attached.
     */
    protected abstract void initTitleBar();

    @Override
    protected void onCreateBM(Bundle bundle) {
        // backButton must be assigned by the time this returns, or the next line throws
        // NullPointerException.
        super.onCreateBM(bundle);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                finish();
            }
        });
        initTitleBar();
    }

    @Override
    public void onClick(View v) {
        // Only reports the click; subclasses override to handle it.
        UEMAgent.onClick(v);
    }

    @Override
    public String getPageId() {
        return null;
    }
}
