/*
 * Shows a full-screen cast tip popup centred over a container view in an Activity, with cancel and
 * confirm buttons. Construction inflates the layout, routes both buttons to this object's onClick,
 * builds the PopupWindow and dims the activity window. show and dismiss toggle the popup, and any
 * dismissal restores full window alpha through the dismiss listener. A click is passed to the
 * registered listener as a flag that is true only for cancel; the popup does not close itself on a
 * click.
 */
package com.cmcc.valrerex.player.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.cmcc.valrerex.player.R;
import com.zendarel.uem.amberio.UEMAgent;

public class CastScreenTipPop implements View.OnClickListener {
    private Activity mContext ;
    private PopupWindow pop;
    /**
     * Looked up in the activity on every show, so the id must resolve in the activity's current
     * content at that time.
     */
    private int contianViewID;
    private static CastScreenTipPop mInstance;
    private PWChilderClickListener mPWChilderClickListener ;


    // mInstance is never assigned, so a new popup is built on each call
    public static CastScreenTipPop getInstance(Activity context, int contianViewID) {
        return mInstance == null ? new CastScreenTipPop(context, contianViewID) : mInstance;
    }

    private CastScreenTipPop(Activity mContext, int contianViewID) {
        super();
        this.mContext = mContext;
        this.contianViewID = contianViewID;
        init();
    }

    private void init() {
        createPop(initView(getView()));
    }


    /**
     * Shows only when not already showing, so repeated calls do not stack windows; the anchor is
     * looked up anew on each call.
     */
    public void show() {
        if (pop.isShowing() == false) {
            pop.showAtLocation((View) mContext.findViewById(contianViewID), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Resets alpha directly as well, although the dismiss listener also sets it back to 1 when the
     * popup closes.
     */
    public void dismiss() {
        if (pop.isShowing()) {
            pop.dismiss();
            setPopBackgroundDrawable(1f);
        }
    }

    private View getView() {
        return LayoutInflater.from(mContext).inflate(R.layout.cast_screen_tip_pop, null);
    }


    private View initView(View popView) {
        popView.findViewById(R.id.tv_pop_cancel).setOnClickListener(this);
        popView.findViewById(R.id.tv_pop_sure).setOnClickListener(this);
        return popView ;
    }

    /**
     * Both dimensions are MATCH_PARENT, so the popup covers the whole anchor window, and its
     * background is black with alpha 0xb0, 176 of 255.
     */
    private void createPop(View popView) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        pop = new PopupWindow(popView);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        pop.setBackgroundDrawable(dw);
        // The activity window is dimmed to 0.7 here, when the popup is built, not when show is
        // called.
        setPopBackgroundDrawable(0.7f);
        pop.setOnDismissListener(popDismissListener);
        // Focusable with outside touches off, so the back key and touches go to the popup and a
        // tap outside its content does not close it.
        pop.setFocusable(true);
        pop.setOutsideTouchable(false);
        pop.update();
    }

    private PopupWindow.OnDismissListener popDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            setPopBackgroundDrawable(1f);
        }
    };

    /**
     * Any alpha other than exactly 1 adds FLAG_DIM_BEHIND and 1 clears it; for example 0.7 adds
     * the flag and 1f removes it, and an exception while reaching the window is printed instead of
     * thrown.
     */
    private void setPopBackgroundDrawable(float alpha) {
        try {
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            lp.alpha = alpha;
            if (alpha != 1f) {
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
    public void onClick(View view) {
        UEMAgent.onClick(view);
        // Any id other than tv_pop_cancel, tv_pop_sure included, yields false.
        boolean isLeftSide = view.getId()==R.id.tv_pop_cancel ;
        // With no listener registered, clicks are dropped and the popup stays open.
        if(mPWChilderClickListener != null) {
            mPWChilderClickListener.onChilderClick(isLeftSide);
        }
    }

    public void setOnPWChilderClickListener(PWChilderClickListener mPWChilderClickListener) {
        this.mPWChilderClickListener = mPWChilderClickListener;
    }

    public interface PWChilderClickListener {
        void onChilderClick(boolean isLeftSide);
    }
}
