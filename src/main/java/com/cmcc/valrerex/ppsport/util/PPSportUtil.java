/*
 * Static helpers for the sport screens: one wraps a web URL and an id into a
 * PPTVWebBrowserFragment, and the other filters a tab list down to the entries marked for display.
 */
package com.cmcc.valrerex.ppsport.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cmcc.valrerex.ppsport.model.bean.PPTabBean;
import com.cmcc.valrerex.ppsport.view.fragment.PPTVWebBrowserFragment;

import java.util.ArrayList;
import java.util.List;

public class PPSportUtil {
    /**
     * Arguments go in under the keys "url" and "id". The fragment is returned unattached, and the
     * caller places it, for example as a pager page.
     */
    public static Fragment showH5Page(String url, String playId) {
        Fragment fragment = new PPTVWebBrowserFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("id", playId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 去除不显示的菜单
     */
    public static List<PPTabBean.TabsBean> removeNotShowMenu(List<PPTabBean.TabsBean> tabList) {
        // A null or empty list is returned as the same reference, not as a copy.
        if (tabList == null || tabList.size() == 0) {
            return tabList;
        }
        // Builds a new list so the caller's list is left unchanged. Null entries and hidden tabs
        // are dropped, and the order is kept.
        List<PPTabBean.TabsBean> tempList = new ArrayList<>();
        for (PPTabBean.TabsBean bean : tabList) {
            if (bean != null && bean.isShow()) {
                tempList.add(bean);
            }
        }
        return tempList;
    }
}
