/*
 * Screen that switches a channel drag-editing mode on and off from its title bar. It takes no
 * network data, since createDataObject returns null and refreshUI does nothing. initView inflates
 * the layout, binds the grid, title bar and both buttons, and logs the JSONArray passed as
 * parameter 1. onClick either closes the screen or flips the manage button between its two states.
 */
package com.cmcc.valrerex.layout.mainfragment;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cmcc.valrerex.foundation.BaseActivity;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.view.dragGridView.DragGridView;
import com.zendarel.uem.amberio.UEMAgent;

import org.json.JSONArray;

/**
 * 拖拽切换频道额组件
 */

@Route(path = "/layout/drag_channel")
public class DragChannelAcitivity extends BaseActivity{
    /** 拖拽的gridview */
    private DragGridView mDgvDragView;
    /** 顶部栏的整个布局 */
    private LinearLayout mLlTitleBar;
    /** 取消按钮 */
    private TextView mTvCancelBtn;
    /** 管理可拖拽按钮 */
    private TextView mTvManageDragBtn;

    /**
     * False while not editing; onClick reads it to pick the button look and then inverts it, so
     * each tap alternates between the two states.
     */
    private boolean dragFlag = false;

    @Override
    protected BaseObject createDataObject() {
        return null;
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_drag_channel);

        mDgvDragView = bind(R.id.dgv_drag_view,this);
        mLlTitleBar = bind(R.id.ll_title_bar,this);
        mTvCancelBtn = bind(R.id.tv_cancel_btn,this);
        mTvManageDragBtn = bind(R.id.tv_manage_drag_btn,this);

        JSONArray datas = (JSONArray) getParam(1);
        if (datas!=null){
            Log.e("leo_drag", datas.toString());
        }
    }

    @Override
    public String getPageId() {
        return "DRAG_CHANNEL";
    }

    @Override
    public void refreshUI(BaseObject object, int type) {

    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_cancel_btn) {
            finish();
        }
        if (id == R.id.tv_manage_drag_btn) {
            // Entering edit mode shows the complete label in a highlight colour and hides cancel
            // while keeping its space; leaving restores the manage label, dark text and the cancel
            // button.
            if (!dragFlag){
                mTvManageDragBtn.setText(ApplicationContext.application.getString(R.string.mglayout_complete));
                mTvManageDragBtn.setTextColor(Color.parseColor("#be9546"));
                mTvCancelBtn.setVisibility(View.INVISIBLE);
            }else {
                mTvManageDragBtn.setText(ApplicationContext.application.getString(R.string.mglayout_manager));
                mTvManageDragBtn.setTextColor(Color.parseColor("#333333"));
                mTvCancelBtn.setVisibility(View.VISIBLE);
            }

            dragFlag = !dragFlag;
        }
    }
}
