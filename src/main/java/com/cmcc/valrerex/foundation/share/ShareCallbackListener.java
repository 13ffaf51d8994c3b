/*
 * Reacts to the outcome of a third-party share. Success uploads a share task and, if no task
 * dialog appears on the play detail screen, counts the share and opens the rating dialog. Failure
 * and cancel clear the other-system share id, and a missing app shows a per-platform toast.
 */
package com.cmcc.valrerex.foundation.share;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.cmcc.valrerex.foundation.task.ShareTaskManager;
import com.cmcc.valrerex.foundation.task.interfaces.DialogIsShow;
import com.cmcc.valrerex.foundation.util.AppStoreUtil;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.widget.ScoreDialogFragment;
import com.zendarel.mgfoundation.R;

public class ShareCallbackListener extends BaseShareCallbackListener {
    private Activity mActivity;
    private Context mContext;
    private String mShareUrl;

    private String mContentId;
    private String mContentType;

    public ShareCallbackListener(Activity activity, String shareUrl, String contentId, String contentType) {
        mActivity = activity;
        // The application context is kept so AppStoreUtil.addShareCount does not depend on the
        // activity.
        mContext = activity.getApplicationContext();
        mShareUrl = shareUrl;
        mContentId = contentId;
        mContentType = contentType;
    }

    @Override
    public void onSuccess(int tag) {
        // Success from an activity that is not a FragmentActivity uploads nothing and shows
        // nothing.
        if (mActivity instanceof FragmentActivity) {
            ShareTaskManager.getInstance().uploadShareTask(mContentId,"", (FragmentActivity) mActivity, new DialogIsShow() {
                @Override
                public void isShow(boolean isShow) {
                    // isShow false means the task flow showed no dialog of its own, so the rating
                    // prompt may follow without overlapping it.
                    if (!isShow) {
                        if (mActivity == null || mContext == null || mActivity.isFinishing())
                            return;
                        //评分只在播放页弹出
                        if ("com.cmcc.valrerex.playdetail.PlayDetailActivity".equals(mActivity.getClass().getName())) {
                            // The share is counted before the rating dialog is shown.
                            AppStoreUtil.addShareCount(mContext);
                            ScoreDialogFragment.showDialog((FragmentActivity)mActivity);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onFaild(int tag) {
        ShareTaskManager.getInstance().setOtherSystemShareID(null);
    }

    @Override
    public void onCancel(int tag) {
        ShareTaskManager.getInstance().setOtherSystemShareID(null);
    }

    @Override
    public void onNotInstallApp(int tag) {
        // The tag picks the toast by string resource: 0 WeChat, 1 QQ, 2 Weibo, 4 Facebook. Tags 3,
        // 5 and any other value show nothing.
        switch (tag) {
            case 0:
                Toast.makeText(ApplicationContext.application, ApplicationContext.application.getString(R.string.foundation_not_weixin), Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(ApplicationContext.application, ApplicationContext.application.getString(R.string.foundation_not_qq), Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(ApplicationContext.application, ApplicationContext.application.getString(R.string.foundation_not_weibo), Toast.LENGTH_SHORT).show();
                break;
            case 3:
                break;
            case 4:
                Toast.makeText(ApplicationContext.application, ApplicationContext.application.getString(R.string.foundation_not_facebook), Toast.LENGTH_SHORT).show();
                break;
            case 5:
                break;
        }
    }
}
