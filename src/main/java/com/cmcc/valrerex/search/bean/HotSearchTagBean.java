/*
 * Describes the search tabs: a list of display types, a hot-word list and a type string. One
 * constructor takes a supplied display-type list as given. The no-argument constructor builds a
 * default list of seven tabs. The tab names come from application string resources, fetched
 * through the application instance.
 */
package com.cmcc.valrerex.search.bean;

import com.cmcc.valrerex.R;
import com.cmcc.valrerex.application.MGApplication;
import com.cmcc.valrerex.search.response.ContDisplayTypeListInfo;

import java.util.ArrayList;
import java.util.List;

public class HotSearchTagBean {

    public List<ContDisplayTypeListInfo> contDisplayTypeList;
    public List<HotWordBean> hotwordList;
    public String type;

    /**
     * Uses the given list as is and adds no default tabs; hotwordList and type stay null.
     */
    public HotSearchTagBean(List<ContDisplayTypeListInfo> contDisplayTypeList) {
        this.contDisplayTypeList = contDisplayTypeList;
    }

    /**
     * Builds the seven default tabs through initData.
     */
    public HotSearchTagBean() {
        initData();
    }

    /**
     * Appends one entry per tab in a fixed order, with type codes "0" through "6".
     */
    private void initData() {
        // When called from the no-argument constructor the field is still null, so a new list is
        // made; a non-null list would be appended to instead.
        if (contDisplayTypeList == null)
            contDisplayTypeList = new ArrayList<ContDisplayTypeListInfo>();
        ContDisplayTypeListInfo typeListInfo1 = new ContDisplayTypeListInfo();
        // Reads the names from the application instance, so that instance must be available before
        // this constructor runs.
        MGApplication mgApplication = MGApplication.getInstance();
        typeListInfo1.setName(mgApplication.getString(R.string.app_hot_search));
        // The type codes follow the order of insertion: this first entry is "0" and the last is
        // "6".
        typeListInfo1.setType("0");
        contDisplayTypeList.add(typeListInfo1);

        ContDisplayTypeListInfo typeListInfo2 = new ContDisplayTypeListInfo();
        typeListInfo2.setName(mgApplication.getString(R.string.app_movie));
        typeListInfo2.setType("1");
        contDisplayTypeList.add(typeListInfo2);

        ContDisplayTypeListInfo typeListInfo3 = new ContDisplayTypeListInfo();
        typeListInfo3.setName(mgApplication.getString(R.string.app_tvplay));
        typeListInfo3.setType("2");
        contDisplayTypeList.add(typeListInfo3);

        ContDisplayTypeListInfo typeListInfo4 = new ContDisplayTypeListInfo();
        typeListInfo4.setName(mgApplication.getString(R.string.app_variety));
        typeListInfo4.setType("3");
        contDisplayTypeList.add(typeListInfo4);

        ContDisplayTypeListInfo typeListInfo5 = new ContDisplayTypeListInfo();
        typeListInfo5.setName(mgApplication.getString(R.string.app_children_animation));
        typeListInfo5.setType("4");
        contDisplayTypeList.add(typeListInfo5);

        ContDisplayTypeListInfo typeListInfo6 = new ContDisplayTypeListInfo();
        typeListInfo6.setName(mgApplication.getString(R.string.app_record));
        typeListInfo6.setType("5");
        contDisplayTypeList.add(typeListInfo6);

        ContDisplayTypeListInfo typeListInfo7 = new ContDisplayTypeListInfo();
        typeListInfo7.setName(mgApplication.getString(R.string.app_information));
        typeListInfo7.setType("6");
        // Seventh and last default entry, type "6"; a new tab means another block here with the
        // next code.
        contDisplayTypeList.add(typeListInfo7);

    }
}
