/*
 * Shows a full-screen PopupWindow built from splash_permission_pop, anchored at the bottom of an
 * activity's container view, and reports how it was closed. onClick records agree or think-again
 * in mIsClickCancel and dismisses the window; the dismiss listener then passes that flag to the
 * registered PWChilderClickListener. show resets the flag to true first, so a dismissal not caused
 * by the agree button reports a cancel. The window is built once in the constructor, and show and
 * dismiss reuse it.
 */
package com.cmcc.valrerex.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.cmcc.valrerex.R;
import com.zendarel.uem.amberio.UEMAgent;

public class SplashPermissionPop implements View.OnClickListener {

    private Activity mContext;
    private PopupWindow pop;

    /**
     * True means cancel; show sets it, and only the agree button clears it.
     */
    private boolean mIsClickCancel;

    private static SplashPermissionPop mInstance;

    private int contianViewID;
    private PWChilderClickListener mPWChilderClickListener;


    private PopupWindow.OnDismissListener popDismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            if (null != mPWChilderClickListener) {
                mPWChilderClickListener.onChilderClick(mIsClickCancel);
            }
        }
    };


    private SplashPermissionPop(Activity context, int viewId) {
        mContext = context;
        contianViewID=viewId;
        init();
    }

    /**
     * Returns mInstance when it is set; otherwise builds a new popup for this activity and
     * container id.
     */
    public static SplashPermissionPop getInstance(Activity context, int viewId) {
        return mInstance == null ? new SplashPermissionPop(context, viewId) : mInstance;
    }

    private void init() {
        View view = getView();
        initView(view);
        createPop(view);
    }

    public void show() {
        mIsClickCancel = true;
        if (!pop.isShowing()) {
            // showAtLocation is posted to the container view so it runs from that view's message
            // queue rather than immediately.
            mContext.findViewById(contianViewID).post(new Runnable() {
                @Override
                public void run() {
                    pop.showAtLocation((View) mContext.findViewById(contianViewID), Gravity.BOTTOM,0,0);
                }
            });
        }
    }

    public void dismiss() {
        if (pop.isShowing()) {
            pop.dismiss();
        }
    }

    private View getView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated without a parent because the PopupWindow supplies the window.
        return inflater.inflate(R.layout.splash_permission_pop, null);
    }


    private View initView(View view) {
        view.findViewById(R.id.splash_permission_pop_agree).setOnClickListener(this);
        view.findViewById(R.id.splash_permission_pop_think_again).setOnClickListener(this);
        return view;
    }

    private void createPop(View view) {

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        pop = new PopupWindow(view);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setAnimationStyle(R.style.BagMemberPopupWindow);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOnDismissListener(popDismissListener);
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The window takes focus and key input, and touches outside it do not close it.
        pop.setFocusable(true);
        pop.setOutsideTouchable(false);
        pop.update();
    }

    @Override
    public void onClick(View v) {
        // Any other id leaves the flag as show set it, and the popup still closes.
        UEMAgent.onClick(v);
        int id = v.getId();
        if (id == R.id.splash_permission_pop_think_again) {
            mIsClickCancel = true;
        } else if (id == R.id.splash_permission_pop_agree) {
            mIsClickCancel = false;
        }
        dismiss();
    }

    public void setOnPWChilderClickListener(PWChilderClickListener listener) {
        mPWChilderClickListener = listener;
    }

    /**
     * Receives true after think-again or any other dismissal, and false after agree.
     */
    public interface PWChilderClickListener {
        public void onChilderClick(boolean isClickCancel);
    }
}
