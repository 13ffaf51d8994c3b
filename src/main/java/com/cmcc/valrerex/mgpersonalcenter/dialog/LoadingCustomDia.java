/*
 * Static helpers that show a title-less loading dialog with an optional message and later dismiss
 * it. The dialog is held in a static field that each showProgress call replaces, so
 * dismissProgress reaches only the dialog from the most recent call.
 */
package com.cmcc.valrerex.mgpersonalcenter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.cmcc.valrerex.mgpersonalcenter.R;

public class LoadingCustomDia extends Dialog {
    public LoadingCustomDia(Context context) {
        super(context);
    }

    public LoadingCustomDia(Context context, int themeResId) {
        super(context, themeResId);
    }
    private static LoadingCustomDia mLoadingProgress = null;

    public static void showProgress(Context context, CharSequence message, boolean cancelable) {
        mLoadingProgress = new LoadingCustomDia(context);
        mLoadingProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLoadingProgress.setCanceledOnTouchOutside(false);
        mLoadingProgress.setContentView(R.layout.download_loading_layout);
        TextView mesageTV = (TextView) mLoadingProgress.findViewById(R.id.download_loading_tv);
        // A null or empty message hides the text view, which leaves only the layout's other
        // content.
        if (message == null || TextUtils.isEmpty(message)) {
            mesageTV.setVisibility(View.GONE);
        } else {
            mesageTV.setVisibility(View.VISIBLE);
            mesageTV.setText(message);
        }
        // cancelable decides whether the back key can close the dialog; a touch outside never
        // closes it.
        mLoadingProgress.setCancelable(cancelable);
        mLoadingProgress.show();
    }

    public static void dismissProgress() {
        if (mLoadingProgress != null) {
            mLoadingProgress.dismiss();
        }
    }
}
