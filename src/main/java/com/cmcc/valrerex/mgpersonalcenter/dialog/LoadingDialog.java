/*
 * Wraps one loading dialog with an animated image. The dialog is built on the first showLoading
 * call and reused after that, and later calls only show it again if it is hidden.
 */
package com.cmcc.valrerex.mgpersonalcenter.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cmcc.valrerex.mgpersonalcenter.R;

public class LoadingDialog {
    private Dialog mLoadingDialog;
    private Context mContext;
    /**
     * Read only when the dialog is first built, so calling setCancelable has no effect on a dialog
     * that already exists.
     */
    private boolean mCancelAble = true;

    public LoadingDialog(Context context){
        this.mContext = context;
    }

    public void showLoading(){
        if(mLoadingDialog == null){
            View view = LayoutInflater.from(mContext).inflate(R.layout.baselib_dialog_loading, (ViewGroup) null);
            ImageView loadingImg = (ImageView) view.findViewById(R.id.iv_loading);
            // The image's background must be an AnimationDrawable, because the cast fails for any
            // other drawable type.
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingImg.getBackground();
            animationDrawable.start();

            mLoadingDialog = new AlertDialog.Builder(mContext, R.style.alertdialog_loading).create();
            mLoadingDialog.setCancelable(mCancelAble);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            // show runs before setContentView because the dialog sets up its own window content
            // when it is first shown, and that setup would replace a view set earlier.
            mLoadingDialog.show();
            mLoadingDialog.getWindow().setContentView(view);
        }else if(!mLoadingDialog.isShowing()){
            mLoadingDialog.show();
        }
    }

    public void setCancelable(boolean cancelable){
        this.mCancelAble = cancelable;
    }

    public void dismissLoading(){
        if(mLoadingDialog != null && mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
        }
    }

    public boolean isShowing(){
        return mLoadingDialog != null && mLoadingDialog.isShowing();
    }
}
