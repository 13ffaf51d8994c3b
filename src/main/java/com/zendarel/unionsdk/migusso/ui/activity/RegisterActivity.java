/*
 * Hosts the registration flow, starting with a RegisterCheckFragment built from the saved state,
 * and consumes touch events with more than one pointer. Activity results go first to a fragment
 * tagged with RegisterFragment's simple name when the fragment manager holds one, and otherwise to
 * the fragment shown here if it is added.
 */
package com.zendarel.unionsdk.migusso.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;

import com.zendarel.unionsdk.migusso.ui.base.BaseSSOActivity;

import app.login.RegisterCheckFragment;
import app.login.RegisterFragment;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseSSOActivity {
    private Fragment contentFragment;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Multi-pointer events are consumed here, so the fragments only see single-finger touches.
        if (ev.getPointerCount() > 1) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 描述：Activity 回调方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The tag is the simple name "RegisterFragment", so a RegisterFragment only receives
        // results if it was added under exactly that tag.
        String className = RegisterFragment.class.getSimpleName();
        Fragment fragment = this.getSupportFragmentManager().findFragmentByTag(className);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        } else if (contentFragment != null && contentFragment.isAdded()) {
            // When no tagged fragment is attached, the fragment shown by this activity
            // receives the result.
            contentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Fragment初始化方法
     *
     * @param savedInstanceState 数据集
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentFragment = RegisterCheckFragment.newInstance(savedInstanceState);
        this.showFragment(contentFragment);
    }
}
