/*
 * Shows a focusable popup centered over a root view of an activity and passes taps on its confirm
 * button to a registered listener. One instance is cached statically for each activity and root
 * view id. The PopupWindow and its view are built in the constructor, which also lowers the
 * activity window's alpha to 0.7. Dismissal restores alpha to 1.0 and clears the cache, so the
 * next getInstance call builds a fresh popup.
 */
package com.cmcc.valrerex.mgpersonalcenter.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.cmcc.valrerex.mgpersonalcenter.R;
import com.zendarel.uem.amberio.UEMAgent;

public class VipEquityPopupWindow implements View.OnClickListener{

    private Activity mContext;
    private int contianViewID;
    private PopupWindow pop;
    private static VipEquityPopupWindow mInstance;

    /**
     * @param activity
     * @param contianViewID RootView ID
     */
    private VipEquityPopupWindow(Activity activity, int contianViewID) {
        mContext = activity;
        this.contianViewID = contianViewID;
        init();
    }

    public static VipEquityPopupWindow getInstance(Activity activity, int contianViewID) {
        // Compares by reference: the same activity with a different root id, or a different
        // activity, replaces the cached instance.
        if (mInstance == null || mInstance.mContext != activity || mInstance.contianViewID != contianViewID) {
            mInstance = new VipEquityPopupWindow(activity, contianViewID);
        }
        return mInstance;
    }

    /**
     * 初始化必须的
     */
    private void init() {
        // Order matters: the view is inflated and its button wired before the PopupWindow wraps
        // it.
        createPop(initView(getView()));
    }

    /**
     * 显示弹出框
     */
    public void show() {
        if (!pop.isShowing()) {
            // contianViewID must name a view in the activity's current layout, because that view
            // supplies the window token that showAtLocation needs.
            pop.showAtLocation((View) mContext.findViewById(contianViewID), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 销毁弹出框
     */
    public void dismiss() {
        if (pop.isShowing()) {
            // pop.dismiss() fires popDismissListener, which also restores alpha and clears
            // mInstance; the next line sets the same alpha again.
            pop.dismiss();
            setPopBackgroundDrawable(1.f);
        }
    }

    /**
     * 获取弹出框VIEW
     *
     * @return
     */
    private View getView() {
        // The null root drops the XML root's layout params; the size comes from setWidth and
        // setHeight in createPop.
        return LayoutInflater.from(mContext).inflate(R.layout.vip_equitu_bag_pop, null);
    }

    /**
     * 绑定View及设置监听事件
     *
     * @param v
     * @return
     */
    private View initView(View v) {
        // The layout must contain tv_sure, or this call throws because findViewById returns null.
        v.findViewById(R.id.tv_sure).setOnClickListener(this);

        return v;
    }

    /**
     * 创建弹出框
     *
     * @param view
     */
    private void createPop(View view) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        pop = new PopupWindow(view);
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        pop.setAnimationStyle(R.style.BagMemberPopupWindow);

        pop.setBackgroundDrawable(new BitmapDrawable());// 必须设置BackgroundDrawable后setOutsideTouchable(true)才会有效
        // The activity window's alpha is lowered as soon as the popup is built, not when show() is
        // called.
        setPopBackgroundDrawable(0.7f);
        pop.setOnDismissListener(popDismissListener);
        // Focusable lets the popup take key events such as back, which dismisses it and runs
        // popDismissListener.
        pop.setFocusable(true);
        pop.setOutsideTouchable(false);
        pop.update();
    }

    /**
     * Runs whenever the PopupWindow is dismissed, including through dismiss(). Clearing mInstance
     * ensures a later getInstance call does not return a popup that is already closed.
     */
    private PopupWindow.OnDismissListener popDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            setPopBackgroundDrawable(1.0f);
            mInstance = null;
        }
    };

    /**
     * Alpha applies to the whole activity window, so values below 1.0 make it partly transparent.
     * FLAG_DIM_BEHIND is added on every call and is not cleared in this class.
     */
    private void setPopBackgroundDrawable(float alpha) {
        WindowManager.LayoutParams layoutParams = mContext.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        if (mPWChilderClickListener != null) {
            mPWChilderClickListener.onChilderClick();
        }
    }

    public interface PWChilderClickListener {
        void onChilderClick();
    }

    private PWChilderClickListener mPWChilderClickListener;

    /**
     * Replaces any earlier listener, and null turns forwarding off. A new instance from
     * getInstance starts with no listener.
     */
    public void setOnPWChilderClickListener(VipEquityPopupWindow.PWChilderClickListener l) {
        mPWChilderClickListener = l;
    }
}
