/*
 * Shows a bottom-anchored popup with a title, a vertical list of strings and a cancel button, and
 * reports choices through PWChilderClickListener. A single static instance is kept and rebuilt
 * when the activity or container id changes. Construction inflates the layout, wires the list
 * adapter and builds the PopupWindow, in that order. Callers set data, title and listener, then
 * call show, which dims the activity window; dismiss clears the list and undims it. Neither a
 * cancel tap nor an item tap closes the window itself, so the listener must call dismiss.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cmcc.valrerex.foundation.BaseRecyclerAdapter;
import com.cmcc.valrerex.foundation.widget.MiguLinearLayoutManager;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.adapters.CommonPopRecyclerAdapter;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.List;

/**
 * 功能：   通用popupwindow
 */
public class CommonPopupWindow implements View.OnClickListener {

    private Activity mContext;

    private int contianViewID;

    /**
     * Static cache that getInstance reuses while the activity and container id match.
     */
    private static CommonPopupWindow mInstance;

    private TextView mTvPopTitle;

    private PopupWindow pop;
    private PWChilderClickListener mPWChilderClickListener;

    private CommonPopRecyclerAdapter mCommonPopRecyclerAdapter;

    private CommonPopupWindow(Activity context, int ContianViewID) {
        mContext = context;
        contianViewID = ContianViewID;
        init();
    }

    public static CommonPopupWindow getInstance(Activity context, int ContianViewID) {
        // Rebuilds when either the activity or the container id differs, so a second screen asking
        // for the popup replaces the cached one and must set its listener and data again.
        if (mInstance == null || mInstance.mContext != context || mInstance.contianViewID != ContianViewID)
            mInstance = new CommonPopupWindow(context, ContianViewID);
        return mInstance;
    }

    private void init() {
        View view = getView();
        View viewBack = initView(view);
        createPop(viewBack);
    }

    public void show() {
        // This guard keeps repeated show calls from dimming or re-showing a popup that is already
        // visible.
        if (!pop.isShowing()) {
            setPopBackgroundDrawable(0.7f);
            // The container id must resolve in the current activity layout, since that view
            // supplies the window token for showAtLocation.
            pop.showAtLocation((View) mContext.findViewById(contianViewID), Gravity.BOTTOM, 0, 0);
        }
    }

    public void dismiss() {
        if (pop.isShowing()) {
            pop.dismiss();
            // Clearing here means the next show starts empty until setData is called again.
            clearData();
            setPopBackgroundDrawable(1f);
        }
    }

    private View getView() {
        return LayoutInflater.from(mContext).inflate(R.layout.common_pop, null);
    }

    private View initView(View view) {
        mTvPopTitle = (TextView)view.findViewById(R.id.tv_pop_title);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.common_pop_recyclerView);
        view.findViewById(R.id.tv_pop_cancel).setOnClickListener(this);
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
        // A non-null background lets the focusable popup close on the back key, and the dismiss
        // listener then undims the window.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOnDismissListener(popDismissListener);
        pop.setFocusable(true);
        pop.setOutsideTouchable(false);
        pop.update();
    }

    /**
     * 控制popwindow背景模糊
     */
    private void setPopBackgroundDrawable(float alpha) {
        // An alpha below 1 adds FLAG_DIM_BEHIND and 1 clears it: show passes 0.7f and dismiss
        // passes 1f. Errors from the window are printed and ignored, so showing or dismissing
        // still goes ahead.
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
        if (v.getId() == R.id.tv_pop_cancel) {
            // Cancel is reported as click=false with position -1.
            if (mPWChilderClickListener != null)
                mPWChilderClickListener.onChilderClick(false , -1);
        }
    }

    /**
     * 列表项点击回调
     */
    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseRecyclerAdapter baseRecyclerAdapter, RecyclerView.ViewHolder holder, View v, int position) {
            // Item taps arrive as click=true with the adapter position.
            if (mPWChilderClickListener != null)
                mPWChilderClickListener.onChilderClick(true ,position);
        }
    };

    public void setOnPWChilderClickListener(PWChilderClickListener mPWChilderClickListener) {
        this.mPWChilderClickListener = mPWChilderClickListener;
    }

    /**
     * A null list is ignored and leaves the current items in place.
     */
    public void setData(List<String> data){
        if(data != null && mCommonPopRecyclerAdapter != null) {
            mCommonPopRecyclerAdapter.bindData(data , true);
        }
    }

    public void clearData() {
        if(mCommonPopRecyclerAdapter != null) {
            mCommonPopRecyclerAdapter.clearData();
        }
    }

    public void setTitle(String title){
        if(mTvPopTitle != null){
            mTvPopTitle.setText(title);
        }
    }

    public void setTitleColor(String color){
        // Empty colors are skipped; any other string must be a form Color.parseColor accepts, such
        // as #RRGGBB, or it throws.
        if(mTvPopTitle != null && !TextUtils.isEmpty(color)){
            mTvPopTitle.setTextColor(Color.parseColor(color));
        }
    }

    public interface PWChilderClickListener {
        void onChilderClick(boolean click, int position);
    }
}
