/*
 * Shows a tip popup as wide as the screen below an anchor view, coloured as an error or as a tip,
 * and hides it on its own. Each show call stops any running DismissTimer and starts a new one of
 * 3000 ms that ticks every 500 ms. That timer dismisses the popup once fewer than 1000 ms remain.
 * Any dismissal, by the timer or by a caller, also stops the timer.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 统一认证自定义提示popup
 */
public final class SsoTipsPopup
extends PopupWindow {

    private Context context;
    private View contentView;
    private TextView messageView;
    /**定时控制，定时后隐藏*/
    private DismissTimer timer;
    //定时间隔
    private int intervalMillis = 500;
    //总定时
    private int durationMillis = 3000;

    public SsoTipsPopup(Activity activity) {
        this.context = activity;
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = layoutInflater.inflate(ResourceUtil2.getLayoutId(activity, "migu_sso_popwindow"), null);
        messageView = (TextView) contentView.findViewById(ResourceUtil2.getViewId(activity, "sso_popwindow_msg_tv"));
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();

        this.setContentView(contentView);
        this.setWidth(width);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(false);
        this.setOutsideTouchable(false);
        // The listener never consumes a touch, so touches go on to the popup's own handling.
        this.setTouchInterceptor(new TouchPassThroughListener());
        this.update();

        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(android.R.style.Animation_Toast);
    }

    /**
     * 定时，提示展示时长控制
     */
    public final void show(View view, boolean isError, String message) {
        if (timer != null) {
            timer.onFinish();
        }
        // onFinish above only cancels the old timer, so it cannot cut this new display short.
        timer = new DismissTimer(this, durationMillis, intervalMillis);
        //启动定时控制，提示展示时长控制
        timer.start();
        //显示提示框
        if (!this.isShowing()) {
            // A popup already on screen is only restyled and retimed; the y offset of -7 pixels
            // lifts it slightly over the anchor's bottom edge.
            this.showAsDropDown(view, 0, -7);
        }

        if (isError) {
            contentView.setBackgroundResource(ResourceUtil2.getColorId(context, "migu_sso_color_bg_popwindow"));
            messageView.setTextColor(Color.parseColor("#FFFF633F"));
        }
        else {
            contentView.setBackgroundResource(ResourceUtil2.getColorId(context, "migu_sso_color_bg_popwindow_tips"));
            messageView.setTextColor(Color.parseColor("#FF4cae6a"));
        }

        messageView.setText(message);
    }

    @Override
    public final void dismiss() {
        // Stops the timer after hiding; when the timer's own tick called dismiss, this cancels
        // that same timer.
        super.dismiss();
        if (timer != null) {
            timer.onFinish();
        }
    }
}
