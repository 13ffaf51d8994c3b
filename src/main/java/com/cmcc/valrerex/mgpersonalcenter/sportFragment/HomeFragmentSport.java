/*
 * Hosts the sport personal-center page as a HomeFragment with its own layout, the scroll flag
 * cleared and pull-to-refresh turned off. createDataObject reuses a page already registered under
 * pageId through MGPage.getPageById. It builds a new MGPageSport, with null init params, only when
 * no such page exists.
 */
package com.cmcc.valrerex.mgpersonalcenter.sportFragment;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.layout.MGPage;
import com.cmcc.valrerex.layout.mainfragment.HomeFragment;
import com.cmcc.valrerex.mgpersonalcenter.R;

/**
 * 个人中心-运动版 根布局fragment 全局页面容器
 *
 */
public class HomeFragmentSport extends HomeFragment {

    @Override
    public void onStartBM() {
        super.onStartBM();
    }

    @Override
    protected void setupView() {
        super.setupView();
        // Both settings come after super.setupView, so they override whatever the parent
        // configured.
        hasScrool=false;
        refreshHeader.setEnableRefresh(false);
    }

    @Override
    protected BaseObject createDataObject() {
        BaseObject object = MGPage.getPageById(pageId);
        if (object==null){
            object = new MGPageSport(getNetworkManager(),pageId,null);
        }
        return object;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_home_sport;
    }
}
