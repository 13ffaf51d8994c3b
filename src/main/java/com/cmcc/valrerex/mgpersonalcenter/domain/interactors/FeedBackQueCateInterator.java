/*
 * Extends Interactor. Its CallBack receives a list of FeedbackCategroyBean items on success, or a
 * message string describing why fetching the list failed.
 */
package com.cmcc.valrerex.mgpersonalcenter.domain.interactors;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;
import com.cmcc.valrerex.mgpersonalcenter.adapter.bean.FeedbackCategroyBean;

import java.util.List;

public interface FeedBackQueCateInterator extends Interactor {
    interface CallBack {
        void onGetQueCateListSuccess(List<FeedbackCategroyBean> list);
        void onGetQueCateListFail(String message);
    }
}
