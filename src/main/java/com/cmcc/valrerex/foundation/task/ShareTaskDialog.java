/*
 * Shows a full-screen red-packet dialog for a share task, with a layout that follows the device
 * orientation. Callers set the task id, location and view state through the init methods, then
 * show it. onCreateView builds the layout, applies mViewID through switchView and creates the
 * presenter that serves the open button. On each orientation change the content is rebuilt and the
 * same state is re-applied, so each state method must rebind whatever it alters. Close dismisses
 * the dialog, open asks the presenter to open the packet, and the login state redirects open to
 * login.
 */
package com.cmcc.valrerex.foundation.task;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.fresco.MGSimpleDraweeView;
import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.task.bean.TouchTaskBean;
import com.cmcc.valrerex.foundation.task.presenter.ShareTaskPresenter;
import com.cmcc.valrerex.foundation.task.presenter.impl.ShareTaskPresenterImpl;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.zendarel.mgfoundation.R;
import com.zendarel.uem.amberio.UEMAgent;

public class ShareTaskDialog extends DialogFragment implements View.OnClickListener,
        ShareTaskPresenter.View {

    private MGSimpleDraweeView mImgBg;
    private ImageView mImgTip;
    private TextView tvTip;
    private LinearLayout llTip;
    private TextView tvTipWin;
    private TextView tvTipWinResult;
    private TextView tvTipNoWin;
    private TextView tvTipZc;
    private Button open;
    private ImageView close;
    private FrameLayout dialogContent;
    private LayoutInflater inflater;
    private ViewGroup container;
    private String taskId, location;
    private ShareTaskPresenter mTaskPresenter;
    /**
     * Remembered view state, re-applied after every rebuild.
     */
    private VIEWID mViewID = VIEWID.showContent;
    private TouchTaskBean.BodyBean.SourceDataBean.CollectionsBean gift;
    private int code;
    private String url;
    private Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws if the host is not an Activity. The stored context later goes to the
        // presenter and to LoginUtil.
        mContext = (Activity) context;
    }

    public enum VIEWID {
        showContent,
        showNetError,
        showNoWin,
        showWin,
        showLogin
    }

    /**
     * The code argument is stored as location, which openRedPkg later receives. The int field code
     * is not touched.
     */
    protected void init(String code, String taskId) {
        location = code;
        this.taskId = taskId;
        mViewID = VIEWID.showContent;
    }

    protected ShareTaskDialog init(VIEWID isWin) {
        mViewID = isWin;
        return this;
    }

    protected ShareTaskDialog init(String url) {
        this.url = url;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        final View mView = inflater.inflate(R.layout.layout_share_task, container, false);
        dialogContent = (FrameLayout) mView.findViewById(R.id.dialog_content);
        initView(getActivity().getResources().getConfiguration().orientation);
        switchView(mViewID);
        mTaskPresenter = new ShareTaskPresenterImpl(this,mContext);
        // Covers the case where the orientation at first layout differs from the one the views
        // were built for. The listener keeps firing on each layout pass until it has rebuilt once,
        // then removes itself.
        mView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getResources().getConfiguration().orientation !=
                        lastOrientation) {
                    initView(getResources().getConfiguration().orientation);
                    switchView(mViewID);
                    mView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        return mView;
    }

    int lastOrientation;
    RelativeLayout layout_2;
    /**
     * Rebuilds all child views from scratch, so every lookup and click binding below is redone
     * each time. Callers follow it with switchView to restore the state.
     */
    private void initView(int orientation) {
        dialogContent.removeAllViews();
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dialogContent.addView(inflater.inflate(R.layout.layout_share_task_dialog_land, container));
        } else {
            dialogContent.addView(inflater.inflate(R.layout.layout_share_task_dialog, container));
        }
        layout_2=(RelativeLayout)dialogContent.findViewById(R.id.rl_dialog_content);
        mImgTip = (ImageView) dialogContent.findViewById(R.id.img_tip);
        mImgBg = (MGSimpleDraweeView) dialogContent.findViewById(R.id.img_bg);
        tvTip = (TextView) dialogContent.findViewById(R.id.tv_tip);

        llTip = (LinearLayout) dialogContent.findViewById(R.id.ll_tip);
        tvTipNoWin = (TextView) dialogContent.findViewById(R.id.tv_tip_nowin);
        tvTipWin = (TextView) dialogContent.findViewById(R.id.tv_tip_win);
        tvTipWinResult = (TextView) dialogContent.findViewById(R.id.tv_tip_winresult);
        tvTipZc = (TextView) dialogContent.findViewById(R.id.tv_tip_zc);
        open = (Button) dialogContent.findViewById(R.id.open);
        close = (ImageView) dialogContent.findViewById(R.id.close);
        // open is bound to this here. When the login state is active, showLogin replaces that
        // binding after each rebuild.
        open.setOnClickListener(this);
        close.setOnClickListener(this);

        // The window is resized on every rebuild because screen width and height swap on rotation.
        // The transparent background lets the layout supply its own backdrop.
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DeviceUtil.getScreenWidth();
        lp.height = DeviceUtil.getScreenHeight();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

        dialogWindow.setAttributes(lp);
        lastOrientation=orientation;
    }


    @Deprecated
    @Override
    public void showWin(TouchTaskBean.BodyBean.SourceDataBean.CollectionsBean gift) {
    }

    @Deprecated
    @Override
    public void showNoWin() {
    }

    @Deprecated
    @Override
    public void showContent() {
    }

    @Deprecated
    @Override
    public void showNetError(final int code) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        initView(newConfig.orientation);
        switchView(mViewID);
    }

    private void switchView(VIEWID mViewID) {
        // Only showLogin changes the views. The other states call methods with empty bodies,
        // leaving the freshly inflated layout as it is.
        switch (mViewID) {
            case showWin:
                showWin(gift);
                break;
            case showNoWin:
                showNoWin();
                break;
            case showContent:
                showContent();
                break;
            case showNetError:
                showNetError(code);
                break;
            case showLogin:
                showLogin();
                break;
        }
    }

    @Override
    public void hide() {
        // Allows dismissal even after the host saved its state, where plain dismiss would throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void showMsg(String msg) {
        UiUtil.showMessage(msg);
    }

    @Override
    public void showLogin() {
        // Storing the state lets a later rebuild return to the login view.
        mViewID = VIEWID.showLogin;
        mImgBg.setImageResource(R.drawable.bg_share_task_show);
        mImgBg.setVisibility(View.VISIBLE);
        llTip.setVisibility(View.VISIBLE);
        tvTipWin.setVisibility(View.GONE);
        tvTipNoWin.setVisibility(View.GONE);
        tvTipWinResult.setVisibility(View.GONE);
        mImgTip.setVisibility(View.INVISIBLE);
        tvTip.setText(getContext().getString(R.string.foundation_login_have_one_chance_redbag));
        open.setVisibility(View.VISIBLE);
        open.setText(getContext().getString(R.string.foundation_goto_login));
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                jumpToLogin();
            }
        });
    }

    @Deprecated
    private void jumpToLogin() {
        // Dismisses right after starting login, without waiting for its result.
        new LoginUtil(mContext).startSDKLogin(mContext);
        hide();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Ignores repeat calls while this instance is added or another fragment holds the tag,
        // preventing stacked dialogs.
        if (this.isAdded() || manager.findFragmentByTag(tag) != null) {
            return;
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Committing with state loss avoids the exception a plain commit throws once the host has
        // saved its state. Executing at once makes isAdded true before show returns, so an
        // immediate second call is rejected.
        ft.commitAllowingStateLoss();
        manager.executePendingTransactions();
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        int id = v.getId();
        if (id == R.id.close) {
            hide();
        } else if (id == R.id.open) {
            // taskId and location come from init. The presenter reports back through hide, showMsg
            // and the other View methods.
            mTaskPresenter.openRedPkg(taskId, location);
        }
    }
}
