/*
 * Shows a FindPwdCheckFragment2, built from the saved state, inside a BaseSSOActivity and consumes
 * touch events with two or more pointers, so the fragment only receives single-finger input.
 */
package com.zendarel.unionsdk.migusso.ui.activity;

import android.os.Bundle;
import android.view.MotionEvent;

import com.zendarel.unionsdk.migusso.ui.base.BaseSSOActivity;

import app.login.FindPwdCheckFragment2;
import app.login.SsoBaseFragment;

public class FindPasswordActivity extends BaseSSOActivity {
    private SsoBaseFragment contentFragment;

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
        contentFragment = FindPwdCheckFragment2.newInstance(savedInstanceState);
        showFragment(contentFragment);
    }
}
