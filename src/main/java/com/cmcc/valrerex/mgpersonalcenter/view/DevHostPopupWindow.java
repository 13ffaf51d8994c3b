/*
 * Shows a bottom popup where the user either picks an entry from a list of strings or types an
 * http and an https server host and submits them. Every outcome is reported through one
 * five-argument callback. Construction inflates the layout, binds the two inputs, the list and
 * both buttons, then builds the PopupWindow and dims the activity window at that point rather than
 * in show. Callers then set data, title and listener and call show; dismiss clears the list and
 * restores window alpha. None of the taps closes the popup itself, so the listener decides when to
 * call dismiss.
 */
package com.cmcc.valrerex.mgpersonalcenter.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.adapters.CommonPopRecyclerAdapter;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

/**
 * 功能：   开发环境输入框组件
 */
public class DevHostPopupWindow implements View.OnClickListener {

    private Activity mContext;

    private int contianViewID;

    private static DevHostPopupWindow mInstance;

    private TextView mTvPopTitle;

    private EditText mEdInputHttpHost;
    private EditText mEdInputHttpsHost;


    private PopupWindow pop;
    private PWChilderClickListener mPWChilderClickListener;

    private CommonPopRecyclerAdapter mCommonPopRecyclerAdapter;

    private DevHostPopupWindow(Activity context, int ContianViewID) {
        mContext = context;
        contianViewID = ContianViewID;
        init();
    }

    public static DevHostPopupWindow getInstance(Activity context, int ContianViewID) {
        if (mInstance == null)
            return new DevHostPopupWindow(context, ContianViewID);
        return mInstance;
    }

    private void init() {
        View view = getView();
        View viewBack = initView(view);
        createPop(viewBack);
    }

    public void show() {
        // Unlike CommonPopupWindow, show does not dim, because the dim was applied once in
        // createPop.
        if (!pop.isShowing()) {
            // The container id must resolve in this activity's layout, since that view supplies
            // the window token.
            pop.showAtLocation((View) mContext.findViewById(contianViewID), Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismiss() {
        if (pop.isShowing()) {
            pop.dismiss();
            // Empties the list so the next show starts without the previous entries.
            clearData();
            setPopBackgroundDrawable(1f);
        }
    }

    private View getView() {
        return LayoutInflater.from(mContext).inflate(R.layout.dev_select_host_pop, null);
    }

    private View initView(View view) {
        mTvPopTitle = (TextView) view.findViewById(R.id.tv_pop_title);

        mEdInputHttpHost = (EditText) view.findViewById(R.id.ed_input_http_host);
        mEdInputHttpsHost = (EditText) view.findViewById(R.id.ed_input_https_host);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.common_pop_recyclerView);
        view.findViewById(R.id.tv_pop_cancel).setOnClickListener(this);
        // The submit button shares onClick with cancel and is told apart by its id.
        view.findViewById(R.id.bt_comite).setOnClickListener(this);
        recyclerView.requestFocus();
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(true);
        MiguLinearLayoutManager miguLinearLayoutManager = new MiguLinearLayoutManager(mContext);
        miguLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCommonPopRecyclerAdapter = new CommonPopRecyclerAdapter(mContext);
        recyclerView.setAdapter(mCommonPopRecyclerAdapter);
        recyclerView.setLayoutManager(miguLinearLayoutManager);

        mCommonPopRecyclerAdapter.setOnItemClickListener(itemClickListener);
        return view;
    }

    private void createPop(View view) {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);

        pop = new PopupWindow(view);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setAnimationStyle(R.style.BagMemberPopupWindow);
        pop.setBackgroundDrawable(new BitmapDrawable());
        // Dims the activity to 0.7 alpha as soon as the window is built, before show is called.
        setPopBackgroundDrawable(0.7f);
        pop.setOnDismissListener(popDismissListener);
        pop.setFocusable(true);
        pop.setOutsideTouchable(false);
        pop.update();
    }

    /**
     * 控制popwindow背景模糊
     */
    private void setPopBackgroundDrawable(float alpha) {
        // Applies the alpha to the activity window, 0.7f while open and 1f on close. Unlike
        // CommonPopupWindow there is no try/catch here, so a window error propagates to the
        // caller.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = alpha;
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * Restores full alpha however the popup closes, which covers closes that do not go through
     * dismiss().
     */
    private PopupWindow.OnDismissListener popDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            setPopBackgroundDrawable(1f);
        }
    };

    @Override
    public void onClick(View v) {
        // Reports the tap to the UEM agent before handling it.
        UEMAgent.onClick(v);
        int id = v.getId();
        // Cancel reports cancel=true, click=false, position -1 and empty hosts.
        if (id == R.id.tv_pop_cancel) {
            if (mPWChilderClickListener != null)
                mPWChilderClickListener.onChilderClick(true, false ,-1 , "" ,"");
        } else if (id == R.id.bt_comite) {
            // Both hosts are trimmed, so input made only of spaces counts as empty.
            String httpHost = mEdInputHttpHost.getText().toString().trim();
            String httpsHost = mEdInputHttpsHost.getText().toString().trim();

            // An empty field stops submission with a message and no callback. The http field is
            // checked first, so with both empty only the http prompt shows.
            if(TextUtils.isEmpty(httpHost)){
                UiUtil.showMessage("请输入http服务器地址");
                return;
            }
            if(TextUtils.isEmpty(httpsHost)){
                UiUtil.showMessage("请输入https服务器地址");
                return;
            }
            // A valid submit reports cancel=false, click=false, position -1 and the two trimmed
            // host strings.
            if (mPWChilderClickListener != null)
                mPWChilderClickListener.onChilderClick(false, false ,-1 , httpHost ,httpsHost);
        }
    }

    /**
     * 列表项点击回调
     */
    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseRecyclerAdapter baseRecyclerAdapter, RecyclerView.ViewHolder holder, View v, int position) {
            // A list pick reports click=true with the adapter position and empty host strings, so
            // listeners must check the flags before reading the hosts.
            if (mPWChilderClickListener != null)
                mPWChilderClickListener.onChilderClick(false, true ,position , "" ,"");
        }
    };

    public void setOnPWChilderClickListener(PWChilderClickListener mPWChilderClickListener) {
        this.mPWChilderClickListener = mPWChilderClickListener;
    }

    /**
     * A null list is ignored and leaves the current items in place.
     */
    public void setData(List<String> data) {
        if (data != null && mCommonPopRecyclerAdapter != null) {
            mCommonPopRecyclerAdapter.bindData(data, true);
        }
    }

    public void clearData() {
        if (mCommonPopRecyclerAdapter != null) {
            mCommonPopRecyclerAdapter.clearData();
        }
    }

    public void setTitle(String title) {
        if (mTvPopTitle != null) {
            mTvPopTitle.setText(title);
        }
    }

    public void setTitleColor(String color) {
        // Empty colors are skipped; any other string must parse with Color.parseColor or it
        // throws.
        if (mTvPopTitle != null && !TextUtils.isEmpty(color)) {
            mTvPopTitle.setTextColor(Color.parseColor(color));
        }
    }

    /**
     * cancel and click are both false only on a valid submit, which is the one case that carries
     * host strings.
     */
    public interface PWChilderClickListener {
        void onChilderClick(boolean cancel, boolean click, int position , String httphost , String httpshost);
    }
}
