/*
 * Hosts the guide. start launches it, optionally carrying an ActionBean extra. onCreateBM disables
 * swipe-back and reads that extra into mActionBean, and initView shows the layout and places a
 * CustomTutorialSupportFragment into its container. The tutorial page later reads the action
 * through getActionBean and passes it on when opening the main activity.
 */
package com.cmcc.valrerex.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;

/**
 * Guide 引导页面
 */
public class GuideActivity extends BaseActivity {

    /**
     * 引导首次启动action key
     */
    public static final String KEY_ACTION = "key_action";

    /**
     * 打开页面的行为
     */
    private ActionBean mActionBean;

    /**
     * 启动引导页面
     * @param context 上下文
     * @param actionBean 打开页面的行为，可为空
     */
    public static void start(Context context, ActionBean actionBean) {
        Intent intent = new Intent(context, GuideActivity.class);
        // NEW_TASK lets callers start the guide from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (actionBean != null) {
            intent.putExtra(KEY_ACTION, actionBean);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.guide_act);
        replaceTutorialFragment();
    }

    @Override
    protected void onCreateBM(Bundle savedInstanceState) {
        super.onCreateBM(savedInstanceState);
        setSwipeBackEnable(false);

        // With no extra, mActionBean stays null, and getActionBean returns it as is.
        if (getIntent() != null && getIntent().hasExtra(KEY_ACTION)) {
            Intent intent = getIntent();
            mActionBean = (ActionBean)intent.getExtras().get(KEY_ACTION);
        } else {
            mActionBean = null;
        }
    }

    public void replaceTutorialFragment() {
        // Each call commits a new tutorial fragment, replacing whatever fragment the container
        // holds.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, new CustomTutorialSupportFragment())
                .commit();
    }

    @Override
    public void refreshUI(BaseObject object, int requestFlag) {

    }

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    public String getPageId() {
        return null;
    }

    public ActionBean getActionBean() {
        return mActionBean;
    }
}
