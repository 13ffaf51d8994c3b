/*
 * Shows a UserProtocolFragment, built from the saved instance state, inside a BaseSSOActivity;
 * unlike the other screens here it does not filter multi-touch events.
 */
package com.zendarel.unionsdk.migusso.ui.activity;

import android.os.Bundle;

import com.zendarel.unionsdk.migusso.ui.base.BaseSSOActivity;

import app.login.SsoBaseFragment;
import app.login.UserProtocolFragment;

public class UserProtocolActivity extends BaseSSOActivity {
    private SsoBaseFragment contentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentFragment = UserProtocolFragment.newInstance(savedInstanceState);
        this.showFragment(contentFragment);
    }
}
