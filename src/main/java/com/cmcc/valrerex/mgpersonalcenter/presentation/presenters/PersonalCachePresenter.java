/*
 * Declares a cache list presenter contract. The View gets a page flag, a cache size string and raw
 * Vectors. updateDelCacheItem takes both lists and a selection flag.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.presenters;

import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.BasePresenter;
import com.cmcc.valrerex.foundation.clean.presentation.ui.BaseView;

import java.util.Vector;

public interface PersonalCachePresenter extends BasePresenter {

    interface View extends BaseView {
        /**
         * Both callbacks pass cacheSize as a string and pageFLag as an int, but only this one also
         * receives dataList.
         */
        void showCacheList(int pageFLag, String cacheSize, Vector collectList, Vector dataList);
        void showDelCacheList(int pageFLag, String cacheSize, Vector collectList);
    }

    void initListCacheItem();
    void updateDelCacheItem(Vector collectList, Vector dataList, boolean isSelected);
}
