/*
 * Shows a FindPwdCheckFragment, built from the saved state, inside a BaseSSOActivity and consumes
 * any touch event with more than one pointer, so only single-finger input reaches the fragment.
 */
package com.zendarel.unionsdk.migusso.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;

import com.zendarel.unionsdk.migusso.ui.base.BaseSSOActivity;

import app.login.FindPwdCheckFragment;

public class ChangeEmailActivity extends BaseSSOActivity {
    private Fragment contentFragment;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getPointerCount() > 1) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentFragment = FindPwdCheckFragment.newInstance(savedInstanceState);
        this.showFragment(contentFragment);
    }
}
