/*
 * A full-screen dimmed popup telling the user they were kicked out, with one button that closes
 * it. getInstance keeps one shared instance and reuses it only for the same activity and container
 * id. Building a new instance creates the popup and at once sets the activity window's alpha to
 * 0.7, before show is called. show anchors the popup to the container view in that activity.
 * Closing it, by the button or any other way, restores alpha 1 and clears the shared instance.
 */
package com.cmcc.valrerex.foundation.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zendarel.mgfoundation.R;
import com.zendarel.uem.amberio.UEMAgent;

/**
 * 踢出提示的popwindow
 */
public class ScreenKickedOutPop implements View.OnClickListener {
    /**
     * Shared across callers, and reset to null whenever the popup is dismissed.
     */
    private static ScreenKickedOutPop mInstance = null;
    private Activity mContext;
    private PopupWindow pop;
    private int contianViewID;

    private PopupWindow.OnDismissListener popDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Restores the activity window however the pop closes, including the back key. The
            // next getInstance then builds a new pop, which dims the activity again.
            setPopBackgroundDrawable(1);
            mInstance = null;
        }
    };

    private ScreenKickedOutPop(Activity context, int id) {
        mContext = context;
        contianViewID = id;
        init();
    }

    public static ScreenKickedOutPop getInstance(Activity context, int id) {

        // Compares by identity, so a different activity object or container id builds a fresh
        // popup and dims that activity.
        if (mInstance == null || mInstance.mContext != context || mInstance.contianViewID != id) {
            mInstance = new ScreenKickedOutPop(context, id);
        }
        return mInstance;
    }

    private void init() {
        View view = getView();
        View initView = initView(view);
        createPop(initView);
    }

    /**
     * Both show and dismiss check isShowing, so a repeated call does nothing.
     */
    public void show() {
        if (!pop.isShowing()) {
            // The container id has to resolve in this activity's layout, because the popup is
            // anchored to that view.
            pop.showAtLocation((View) mContext.findViewById(contianViewID), Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss() {
        if (pop.isShowing()) {
            pop.dismiss();
            setPopBackgroundDrawable(1);
        }
    }

    private View getView() {
        return LayoutInflater.from(mContext).inflate(R.layout.screen_kickedout_pop, null);
    }

    private View initView(View view) {
        view.findViewById(R.id.tv_pop_sure).setOnClickListener(this);
        return view;
    }

    private void createPop(View view) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);

        pop = new PopupWindow(view);
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // The popup's own translucent black background lies over the activity, which is dimmed
        // separately.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        pop.setBackgroundDrawable(dw);
        setPopBackgroundDrawable(0.7f);
        pop.setOnDismissListener(popDismissListener);
        // A focusable popup with a background receives the back key and closes on it; outside
        // touches are not set to close it.
        pop.setFocusable(true);
        pop.setOutsideTouchable(false);
        pop.update();
    }

    /**
     * @param bgAlpha 透明度
     */
    private void setPopBackgroundDrawable(float bgAlpha) {
        try {
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = bgAlpha;
            if (bgAlpha != 1) {
                mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            mContext.getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        int id = v.getId();
        if (R.id.tv_pop_sure == id) {
            dismiss();
        }
    }
}
