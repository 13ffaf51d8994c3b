/*
 * A rating prompt that either closes or opens the app's store page, shown only when AppStoreUtil
 * allows it. showDialog records the prompt as shown and adds the fragment. onStart then centers
 * the window, gives it a transparent background and sizes it to a 245:275 box scaled from the
 * screen. Any configuration change closes it.
 */
package com.cmcc.valrerex.foundation.widget;

import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.cmcc.valrerex.foundation.fragment.AbstractDialogFragment;
import com.cmcc.valrerex.foundation.util.AppStoreUtil;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.zendarel.mgfoundation.R;
import com.zendarel.uem.amberio.UEMAgent;

/**
 * 评分弹框
 */
public class ScoreDialogFragment extends AbstractDialogFragment implements View.OnClickListener {
    /**
     * 是否是竖屏 true 是竖屏     false 不是竖屏，即是横屏
     */
    private static boolean mIsPortrait;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_score, container, false);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_to_store).setOnClickListener(this);
        return view;
    }

    /**
     * A null activity or a negative AppStoreUtil check returns without showing. The show is
     * recorded before the transaction. commitAllowingStateLoss lets the add go through even after
     * the activity saved its state, though the dialog is then not restored.
     */
    public static void showDialog(FragmentActivity activity) {
        if (null == activity) {
            return;
        }
        if (!AppStoreUtil.isShowScoreDialog(activity.getApplicationContext())) {
            return;
        }
        // 保存本次提示弹出框
        AppStoreUtil.saveScoreDialogShowed(activity.getApplicationContext());
        ScoreDialogFragment df = new ScoreDialogFragment();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(df, "ScoreDialogFragment");
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        getDialog().setCanceledOnTouchOutside(false);
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.windowAnimations = R.anim.slide_in_up;
            // Stored in a static field, so all instances share the value last set here.
            mIsPortrait = getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT;
            // A fully transparent background replaces the window's default one.
            window.setBackgroundDrawable(new ColorDrawable(0));
            if (mIsPortrait) {  //竖屏
                // In portrait the width is 0.6533333 of the screen width, otherwise of the screen
                // height; for 1080 that gives (int)(1080 * 0.6533333) = 705.
                lp.width = (int)(DeviceUtil.getScreenWidth() * 0.6533333f);
            } else {// 横屏
                lp.width = (int)(DeviceUtil.getScreenHeight() * 0.6533333f);
            }
            // With integer division, a width of 705 gives a height of 705 * 275 / 245 = 791.
            lp.height =  lp.width * 275 / 245;//宽高比 245:275
            window.setAttributes(lp);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 配置发生变化时，直接关闭弹框
        dismiss();
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_to_store) {
            // The market name chosen by AppStoreUtil is passed to launchAppDetail, and the dialog
            // closes after the launch call.
            String installedNeedMarket = AppStoreUtil.getInstalledNeedMarket(getActivity());
            AppStoreUtil.launchAppDetail(getActivity(), installedNeedMarket);

            dismiss();
        }
    }
}
