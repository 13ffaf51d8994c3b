/*
 * Hosts the account-verification fragment, built from the saved state, inside a BaseSSOActivity.
 * It drops any touch event with more than one pointer and consumes the back key while the
 * fragment's verify type is 161 or 162.
 */
package com.zendarel.unionsdk.migusso.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zendarel.unionsdk.migusso.ui.base.BaseSSOActivity;

import app.login.AccountVerifyFragment;
import app.login.SsoBaseFragment;
import app.login.SsoLog;

public class AccountVerifyActivity extends BaseSSOActivity {
    private SsoBaseFragment contentFragment;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Events with two or more pointers are consumed without dispatch, so the fragment only
        // sees single-finger input.
        if (ev.getPointerCount() > 1) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentFragment = AccountVerifyFragment.newInstance(savedInstanceState);
        this.showFragment(contentFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bool = true;
        if (contentFragment instanceof AccountVerifyFragment) {
            AccountVerifyFragment verify = (AccountVerifyFragment) contentFragment;
            // the back key is swallowed for these two verify types
            if ((keyCode == KeyEvent.KEYCODE_BACK)
                    && ((verify.verifyType == 162) || (verify.verifyType == 161))) {
                bool = false;
            }
        }

        // Example: back pressed with verifyType 161 leaves bool false, so the key is logged and
        // consumed here and super.onKeyDown never sees it; any other key or type reaches super.
        if (!bool) {
            SsoLog.info("bool:" + false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
