/*
 * Declares an interactor whose nested CallBack reports either the fetched comment count or a
 * failure with no details.
 */
package com.cmcc.union.miguworldcupsdk.comp.ui;

import com.cmcc.valrerex.foundation.clean.domain.interactors.base.Interactor;

public interface CommentCountInterator extends Interactor
{
    interface CallBack
    {
        /**
         * 获取评论数成功
         */
        void onGetCountSuccess(int count);

        /**
         * 获取评论数失败
         */
        void onGetCountFailed();
    }
}
