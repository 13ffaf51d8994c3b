/*
 * Static helpers for the Android UI layer: custom toasts, dp/sp/px conversion, byte-size and
 * play-count text, loading dialogs, corner tag badges ("tips") on content items, lower-right item
 * labels, drawable-to-bitmap and string truncation. Most helpers inflate views and read resources
 * through the global ApplicationContext.application; the dialog and tag helpers take a Context or
 * a container view instead. The toast methods share the static mToast, mShowTimer and
 * mCancelTimer, so a new message replaces the previous toast and its timers. Tag requests enter
 * through getTipViewByBean, getTipViewByJSONbject, setTipByBean or setTipByJSONObject, which
 * choose a tag source by position constant. They then pass through getTipIcon or setTipIcon to
 * setTipBg for the background, and live items compare the server time with their start and end to
 * pick look-back, reservation or live.
 */
package com.cmcc.valrerex.foundation.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.valrerex.foundation.SwitchConfig;
import com.cmcc.valrerex.foundation.network.bean.DataBean;
import com.cmcc.valrerex.foundation.network.bean.TagTip;
import com.zendarel.mgfoundation.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class UiUtil {
    /**
     * The toast currently on screen; the showMessage methods cancel or reuse it so messages
     * replace each other rather than queue.
     */
    private static Toast mToast;
    /**
     * For custom durations, re-shows the toast every 3500 ms; it is cancelled when a newer message
     * arrives or when the cancel timer fires.
     */
    private static Timer mShowTimer;
    /**
     * One-shot timer that ends a custom-duration toast and its repeat timer after the requested
     * number of milliseconds.
     */
    private static Timer mCancelTimer;
    /**
     * Tag codes that are compared with a tip's code in setTipBg and isChargeTip; LIVE is also
     * compared with an item's programTypeV2.
     */
    public static final String TIP_LOOK_BACK = "LOOK_BACK";
    public static final String TIP_VIP = "VIP";
    public static final String TIP_FREE_LIMIT = "FREE_LIMIT";
    public static final String TIP_USE_TICKET = "USE_TICKET";
    public static final String TIP_LIVE = "LIVE";
    public static final String TIP_RESERVATION = "RESERVATION";
    /**
     * Position constants passed as the type argument of getTipViewByBean and its siblings to
     * choose where the tag text comes from.
     */
    public static final int POSITION_INSIDE_PLAYER = 0;
    public static final int POSITION_OUTSIDE_PLAYER = 1;
    public static final int POSITION_PANDENT = 2;
    public static final int POSITION_SEARCH_RESULT = 3;
    /**
     * These labels are resolved once, when the class is initialised, so
     * ApplicationContext.application must already be set when UiUtil is first used. A later locale
     * change does not update them.
     */
    public static final String TEXT_RESERVATION  = ApplicationContext.application.getString(R.string.foundation_video_yugao);
    public static final String TEXT_LIVE = ApplicationContext.application.getString(R.string.foundation_video_live);
    public static final String TEXT_LOOK_BACK = ApplicationContext.application.getString(R.string.foundation_back_watch);

    /**
     * Outside debug mode, an empty message or the jump-path-error text is dropped without showing
     * anything; in debug mode every message is shown. Shown messages delegate with no icon and a
     * short duration.
     */
    public static void showMessage(CharSequence message) {
        if (!SwitchConfig.getInstance().isDebug()) {
            if (ApplicationContext.application.getString(R.string.foundation_jump_path_error).equals(message) || TextUtils.isEmpty(message)) {
                return;
            }
        }
        showMessage(message, 0, Toast.LENGTH_SHORT);
    }

    public static void showMessage(CharSequence message, int drawable) {
        showMessage(message, drawable, Toast.LENGTH_SHORT);
    }

    /**
     * A duration of Toast.LENGTH_SHORT or Toast.LENGTH_LONG shows the toast once; any other value
     * is taken as milliseconds and kept up by timers. For example, 8000 shows the toast at 0, 3500
     * and 7000 ms and cancels it at 8000 ms. Any exception is logged, not thrown.
     */
    public static void showMessage(CharSequence message, int drawable, int duration) {
        try {
            View layout = LayoutInflater.from(ApplicationContext.application).inflate(R.layout.toast_uniform, null);
            TextView text = (TextView) layout.findViewById(R.id.uniform_msg);
            ImageView ivToastIcon = layout.findViewById(R.id.iv_toast_icon);
            text.setText(message);

            // The icon keeps the layout's default visibility unless a non-zero drawable resource
            // id is given.
            if (drawable != 0) {
                ivToastIcon.setVisibility(View.VISIBLE);
                ivToastIcon.setImageResource(drawable);
            }
            // The old toast and both timers are stopped before the new toast is set up, so a
            // pending repeat or cancel from an earlier message cannot act on this one.
            if (mToast != null) {
                mToast.cancel();
            }
            mToast = new Toast(ApplicationContext.application);
            if (mShowTimer != null) {
                mShowTimer.cancel();
            }

            if (mCancelTimer != null) {
                mCancelTimer.cancel();
            }
            mToast.setView(layout);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            if (duration == Toast.LENGTH_LONG || duration == Toast.LENGTH_SHORT) {
                mToast.setDuration(duration);
                mToast.show();
            } else {
                mToast.setDuration(Toast.LENGTH_LONG);
                mShowTimer = new Timer();
                // TimerTask runs on the timer's background thread; repeating show() every 3500 ms,
                // about the length of LENGTH_LONG, keeps the toast visible past its normal
                // lifetime.
                mShowTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mToast.show();
                    }
                }, 0, 3500);

                // Captured into locals so the cancel task ends this toast and this repeat timer,
                // even if a later call has already replaced the static fields.
                final Toast toast = mToast;
                final Timer showTimer = mShowTimer;
                mCancelTimer = new Timer();
                mCancelTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        toast.cancel();
                        showTimer.cancel();
                    }
                }, duration);
            }
        } catch (Exception e) {
            // Any failure while inflating or showing is only logged, so a missing toast shows no
            // error to the caller.
            LogUtil.e("showMessage==" + e.toString());
        }
    }

    /**
     *  播放中Toast
     * @param message
     * @param drawable
     * @param duration
     */
    public static void showMessage(String message, int drawable, int duration, boolean isInsidePlayer) {
               // Uses the feedback layout and, unlike the three-argument form, reuses an existing
               // mToast instead of creating a new one. It has no try/catch, so inflation or view
               // errors reach the caller.
               View layout = LayoutInflater.from(ApplicationContext.application).inflate(R.layout.toast_uniform_feedback, null);
        TextView text = (TextView) layout.findViewById(R.id.uniform_msg);
        ImageView ivToastIcon = layout.findViewById(R.id.iv_toast_icon);
        text.setText(message);
        if (drawable != 0) {
            ivToastIcon.setVisibility(View.VISIBLE);
            ivToastIcon.setImageResource(drawable);
        }
        // When a toast already exists, only its timers are cancelled here; the same toast object
        // is then given the new layout below.
        if (mToast == null) {
            mToast = new Toast(ApplicationContext.application);
        } else {
            if (mShowTimer != null) {
                mShowTimer.cancel();
            }

            if (mCancelTimer != null) {
                mCancelTimer.cancel();
            }
        }

        mToast.setView(layout);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        if (duration == Toast.LENGTH_LONG || duration == Toast.LENGTH_SHORT) {
            mToast.setDuration(duration);
            mToast.show();
        } else {
            mToast.setDuration(Toast.LENGTH_LONG);
            mShowTimer = new Timer();
            mShowTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mToast.show();
                }
            }, 0, 3500);

            // This cancel task reads the static fields when it fires, so it acts on whichever
            // toast and repeat timer are current at that moment.
            mCancelTimer = new Timer();
            mCancelTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mToast.cancel();
                    mShowTimer.cancel();
                }
            }, duration);
        }
    }

    /**
     * dp 转 px
     *
     * @param dpValue
     * @return
     */
    public static int dp2px(float dpValue) {
        // The cast truncates toward zero: 1.5 dp at density 3.0 gives 4.5, which becomes 4 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue, ApplicationContext.application.getResources().getDisplayMetrics());
    }

    /**
     * sp 转 px
     *
     * @param spValue
     * @return
     */
    public static int sp2px(float spValue) {
        // Uses the SP unit, which applies scaledDensity and so includes the user's font-size
        // setting; the cast truncates as in dp2px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                spValue, ApplicationContext.application.getResources().getDisplayMetrics());
    }

    /**
     * px 转 dp
     *
     * @param pxValue
     * @return
     */
    public static float px2dp(float pxValue) {
        // The inverse of dp2px, without rounding: 90 px at density 3.0 gives 30.0 dp.
        float scale = ApplicationContext.application.getResources().getDisplayMetrics().density;
        return (pxValue / scale);
    }

    /**
     * px 转 sp
     *
     * @param pxValue
     * @return
     */
    public static float px2sp(float pxValue) {
        // Divides by scaledDensity, so the result depends on the user's font scale as well as the
        // screen density.
        float fontScale = ApplicationContext.application.getResources().getDisplayMetrics().scaledDensity;
        return (pxValue / fontScale);
    }

    public static View getRootView(Activity context) {
        // Returns the first child of the activity's content frame, which is the root view set
        // through setContentView, or null if no content has been set.
        return ((ViewGroup) context.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * @Title: getFileSize
     * @Description: 文件大小单位自适应转换
     */
    public static String getFileSize(long size, int precision) {
        // The unit is the whole part of log base 1024 of the size. For example, 1536 bytes gives
        // log ≈ 1.06, so group 1 and 1.5; with precision 1 this is "1.5KB". Sizes of zero or less
        // return "0 KB", with a space unlike the other results. Sizes under 1024 return the raw
        // count followed by "Byte". Any exception, including a size of 1024^5 bytes or more that
        // would index past the units array, returns "".
        try {
            String[] units = new String[]{"Byte", "KB", "MB", "GB", "TB"};
            if (size <= 0) {
                return "0 KB";
            }
            int digitGroups = (int) (Math.floor(Math.log(size) / Math.log(1024)));
            if (0 == digitGroups) {
                return size + units[digitGroups];
            }
            double fSize = size / Math.pow(1024, digitGroups);
            BigDecimal bd = new BigDecimal(fSize);
            // With precision above zero the value is rounded half-up and printed through a double,
            // so 2.50 prints as "2.5". Otherwise intValue truncates, so 1.99 MB prints as "1MB".
            String bt = precision > 0 ?
                    bd.setScale(precision, RoundingMode.HALF_UP).doubleValue() + units[digitGroups] :
                    bd.intValue() + units[digitGroups];
            return bt;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Callers must pass sizes below 1024^4 bytes: larger values index past the four-entry units
     * array, and this overload has no catch.
     */
    public static String getFileSize(long size) {
        String[] units = new String[]{"B", "KB", "MB", "GB"};
        if (size <= 0) {
            return "0 KB";
        }
        int digitGroups = (int) (Math.floor(Math.log(size) / Math.log(1024)));
        if (0 == digitGroups) {
            return size + units[digitGroups];
        }
        double fSize = size / Math.pow(1024, digitGroups);
        BigDecimal bd = new BigDecimal(fSize);
        // KB and MB are truncated to whole numbers; GB keeps one decimal rounded half-up. For
        // example, 6,160,384 bytes (5.875 MB) gives "5MB", and 1,717,986,918 bytes gives "1.6GB".
        String bt = digitGroups <= 2 ? bd.intValue() + units[digitGroups] :
                bd.setScale(1, RoundingMode.HALF_UP).doubleValue() + units[digitGroups];
        return bt;
    }

    /**
     * toast
     *
     * @param message
     */
    public static void toast(String message) {
        // Always builds its own Toast and never touches mToast, so it neither cancels nor is
        // cancelled by the showMessage toasts; exceptions are logged.
        try {
            View layout = LayoutInflater.from(ApplicationContext.application).inflate(R.layout.toast_background_round_corner, null);
            TextView text = (TextView) layout.findViewById(R.id.toast_message_text);
            text.setText(message);
            Toast toast = new Toast(ApplicationContext.application);
            toast.setView(layout);
            // Placed bottom-centre, 76 dp above the bottom edge, converted through dp2px.
            toast.setGravity(Gravity.BOTTOM, 0, dp2px(76));
            toast.show();
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
        }
    }

    /**
     * 创建Loading对话框
     *
     * @param context
     * @param promptStr
     * @return
     */
    public static Dialog createLoadingDialog(Context context, String promptStr) {
        // Returns an already-visible dialog, or null if any step throws, so callers must check for
        // null before later passing the dialog to closeLoadingDialog.
        Dialog loadingDialog = null;
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(
                    R.layout.dialog_loading, null);// 得到加载view
            LinearLayout layout = (LinearLayout) v
                    .findViewById(R.id.dialog_loading_view);// 加载布局
            TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
            tipTextView.setText(promptStr);// 设置加载信息
            final ImageView imageView = (ImageView) v.findViewById(R.id.loadingIv);
            // One full turn around the icon's centre every 500 ms, repeated without end; the
            // linear interpolator keeps the spin speed constant.
            final RotateAnimation rotateAnimation = new RotateAnimation(0F, 360F,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setDuration(500);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            imageView.setAnimation(rotateAnimation);
            rotateAnimation.startNow();

            loadingDialog = new Dialog(context, R.style.DialogTransparent);// 创建自定义样式dialog
            loadingDialog.setCancelable(true);// 可以用返回键取消
            // The back key can cancel the dialog, but a touch outside it cannot.
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));// 设置布局
            // The rotation repeats forever, so it is stopped and detached from the image when the
            // dialog goes away.
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    rotateAnimation.cancel();
                    imageView.setAnimation(null);
                }
            });
            // The window wraps its content and is centred; the custom_dialog style supplies the
            // window's enter and exit animations.
            Window window = loadingDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.custom_dialog);
            loadingDialog.show();
        } catch (Exception e) {
            return null;
        }
        return loadingDialog;
    }

    /**
     * Same flow as the two-argument version, but with the dialog_loading_new layout, a slower 800
     * ms rotation and a second image running R.anim.scale_anim. Both animations are cancelled on
     * dismiss.
     */
    public static Dialog createLoadingDialog(Context context, String promptStr, boolean animNew) {
        Dialog loadingDialog = null;
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            View v = inflater.inflate(
                    R.layout.dialog_loading_new, null);// 得到加载view
            LinearLayout layout = (LinearLayout) v
                    .findViewById(R.id.dialog_loading_view);// 加载布局
            TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
            tipTextView.setText(promptStr);// 设置加载信息
            final ImageView imageView = (ImageView) v.findViewById(R.id.loadingIv);
            final RotateAnimation rotateAnimation = new RotateAnimation(0F, 360F,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setDuration(800);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            imageView.setAnimation(rotateAnimation);
            rotateAnimation.startNow();

            final ImageView playerImage = (ImageView) v.findViewById(R.id.loading_player);
            final Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale_anim);
            playerImage.setAnimation(animation);
            animation.startNow();


            loadingDialog = new Dialog(context, R.style.DialogTransparent);// 创建自定义样式dialog
            loadingDialog.setCancelable(true);// 可以用返回键取消
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));// 设置布局
            // Both animations and both image bindings are cleared so nothing keeps running after
            // the dialog closes.
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    rotateAnimation.cancel();
                    animation.cancel();
                    imageView.setAnimation(null);
                    playerImage.setAnimation(null);
                }
            });
            Window window = loadingDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.custom_dialog);
            loadingDialog.show();
        } catch (Exception e) {
            return null;
        }
        return loadingDialog;
    }

    /**
     * 关闭Loading对话框
     *
     * @param loadingDialog
     */
    public static void closeLoadingDialog(Dialog loadingDialog) {
        // Dismisses only a showing dialog. cancel() after dismiss() also triggers any cancel
        // listener. The dismiss listener is cleared for every non-null dialog, which releases its
        // references to the animated views.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog.cancel();
            }
            loadingDialog.setOnDismissListener(null);
        }
    }


    // 数量信息显示 10000次以下显示原值、10000~99999999显示万次，100000000次以上显示亿次
    public static String numFormat(int num) {
        // Below 10000 the count is shown with the plain suffix, including negatives. From 10000 up
        // to 100000000 it is divided by 10000 with one decimal, and from 100000000 up it is
        // divided by 100000000. For example, 12345 gives "1.2" plus the wan suffix, 20000 gives
        // "2.0", trimmed to "2", and 99995 rounds to "10.0", trimmed to "10".
        String number = "0"+ ApplicationContext.application.getString(R.string.foundation_word_ci);
        if (num < 10000) {
            number = num + ApplicationContext.application.getString(R.string.foundation_word_ci);
        } else if (num >= 10000 && num < 100000000) {
            number = String.format("%.1f", (double) num / 10000);
            // Removes the final two characters, the separator and the zero, so a whole value shows
            // without ".0".
            if (number.endsWith("0")) {
                number = (String) number.subSequence(0, number.length() - 2);
            }
            number = number + ApplicationContext.application.getString(R.string.foundation_wanci);
        } else if (num >= 100000000) {
            // In this range the suffix also depends on the decimal: a trailing zero is trimmed and
            // gets the yici suffix, while any other decimal keeps it and gets the word_yi suffix.
            number = String.format("%.1f", (double) num / 100000000);
            if (number.endsWith("0")) {
                number = (String) number.subSequence(0, number.length() - 2) + ApplicationContext.application.getString(R.string.foundation_yici);
            } else {
                number = number + ApplicationContext.application.getString(R.string.foundation_word_yi);
            }
        }
        return number;
    }

    /**
     * Maps a tag code to its background drawable: premiere and collection share one style, LIVE is
     * red, HOT and NEW share another red style, and the charge codes plus PAY share the VIP style.
     * Look-back, reservation, prevue and the other listed codes use background_tag_live, as does
     * any unknown code. A null code throws NullPointerException from the string switch, so callers
     * in this file check for empty first.
     */
    public static Drawable setTipBg(String tipType) {
        Resources res = ApplicationContext.application.getResources();
        Drawable drawable = null;
        switch (tipType) {
            case "COLLECTION":
            case "PREMIERE":
                drawable = res.getDrawable(R.drawable.background_tag_premiere);
                break;
            case TIP_LIVE:
                drawable = res.getDrawable(R.drawable.background_tag_live_red);
                break;
            case TIP_LOOK_BACK:   //回看
            case TIP_RESERVATION: // 预
            case "PREVUE":      //预告
            case "FEATURE":      // 精
            case "ESSENCE":      //精华
            case "SPECIAL":      //特
            case "SELF":    //自制
            case "FULLCOURT": // 全
                drawable = res.getDrawable(R.drawable.background_tag_live);
                break;
            case "HOT": // 热
            case "NEW":      //新
                drawable = res.getDrawable(R.drawable.background_tag_new_red);
                break;
            case TIP_VIP:
            case TIP_FREE_LIMIT:
            case TIP_USE_TICKET:
            case "PAY":
                drawable = res.getDrawable(R.drawable.background_tag_vip_new);
                break;
            default:
                drawable = res.getDrawable(R.drawable.background_tag_live);
                break;
        }
        return drawable;
    }

    /**
     * 设置右上角角标控件
     *
     * @param contentView 内容控件
     * @param tips        角标内容
     * @param tipType     角标样式：
     *                    HOT;NEW;LIVE   VIP;FREE_LIMIT  FEATURE;SPECIAL;PREVUE
     */
    public static void setTipIcon(FrameLayout contentView, String tips, String tipType) {
        // Finds the badge by R.id.tv_tip inside contentView and updates it, or creates one at the
        // top-end corner with 5 dp margins and white 10 sp text. Empty text or type hides an
        // existing badge.
        if (contentView == null) {
            return;
        }
        final Context context = contentView.getContext();
        TextView tipView = contentView.findViewById(R.id.tv_tip);
        if (tipView == null) {
            tipView = new TextView(context);
            // On this new-view path, empty input returns before addView, so the hidden view is
            // discarded and nothing is added to the container.
            if (TextUtils.isEmpty(tips) || TextUtils.isEmpty(tipType)) {
                tipView.setVisibility(View.GONE);
                return;
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.END;
            layoutParams.setMargins(0, DeviceUtil.dip2px(context, 5), DeviceUtil.dip2px(context, 5), 0);
            tipView.setVisibility(View.VISIBLE);
            // Assigning R.id.tv_tip lets later calls find and update this view instead of adding a
            // duplicate badge.
            tipView.setId(R.id.tv_tip);
            tipView.setText(tips);
            tipView.setTextColor(Color.WHITE);
            tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tipView.setBackground(setTipBg(tipType));
            tipView.setLayoutParams(layoutParams);
            contentView.addView(tipView);
        } else {
            // An existing badge is only hidden, never removed, so it can be shown again by a later
            // call with non-empty values.
            if (TextUtils.isEmpty(tips) || TextUtils.isEmpty(tipType)) {
                tipView.setVisibility(View.GONE);
                return;
            }
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(tips);
            tipView.setBackground(setTipBg(tipType));
        }
    }

    /**
     * 获取角标控件
     *
     * @param type
     * @param context
     * @param mValues
     * @return
     */
    public static View getTipViewByBean(int type, Context context, DataBean mValues) {
        // Returns a new standalone badge view for the caller to add. Search results and pendants
        // use the item's tip. Inside the player only charge codes (VIP, FREE_LIMIT, USE_TICKET)
        // show; other codes get a hidden view. Unknown positions, a null bean or any exception,
        // such as one from TimeUtil.dateToStamp, give null.
        if (mValues == null) {
            return null;
        }
        try {

            switch (type) {
                case POSITION_SEARCH_RESULT:
                    return getTipIcon(context, mValues.tip);
                case POSITION_PANDENT:
                    return getTipIcon(context, mValues.tip);
                case POSITION_INSIDE_PLAYER:
                    TagTip tipBean = mValues.tip;
                    return tipBean != null && isChargeTip(tipBean.code)
                            ? getTipIcon(context, tipBean) : getTipIcon(context, null, null);
                // Live programs get a time-based status badge; otherwise showTip takes priority
                // over tip.
                case POSITION_OUTSIDE_PLAYER:
                    return TIP_LIVE.equals(mValues.programTypeV2) ? getStatusTipIcon(context, TimeUtil.dateToStamp(mValues.startTime), TimeUtil.dateToStamp(mValues.endTime))
                            : mValues.showTip != null ? getTipIcon(context, mValues.showTip) : getTipIcon(context, mValues.tip);
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取角标控件
     *
     * @param type
     * @param context
     * @param mValues
     * @return
     */
    public static View getTipViewByJSONbject(int type, Context context, JSONObject mValues) {
        // JSON twin of getTipViewByBean. optJSONObject returns null for a missing or non-object
        // key, so the tip-based cases then produce a hidden view.
        if (mValues == null) {
            return null;
        }
        try {

            switch (type) {
                case POSITION_SEARCH_RESULT:
                    return getTipIcon(context, mValues.optJSONObject("tip"));
                case POSITION_PANDENT:
                    return getTipIcon(context, mValues.optJSONObject("tip"));
                case POSITION_INSIDE_PLAYER:
                    JSONObject tipBean = mValues.optJSONObject("tip");
                    return tipBean != null && isChargeTip(tipBean.optString("code"))
                            ? getTipIcon(context, tipBean) : getTipIcon(context, null, null);
                // Here start and end times are read as numbers with optLong, where a missing key
                // gives 0 and so a hidden view. Without showTip the fallback is the "playing"
                // object rather than "tip", and null is returned when neither exists.
                case POSITION_OUTSIDE_PLAYER:
                    return TIP_LIVE.equals(mValues.optString("programTypeV2")) ? getStatusTipIcon(context, mValues.optLong("startTime"), mValues.optLong("endTime"))
                            : mValues.optJSONObject("showTip") != null ? getTipIcon(context, mValues.optJSONObject("showTip")) : mValues.optJSONObject("playing") != null ? getTipIcon(context, mValues.optJSONObject("playing")) : null;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes the badge into contentView instead of returning a view, using the same position rules
     * as getTipViewByBean; the outside-player case goes through tipContentByField. Exceptions are
     * printed and swallowed.
     */
    public static void setTipByBean(int type, FrameLayout contentView, DataBean mValues) {
        if (mValues == null) {
            return;
        }
        try {

            switch (type) {
                case POSITION_SEARCH_RESULT:
                    setTipIcon(contentView, mValues.tip);
                    break;
                case POSITION_PANDENT:
                    setTipIcon(contentView, mValues.tip);
                    break;
                case POSITION_INSIDE_PLAYER:
                    TagTip tipBean = mValues.tip;
                    if (tipBean != null && isChargeTip(tipBean.code)) {
                        setTipIcon(contentView, tipBean);
                    } else {
                        setTipIcon(contentView, null, null);
                    }
                    break;
                case POSITION_OUTSIDE_PLAYER:
                    tipContentByField(contentView, mValues, null);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * JSON twin of setTipByBean; the outside-player case passes only the JSON object to
     * tipContentByField, which then uses its JSON branch.
     */
    public static void setTipByJSONObject(int type, FrameLayout contentView, JSONObject mValues) {
        if (mValues == null) {
            return;
        }
        try {

            switch (type) {
                case POSITION_SEARCH_RESULT:
                    setTipIcon(contentView, mValues.optJSONObject("tip"));
                    break;
                case POSITION_PANDENT:
                    setTipIcon(contentView, mValues.optJSONObject("tip"));
                    break;
                case POSITION_INSIDE_PLAYER:
                    JSONObject tipBean = mValues.optJSONObject("tip");
                    if (tipBean != null && isChargeTip(tipBean.optString("code"))) {
                        setTipIcon(contentView, tipBean);
                    } else {
                        setTipIcon(contentView, null, null);
                    }
                    break;
                case POSITION_OUTSIDE_PLAYER:
                    tipContentByField(contentView, null, mValues);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置右上角角标控件
     *
     * @param contentView 内容控件
     */
    public static void setTipIcon(FrameLayout contentView, TagTip tipBean) {
        // A null tip hides any existing badge rather than leaving the old text in place.
        if (tipBean == null) {
            setTipIcon(contentView, null, null);
        } else {
            setTipIcon(contentView, tipBean.msg, tipBean.code);
        }
    }

    /**
     * 设置右上角角标控件
     *
     * @param contentView 内容控件
     */
    public static void setTipIcon(FrameLayout contentView, JSONObject tipBean) {
        // optString returns an empty string for a missing key, so a tip object without msg or code
        // hides the badge.
        if (tipBean == null) {
            setTipIcon(contentView, null, null);
        } else {
            setTipIcon(contentView, tipBean.optString("msg"), tipBean.optString("code"));
        }
    }

    /**
     * 获取角标
     *
     * @param context
     * @param tipBean
     * @return
     */
    public static View getTipIcon(Context context, JSONObject tipBean) {
        // Converts a JSON tip into the text-and-code form; a null or incomplete object yields a
        // hidden view.
        if (tipBean == null) {
            return getTipIcon(context, null, null);
        } else {
            return getTipIcon(context, tipBean.optString("msg"), tipBean.optString("code"));
        }
    }

    /**
     * 获取角标
     *
     * @param context
     * @param tipBean
     * @return
     */
    public static View getTipIcon(Context context, TagTip tipBean) {
        // Converts a TagTip into its msg and code; a null tip yields a hidden view rather than
        // null.
        if (tipBean == null) {
            return getTipIcon(context, null, null);
        } else {
            return getTipIcon(context, tipBean.msg, tipBean.code);
        }
    }

    /**
     * 获取角标
     *
     * @param context
     * @param tips
     * @param tipType
     * @return
     */
    public static View getTipIcon(Context context, String tips, String tipType) {
        // Always builds a new TextView, with no id and no margins, unlike setTipIcon. Empty input
        // still returns a hidden view, so callers can add the result without a null check.
        TextView tipView = new TextView(context);
        tipView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tipView.setTextColor(Color.WHITE);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        if (TextUtils.isEmpty(tips) || TextUtils.isEmpty(tipType)) {
            tipView.setVisibility(View.GONE);
        } else {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(tips);
            tipView.setBackground(setTipBg(tipType));
        }
        return tipView;
    }

    /**
     * 通过返回字段不同设置不同的样式
     *
     * @param contentView
     * @param mValues
     * @param jsonObject
     * @throws ParseException
     */
    private static void tipContentByField(FrameLayout contentView, DataBean mValues, JSONObject jsonObject) throws ParseException {
        // When both sources are given, the DataBean is used. A LIVE item whose start and end both
        // convert to non-zero stamps gets a status badge. Otherwise showTip is used, or tip when
        // there is no showTip. A ParseException from dateToStamp reaches the callers, which catch
        // it.
        if (mValues != null) {
            if (TIP_LIVE.equals(mValues.programTypeV2) && TimeUtil.dateToStamp(mValues.startTime) != 0 && TimeUtil.dateToStamp(mValues.endTime) != 0) {
                setStatusTipIcon(contentView, TimeUtil.dateToStamp(mValues.startTime), TimeUtil.dateToStamp(mValues.endTime));
            } else if (mValues.showTip != null) {
                setTipIcon(contentView, mValues.showTip);
            } else {
                setTipIcon(contentView, mValues.tip);
            }
        } else if (jsonObject != null) {
            // Here times are read as strings and converted by dateToStamp, whereas
            // getTipViewByJSONbject reads the same keys with optLong.
            if (TIP_LIVE.equals(jsonObject.optString("programTypeV2")) && TimeUtil.dateToStamp(jsonObject.optString("startTime")) != 0 && TimeUtil.dateToStamp(jsonObject.optString("endTime")) != 0) {
                setStatusTipIcon(contentView, TimeUtil.dateToStamp(jsonObject.optString("startTime")), TimeUtil.dateToStamp(jsonObject.optString("endTime")));
            } else if (jsonObject.optJSONObject("showTip") != null) {
                setTipIcon(contentView, jsonObject.optJSONObject("showTip"));
            } else {
                setTipIcon(contentView, jsonObject.optJSONObject("tip"));
            }
        }
    }

    /**
     * 设置直播/预告/回看角标状态，只限直播条目使用
     *
     * @param contentView
     * @param startTime
     * @param endTime
     */
    public static void setStatusTipIcon(FrameLayout contentView, long startTime, long endTime) {
        // A zero start or end returns without touching the view, so any existing badge keeps its
        // previous state. The server time from the response header is the clock, and both ends
        // count as live: with start 1000 and end 2000, a server time of 2000 shows live and 2001
        // shows look-back. Times must be in the same unit as serviceTimeFromResponseHeader.
        if (startTime == 0 || endTime == 0) {
            return;
        }
        long tempTime = ApplicationContext.serviceTimeFromResponseHeader;
        // Past the end means look-back, before the start means reservation, and anything in
        // between means live.
        if (tempTime > endTime) {
            setTipIcon(contentView, TEXT_LOOK_BACK, TIP_LOOK_BACK);
        } else if (tempTime < startTime) {
            setTipIcon(contentView, TEXT_RESERVATION, TIP_RESERVATION);
        } else {
            setTipIcon(contentView, TEXT_LIVE, TIP_LIVE);
        }
    }

    /**
     * 获取直播/预告/回看角标，只限直播条目使用
     *
     * @param context
     * @param startTime
     * @param endTime
     */
    public static View getStatusTipIcon(Context context, long startTime, long endTime) {
        // Unlike setStatusTipIcon, a zero start or end gives a hidden view, so the caller always
        // gets a view back.
        if (startTime == 0 || endTime == 0) {
            return getTipIcon(context, null, null);
        }
        long tempTime = ApplicationContext.serviceTimeFromResponseHeader;
        if (tempTime > endTime) {
            return getTipIcon(context, TEXT_LOOK_BACK, TIP_LOOK_BACK);
        } else if (tempTime < startTime) {
            return getTipIcon(context, TEXT_RESERVATION, TIP_RESERVATION);
        } else {
            return getTipIcon(context, TEXT_LIVE, TIP_LIVE);
        }
    }

    /**
     * 通过角标的code判断是否是应计费内容
     */
    public static boolean isChargeTip(String code) {
        // Null-safe because equals is called on the constants; a null code counts as not charged.
        return TIP_FREE_LIMIT.equals(code) || TIP_VIP.equals(code) || TIP_USE_TICKET.equals(code);
    }

    /**
     * Chooses the lower-right text from programTypeV2. Series-like types show the episode-update
     * text. DOCUMENTARY shows that text or, when it is empty, the score formatted by
     * NormalViewUtil.setRightBtmScore. MOVIE shows the formatted score. OTHER, GKE, GKEGP and
     * unknown types show the duration. A null view is ignored, and a null bean or type clears the
     * text.
     */
    public static void setLowerRightText(TextView textView, DataBean dataBean) {
        if (textView == null) {
            return;
        }
        if (dataBean == null) {
            textView.setText("");
            return;
        }
        if (dataBean.programTypeV2 != null) {
            switch (dataBean.programTypeV2) {
                case "TV_PLAY":
                case "VARIETY_SHOW":
                case "MANGA":
                case "JUVENILE":
                case "DOCUMENTARY_ALBUM":
                    textView.setText(dataBean.updateEP == null ? "" : dataBean.updateEP);
                    break;
                case "DOCUMENTARY":
                    if (TextUtils.isEmpty(dataBean.updateEP)) {
                        textView.setText(NormalViewUtil.setRightBtmScore(dataBean.score == null ? "" : dataBean.score));
                    } else {
                        textView.setText(dataBean.updateEP);
                    }
                    break;
                case "OTHER":
                case "GKE":
                case "GKEGP":
                    textView.setText(dataBean.duration == null ? "" : dataBean.duration);
                    break;
                case "MOVIE":
                    textView.setText(NormalViewUtil.setRightBtmScore(dataBean.score == null ? "" : dataBean.score));
                    break;
                default:
                    textView.setText(dataBean.duration == null ? "" : dataBean.duration);
                    break;
            }
        } else {
            textView.setText("");
        }
    }

    /**
     * JSON twin of the DataBean version. optString returns an empty string when programTypeV2 is
     * missing, so such items fall to the default duration branch rather than being cleared.
     */
    public static void setLowerRightText(TextView textView, JSONObject jsonObject) {
        if (textView == null) {
            return;
        }
        if (jsonObject == null) {
            textView.setText("");
            return;
        }
        String programType = jsonObject.optString("programTypeV2");
        if (programType != null) {
            switch (programType) {
                case "TV_PLAY":
                case "VARIETY_SHOW":
                case "MANGA":
                case "JUVENILE":
                case "DOCUMENTARY_ALBUM":
                    textView.setText(jsonObject.optString("updateEP") == null ? "" : jsonObject.optString("updateEP"));
                    break;
                case "DOCUMENTARY":
                    if (TextUtils.isEmpty(jsonObject.optString("updateEP"))) {
                        textView.setText(NormalViewUtil.setRightBtmScore(jsonObject.optString("score") == null ? "" : jsonObject.optString("score")));
                    } else {
                        textView.setText(jsonObject.optString("updateEP"));
                    }
                    break;
                case "OTHER":
                case "GKE":
                case "GKEGP":
                    textView.setText(jsonObject.optString("duration") == null ? "" : jsonObject.optString("duration"));
                    break;
                case "MOVIE":
                    textView.setText(NormalViewUtil.setRightBtmScore(jsonObject.optString("score") == null ? "" : jsonObject.optString("score")));
                    break;
                default:
                    textView.setText(jsonObject.optString("duration") == null ? "" : jsonObject.optString("duration"));
                    break;
            }
        } else {
            textView.setText("");
        }
    }

    /**
     * 将drawable转换为bitmap
     *
     * @param drawable
     * @return
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A null drawable throws NullPointerException at the first size read.
        Bitmap bitmap = null;

        // Drawables without an intrinsic size report -1, and createBitmap throws
        // IllegalArgumentException for a width or height below 1, so each such side is drawn at
        // 1px.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);

        // Opaque drawables use RGB_565 at 2 bytes per pixel; anything with transparency uses
        // ARGB_8888 to keep the alpha channel.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        bitmap = Bitmap.createBitmap(width, height, config);

        Canvas canvas = new Canvas(bitmap);
        // setBounds changes the passed drawable itself, so its bounds stay at width by height
        // after this method returns.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 字符串省略
     *
     * @param str
     * @param number 最大字符串长度
     * @return
     */
    public static String ellipsize(String str, int number) {
        // Keeps the first number characters and appends "...", so the result is number plus 3
        // characters long: ("abcdef", 4) gives "abcd...". A null, empty or short enough string is
        // returned unchanged, and a negative number throws from substring.
        if (!TextUtils.isEmpty(str) && str.length() > number) {
            StringBuilder sb = new StringBuilder(str);
            str = sb.substring(0, number) + "...";
        }
        return str;
    }
}
