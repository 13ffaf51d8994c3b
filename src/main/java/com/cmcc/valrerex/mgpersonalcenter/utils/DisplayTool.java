package com.cmcc.valrerex.mgpersonalcenter.utils;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.cmcc.valrerex.layout.mainfragment.HomeFragment;

/**
 * Shows a server-configured page inside a container of a screen: the page is loaded by a
 * HomeFragment given the page id, the same way NewPageActivity fills its content panel.
 */
public class DisplayTool {

    public void updateFragment(FragmentActivity activity, String pageId, int containerId) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("id", pageId);
        HomeFragment homeFragment = new HomeFragment();
        homeFragment.setArguments(bundle);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(containerId, homeFragment);
        transaction.commitAllowingStateLoss();
    }
}
