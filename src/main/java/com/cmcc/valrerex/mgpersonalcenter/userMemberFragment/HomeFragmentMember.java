/*
 * Hosts the member-center page with scrolling flag and pull-to-refresh turned off. Its data object
 * is an MGPageMember, reused from MGPage's lookup by pageId or else built fresh. When a different
 * page takes over, or the fragment is destroyed, the old page's pay sections are unregistered from
 * EventBus.
 */
package com.cmcc.valrerex.mgpersonalcenter.userMemberFragment;

import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.layout.MGPage;
import com.cmcc.valrerex.layout.mainfragment.HomeFragment;
import com.cmcc.valrerex.mgpersonalcenter.R;

import org.json.JSONObject;

public class HomeFragmentMember extends HomeFragment {

    @Override
    public void onStartBM() {
        super.onStartBM();
    }

    @Override
    protected void setupView() {
        super.setupView();
        // Clears the inherited scroll flag and disables pull-to-refresh, so this page does not
        // reload through the refresh header.
        this.hasScrool = false;
        this.refreshHeader.setEnableRefresh(false);
    }

    @Override
    protected BaseObject createDataObject() {
        MGPage page = MGPage.getPageById(pageId);
        if (page == null) {
            // With no page cached under pageId, a new MGPageMember is built with a fixed page id
            // and empty init params.
            page = new MGPageMember(getNetworkManager(), "028ce88eeebc47cea130bfcadd7a7023", new JSONObject());
        }
        // A new page (a refresh after this fragment stopped) takes the earlier one's pay sections
        // off EventBus.
        if (getDataObject() instanceof MGPageMember && getDataObject() != page) {
            ((MGPageMember) getDataObject()).unregisterSections();
        }

        return page;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the sections' EventBus registrations once the fragment is gone, so they receive
        // no further events.
        if (getDataObject() instanceof MGPageMember) {
            ((MGPageMember) getDataObject()).unregisterSections();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_home_sport;
    }
}
