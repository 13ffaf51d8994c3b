/*
 * Builds and shows the app's custom dialogs and sizes their windows. Each show method creates a
 * dialog from either the titled CustomDialog builder or the CustomNoTitleDialog builder and sets
 * its width with one of three setters. It then makes the dialog cancelable by back key and outside
 * touch, shows it and returns it. The width is set after create() and before show(), because the
 * setters work on the dialog's Window attributes. showDialog instead wires caller listeners to
 * confirm and cancel buttons and returns nothing.
 */
package com.cmcc.valrerex.layout.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.utils.dialog.CustomDialog;
import com.cmcc.valrerex.layout.utils.dialog.CustomNoTitleDialog;
import com.zendarel.uem.amberio.UEMAgent;

public class DialogUtil {

    //无标题弹窗
    public static Dialog showDialogNoTitle(Activity context, String title, View customView) {
        CustomNoTitleDialog.Builder builder = new CustomNoTitleDialog.Builder(context);
        builder.setTitle(title);
        builder.setContentView(customView);
        Dialog dialog = builder.create();
        // Width here is 70% of the screen width, while the Switch variants use a fixed dimension
        // resource.
        setCustomDialogSize(context, dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }
    //不带按钮的弹窗
    public static Dialog showDialogNoButton(Activity context, String title, View customView) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle(title);
        builder.setContentView(customView);
        Dialog dialog = builder.create();
        setCustomDialogSize(context, dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }
    //不带按钮的弹窗 规定尺寸
    public static Dialog showDialogRuleNoButton(Activity context, String title, View customView) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle(title);
        builder.setContentView(customView);
        Dialog dialog = builder.create();
        // Width comes from the dp553 dimension, rather than from dp576 or from the screen width.
        setCustomDialogRuleDefault(context, dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }
    //无标题弹窗 默认尺寸
    public static Dialog showDialogSwitchNoTitle(Activity context, String title, View customView) {
        CustomNoTitleDialog.Builder builder = new CustomNoTitleDialog.Builder(context);
        builder.setTitle(title);
        builder.setContentView(customView);
        Dialog dialog = builder.create();
        // Fixed width from the dp576 dimension, so the dialog keeps the same size whatever the
        // screen width.
        setCustomDialogDefault(context, dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }
    //不带按钮的弹窗 默认尺寸
    public static Dialog showDialogSwitchNoButton(Activity context, String title, View customView) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setTitle(title);
        builder.setContentView(customView);
        Dialog dialog = builder.create();
        setCustomDialogDefault(context, dialog);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        return dialog;
    }

    /**
     * 设置dialog尺寸
     * @param context 内容所在Activity
     * @param dialog dialog
     */
    public static void setCustomDialogSize(Activity context, Dialog dialog){
        Window dialogWindow = dialog.getWindow();
        // The attributes object is changed and then written back with setAttributes, which is what
        // applies the new width to the window.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display d = context.getWindowManager().getDefaultDisplay();
        // Only the width changes; height stays as the window had it. Example: a display 1080
        // pixels wide gives 1080 * 0.7 = 756, truncated by the cast.
        lp.width = (int) (d.getWidth()*0.7);
        dialogWindow.setAttributes(lp);
    }

    /**
     * 设置dialog默认尺寸
     * @param context 内容所在Activity
     * @param dialog dialog
     */
    public static void setCustomDialogDefault(Activity context, Dialog dialog){
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display d = context.getWindowManager().getDefaultDisplay();
        // getDimension returns pixels already scaled for screen density, as a float; the cast
        // drops the fraction. The value is read through the application-wide resources, not the
        // Activity's.
        int dialogWidth = (int) ApplicationContext.application.getResources().getDimension(R.dimen.dp576);
        lp.width = dialogWidth;
        dialogWindow.setAttributes(lp);
    }
    /**
     * 设置dialog默认尺寸 规定尺寸
     * @param context 内容所在Activity
     * @param dialog dialog
     */
    public static void setCustomDialogRuleDefault(Activity context, Dialog dialog){
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display d = context.getWindowManager().getDefaultDisplay();
        int dialogWidth = (int) ApplicationContext.application.getResources().getDimension(R.dimen.dp553);
        lp.width = dialogWidth;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Callback for the confirm button; showDialog calls it from the button's click handler with
     * the same dialog and which values.
     */
    public interface PositiveButtonClickListener{
        void setPositiveButton(DialogInterface dialog, int which);
    }

    /**
     * Callback for the cancel button, called the same way when the negative button exists.
     */
    public interface NegativeButtonClickListener{
        void setNegativeButton(DialogInterface dialog, int which);
    }

    public interface CloseButtonClickListener{
        void setCloseButton(View view);
    }

    public interface UpdateButtonClickListener{
        void setUpdateButton(View view);
    }

    public interface SingleItemsButtonClickListener{
        void setSingleChoiceItems(DialogInterface dialog, int which);
    }

    //带确认/取消按钮的Dialog
    public static void showDialog(final Activity context, String title, String message, String positiveText,
                                  String textPositiveText, String negativeText, String textNegativeText,
                                  final PositiveButtonClickListener positiveButtonClickListener,
                                  final NegativeButtonClickListener negativeButtonClickListener,
                                  final DialogInterface.OnCancelListener cancelListener){
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        // Title and message are set only when non-null and non-empty, so null or "" leaves them as
        // the builder created them.
        if (title != null && !title.equals("")){
            builder.setTitle(title);
        }
        if (message != null && !message.equals("")){
            builder.setMessage(message);
        }
        // The positive button is always added, even when positiveText is null or empty. Each click
        // is first reported to UEMAgent, then forwarded to the caller's listener if one was given.
        builder.setPositiveButton(positiveText, textPositiveText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                UEMAgent.onClick(this, dialog, which);
                if (positiveButtonClickListener != null) {
                    positiveButtonClickListener.setPositiveButton(dialog, which);
                }
            }
        });
        // The negative button is added only when negativeText is non-empty, so passing null or ""
        // gives a single-button dialog.
        if (negativeText != null && !negativeText.equals("")){
            builder.setNegativeButton(negativeText, textNegativeText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    UEMAgent.onClick(this, dialog, which);
                    if (negativeButtonClickListener != null) {
                        negativeButtonClickListener.setNegativeButton(dialog, which);
                    }
                }
            });
        }

        Dialog dialog = builder.create();
        setCustomDialogSize(context, dialog);
        // The cancel listener is attached as given. The cancelable flags are not set here, so they
        // stay as the builder created them.
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
    }
}
