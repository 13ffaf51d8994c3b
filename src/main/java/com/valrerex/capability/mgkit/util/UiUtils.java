/*
 * Static helpers for Android UI work: dp/sp to pixel conversions, turning a Drawable into a
 * Bitmap, building and closing a spinning loading dialog, compact count formatting with
 * ten-thousand and hundred-million suffixes, and a visibility check. The unit conversions read the
 * display metrics of BaseApplicationContext.application, so that field must be set before any of
 * them is called. A dialog returned by either createLoadingDialog overload is already showing, and
 * its dismiss listener stops its animations; pass it to closeLoadingDialog to close it. Both
 * builders return null instead of throwing when any step fails, so callers must check for null.
 */
package com.valrerex.capability.mgkit.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrerex.capability.mgkit.R;

public class UiUtils {

    /**
     * applyDimension multiplies by density and the cast truncates toward zero: at density 1.5, 3
     * dp gives 4.5 and returns 4.
     */
    public static int dp2px(float dpValue) {
        DisplayMetrics displayMetrics = BaseApplicationContext.application.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, displayMetrics);
    }

    /**
     * Like dp2px but scales by scaledDensity, which includes the user's font scale, so the result
     * changes when the system text size changes; the fraction is truncated.
     */
    public static int sp2px(float spValue) {
        DisplayMetrics displayMetrics = BaseApplicationContext.application.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, displayMetrics);
    }

    /**
     * Inverse of dp2px without rounding: the given pixel value is divided by density, so 300 at
     * density 2.0 gives 150.0.
     */
    public static float px2dp(float dpValue) {
        Resources resources = BaseApplicationContext.application.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dpValue / metrics.density;
    }

    /**
     * Divides by scaledDensity, the inverse of sp2px, so the result depends on the current font
     * scale.
     */
    public static float px2sp(float spValue) {
        Resources resources = BaseApplicationContext.application.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return spValue / metrics.scaledDensity;
    }

    /**
     * Returns the first child of the activity's content frame, which is the root of the layout
     * passed to setContentView; before setContentView there is no child and getChildAt returns
     * null.
     */
    public static View getRootView(Activity context) {
        return ((ViewGroup)context.findViewById(android.R.id.content)).getChildAt(0);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        // Keeps the alpha channel with ARGB_8888 unless the drawable reports itself opaque;
        // RGB_565 halves memory. Drawables with no intrinsic size report -1, so each such
        // side is drawn at 1px.
        Bitmap bitmap = Bitmap.createBitmap(width, height,drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888: Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must match the bitmap before drawing, otherwise the drawable paints at whatever
        // bounds it had before and may not fill the bitmap.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Shows a centred, wrap-content loading dialog whose text is desc and whose image turns once
     * every 500 ms. Back cancels it, but a touch outside does not. Returns the showing dialog, or
     * null if inflation, view lookup or show throws.
     */
    public static  Dialog createLoadingDialog(Context context,String desc) {
        try {
            //填充对话框的布局
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
            //初始化控件
            LinearLayout dialog_loading_view = (LinearLayout) view.findViewById(R.id.dialog_loading_view);
            final TextView title = (TextView) view.findViewById(R.id.tipTextView);
            title.setText(desc);
            final ImageView loadingIv = (ImageView) view.findViewById(R.id.loadingIv);
            // Pivots at 0.5/0.5 of the view's own size, so the image spins about its centre.
            // LinearInterpolator with INFINITE repeats keeps a constant speed with no easing at
            // each turn.
            RotateAnimation rotateAnimation = new RotateAnimation(0F, 360F,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setDuration(500);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            loadingIv.setAnimation(rotateAnimation);
            rotateAnimation.startNow();
            //创建自定义样式dialog
            Dialog loadingDialog = new Dialog(context, R.style.DialogTransparent);
            //可以用“返回键”取消
            loadingDialog.setCancelable(true);
            //点击dialog外边不可以取消dialog
            loadingDialog.setCanceledOnTouchOutside(false);
            //设置布局
            loadingDialog.setContentView(dialog_loading_view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Stopping and detaching the animation when the dialog goes away ends the endless
            // repeat; without this the image keeps its running animation after the dialog is gone.
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    rotateAnimation.cancel();
                    loadingIv.setAnimation(null);
                }
            });
            Window window = loadingDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // WRAP_CONTENT makes the window shrink to the content, and it stays centred.
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.custom_dialog);
            loadingDialog.show();
            return loadingDialog;
        }catch (Exception e){
        }
        return null;
    }

    /**
     * Same as the two-argument form, but it inflates the alternate layout, spins once per 800 ms
     * and also runs the scale_anim resource on a second image; the dismiss listener stops both
     * animations.
     */
    public static  Dialog createLoadingDialog(Context context,String desc,boolean isNewStyle) {
        try {
            //填充对话框的布局
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading_new, null);
            //初始化控件
            LinearLayout dialog_loading_view = (LinearLayout) view.findViewById(R.id.dialog_loading_view);

            final TextView title = (TextView) view.findViewById(R.id.tipTextView);
            title.setText(desc);

            final ImageView loadingIv = (ImageView) view.findViewById(R.id.loadingIv);
            RotateAnimation rotateAnimation = new RotateAnimation(0F, 360F,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setDuration(800);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            loadingIv.setAnimation(rotateAnimation);
            rotateAnimation.startNow();

            final ImageView loadingIv2 = (ImageView) view.findViewById(R.id.loading_player);
            Animation scaleAnimation = AnimationUtils.loadAnimation(context,R.anim.scale_anim);
            loadingIv2.setAnimation(scaleAnimation);
            scaleAnimation.startNow();

            //创建自定义样式dialog
            Dialog loadingDialog = new Dialog(context, R.style.DialogTransparent);
            //可以用“返回键”取消
            loadingDialog.setCancelable(true);
            //点击dialog外边不可以取消dialog
            loadingDialog.setCanceledOnTouchOutside(false);
            //设置布局
            loadingDialog.setContentView(dialog_loading_view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    rotateAnimation.cancel();
                    scaleAnimation.cancel();
                    loadingIv.setAnimation(null);
                    loadingIv2.setAnimation(null);
                }
            });
            Window window = loadingDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.custom_dialog);
            loadingDialog.show();
            return loadingDialog;
        }catch (Exception e){
        }
        return null;
    }

    /**
     * Null-safe close: dismisses only a dialog that is showing, then always clears the dismiss
     * listener so the dialog no longer holds it or the views it captured.
     */
    public static void closeLoadingDialog(Dialog mDialog) {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog.cancel();
            }
            mDialog.setOnDismissListener(null);
        }
    }

    /**
     * Below 10000 the number is printed as is with the count suffix, negatives included. From
     * 10000 it is divided by 10000, and from 100000000 by 100000000, formatted to one decimal, and
     * a trailing ".0" is cut by dropping the last two characters: 15000 gives "1.5万次", 20000 gives
     * "2.0" then "2万次", and 99999 rounds to "10.0" then "10万次".
     */
    public static String numFormat(int num) {
        String str = "0次";
        if(num < 10000){
            str = num + "次";
        }else if (num >= 10000 && num < 100000000) {
            str = String.format("%.1f",(num/10000.0));
            if (str.endsWith("0")){
                str = str.substring(0,str.length()-2) + "万次";
            } else {
                str = str + "万次";
            }
        } else if (num >= 100000000) {
            str = String.format("%.1f",(num/100000000.0));
            if (str.endsWith("0")){
                str = str.substring(0,str.length()-2) + "亿次";
            } else {
                str = str + "亿次";
            }
        }
        return str;
    }

    /**
     * Unlike numFormat, this keeps the ".0" and adds no count suffix, and zero or a negative value
     * returns defaultStr unchanged. Division is in float, so 123456 gives "12.3万" and 20000 gives
     * "2.0万".
     */
    public static String formatNumber(long num, String defaultStr) {
        if (num <= 0) {
            return defaultStr;
        }

        if (num < 10000) {
            return  String.valueOf(num);
        }

        if (num < 100000000) {
            return String.format("%.1f万", num * 1.0f / 10000);
        }

        return String.format("%.1f亿",num * 1.0f / 100000000);
    }

    /**
     * True when getLocalVisibleRect reports that some part of the view is on screen; null counts
     * as not visible. The rect is only an out-parameter that is thrown away.
     */
    public static boolean isViewInVisibleArea(View view) {
        if (view == null) {
            return false;
        }
        Rect rect = new Rect();
        return view.getLocalVisibleRect(rect);
    }
}
