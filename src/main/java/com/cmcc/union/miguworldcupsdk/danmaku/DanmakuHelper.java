/*
 * Adds a new MGDanmakuView to a given root view and forwards show or hide requests to it.
 */
package com.cmcc.union.miguworldcupsdk.danmaku;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class DanmakuHelper {

    private View mRootView;//最外层布局View
    private MGDanmakuView mgDanmakuView;//弹幕 View
    private String type;
    private Context mContext;

    public DanmakuHelper(){}

    /**
     * rootView must be a ViewGroup, or the cast in bindView throws. The no-argument constructor
     * creates no view, so showOrHide then does nothing.
     */
    public DanmakuHelper(View rootView, String type, Context mContext) {
        this.mRootView = rootView;
        this.type = type;
        this.mContext = mContext;

        bindView();
    }

    private void bindView() {

        mgDanmakuView = new MGDanmakuView(mContext);
        ((ViewGroup) mRootView).addView(mgDanmakuView);

    }

    /**
     * 显示或隐藏弹幕 View
     * @param clickVisible 传给 MGDanmakuView.showOrHide
     */
    public void showOrHide(boolean clickVisible){

        if (mgDanmakuView != null){
            mgDanmakuView.showOrHide(clickVisible);
        }

    }


}
