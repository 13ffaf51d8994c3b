/*
 * Declares a download list presenter contract that works through the ServiceBinder of
 * DownloadService. The View receives the initial list, the result of a URL fetch, and the list of
 * deleted items, as raw Vectors.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.presenters;

import com.cmcc.valrerex.foundation.clean.presentation.presenters.base.BasePresenter;
import com.cmcc.valrerex.foundation.clean.presentation.ui.BaseView;
import com.cmcc.valrerex.foundation.download.bean.UserDownloadBean;
import com.cmcc.valrerex.mgpersonalcenter.service.DownloadService;

import java.util.Vector;

public interface PersonalDownLoadPresenter extends BasePresenter {

    interface View extends BaseView {
        void showInitDownLoadList(Vector downList);

        /**
         * Echoes both indexes given to updateDownLoad, so the view can find the row the result
         * belongs to.
         */
        void showGetDownUrl(boolean result, int locationPostion,int position);

        void showDelDownList(Vector isDelList);
    }

    void initListDownLoadItem(DownloadService.ServiceBinder serviceBinder);
    /**
     * Takes two separate int indexes, pos and position, along with the item and the binder.
     */
    void updateDownLoad(UserDownloadBean info, DownloadService.ServiceBinder binder, int pos,int position);
    void updateDelDownItem(Vector haveDownList,Vector isDelList);
}
