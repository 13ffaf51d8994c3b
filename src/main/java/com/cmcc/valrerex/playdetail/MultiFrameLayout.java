/*
 * Lays out one player tile for the multi-screen view and wires up its buttons. init inflates the
 * tile layout, keeps handles to its inner views, and sets click handlers for the back, change,
 * close and extra buttons. changeSize replaces the layout params of the inner RelativeLayout to
 * size and place the tile from the tile count, the tile index and the orientation. It also sets
 * which of the close, back and change buttons are shown. moveView shifts the same RelativeLayout
 * by a drag distance. Close taps go to the CloseListener with this tile's content id.
 */
package com.cmcc.valrerex.playdetail;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cmcc.valrerex.foundation.router.ActionToProbeHelper;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.zendarel.uem.amberio.UEMAgent;

/**
 * 分屏选取
 */

public class MultiFrameLayout extends FrameLayout {
    /**
     * View handles looked up in init; relativeLayout is the view whose layout params changeSize
     * and moveView replace.
     */
    public View getView;
    public FrameLayout frameLayout;
    public RelativeLayout relativeLayout;
    public FrameLayout getFrameLayout;
    private ImageView mChange;
    public ImageView mClose;
    private View view;
    /**
     * Base tile height in dp: a single portrait tile is twice this, and each tile of a portrait
     * split is this tall.
     */
    private final int VIEW_SIZE = 105;
    private final int VIEW_SIZE_LAND = 63;
    /**
     * Stays null until setCloseListener is called or the field is set directly; while null, close
     * taps do nothing beyond the click report.
     */
    public CloseListener mCloseListener;
    private ImageView mMultiTv;
    private ImageView mMultiBack;
    private Activity mActivity;
    private String mContentId;

    /**
     * The context is cast to Activity, so passing a non-Activity context throws ClassCastException
     * here. contentId is kept for the close callback and for click reporting.
     */
    public MultiFrameLayout(@NonNull Context context, String contentId) {
        super(context);
        mActivity = (Activity) context;
        mContentId = contentId;
        init(context);
    }

    public void init(Context context) {
        // Inflated with no parent and then added as the only child of this FrameLayout, so all the
        // lookups below search that inflated tree.
        view = LayoutInflater.from(getContext()).inflate(R.layout.multiframelayout_view, null);
        addView(view);
        frameLayout = view.findViewById(R.id.fl_player);
        getFrameLayout = view.findViewById(R.id.fl_player_layout);
        relativeLayout = view.findViewById(R.id.fl_player_relative);
        getView = view.findViewById(R.id.v_indicator);
        mChange = view.findViewById(R.id.multi_change);
        mClose = view.findViewById(R.id.multi_close);
        mMultiTv = view.findViewById(R.id.multi_tou);
        mMultiBack = view.findViewById(R.id.multi_back);
        // Back returns from full screen: it reports the click, asks for portrait orientation and,
        // on a MultiControlActivity, calls setSystemUiVisibility(true).
        mMultiBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                ActionToProbeHelper.muiltiFullScreenBack("MULTI_CHANNEL");
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (null != mActivity && mActivity instanceof MultiControlActivity) {
                    ((MultiControlActivity) mActivity).setSystemUiVisibility(true);
                }
            }
        });
        // This button only passes its clicks to UEMAgent; no other action is attached.
        mMultiTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
            }
        });
        // Change enters full screen: it reports the click with this tile's content id, asks for
        // sensor landscape and, on a MultiControlActivity, calls setSystemUiVisibility(false).
        mChange.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                ActionToProbeHelper.multiFullScreenClick("MULTI_CHANNEL", mContentId);
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                if (null != mActivity && mActivity instanceof MultiControlActivity) {
                    ((MultiControlActivity) mActivity).setSystemUiVisibility(false);
                }
            }
        });

        // Close gives mContentId to the listener, so the receiver can tell which tile was closed.
        mClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                if (mCloseListener != null) {
                    mCloseListener.close(mContentId);
                }
            }
        });

    }

    /**
     * 按分屏模式和横竖屏改变窗口的布局参数
     */
    public void changeSize(int number, int mCurrentMultiMode, boolean isLandScape) {
        // number is the tile index from 0 and mCurrentMultiMode is the tile count from 1 to 4. Any
        // other mode or index leaves the layout params as they are, but the visibility changes
        // still apply. Portrait hides close and back and leaves the change button to setSelect.
        if (!isLandScape) {
            if (mClose != null) {
                mClose.setVisibility(View.GONE);
            }
            if (mMultiBack != null) {
                mMultiBack.setVisibility(View.GONE);
            }
            // One tile in portrait fills the width and is 2 × 105 = 210 dp tall.
            if (mCurrentMultiMode == 1) {
                RelativeLayout.LayoutParams vip = new RelativeLayout.LayoutParams(0, 0);
                vip.height = UiUtil.dp2px(2 * VIEW_SIZE);
                vip.width = ViewGroup.LayoutParams.MATCH_PARENT;
                vip.setMargins(0, 0, 0, 0);
                relativeLayout.setLayoutParams(vip);
            } else if (mCurrentMultiMode == 2) {
                // Two tiles in portrait sit side by side, each half the screen width and 105 dp
                // tall, 52 dp below the top.
                if (number == 0) {
                    RelativeLayout.LayoutParams vip = new RelativeLayout.LayoutParams(0, 0);
                    vip.height = UiUtil.dp2px(VIEW_SIZE);
                    vip.width = DeviceUtil.getScreenWidth() / 2;
                    vip.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    vip.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    vip.setMargins(0, UiUtil.dp2px(52), 0, 0);
                    relativeLayout.setLayoutParams(vip);
                }
                if (number == 1) {
                    RelativeLayout.LayoutParams vip = new RelativeLayout.LayoutParams(0, 0);
                    vip.height = UiUtil.dp2px(VIEW_SIZE);
                    vip.width = DeviceUtil.getScreenWidth() / 2;
                    vip.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    vip.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    vip.setMargins(0, UiUtil.dp2px(52), 0, 0);
                    relativeLayout.setLayoutParams(vip);
                }
            } else if (mCurrentMultiMode == 3) {
                // Three tiles in portrait use two in the top row and one along the bottom, each
                // half the screen width.
                if (number == 0) {
                    RelativeLayout.LayoutParams vip = new RelativeLayout.LayoutParams(0, 0);
                    vip.height = UiUtil.dp2px(VIEW_SIZE);
                    vip.width = DeviceUtil.getScreenWidth() / 2;
                    vip.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    vip.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    vip.setMargins(0, 0, 0, 0);
                    relativeLayout.setLayoutParams(vip);
                }
                if (number == 1) {
                    RelativeLayout.LayoutParams vip = new RelativeLayout.LayoutParams(0, 0);
                    vip.height = UiUtil.dp2px(VIEW_SIZE);
                    vip.width = DeviceUtil.getScreenWidth() / 2;
                    vip.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    vip.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    vip.setMargins(0, 0, 0, 0);
                    relativeLayout.setLayoutParams(vip);
                }
                // The bottom tile is centred by a left margin of a quarter width. On a 1080 px
                // wide screen it is 540 wide with a 270 margin, so it covers 270 to 810.
                if (number == 2) {
                    RelativeLayout.LayoutParams vip = new RelativeLayout.LayoutParams(0, 0);
                    vip.height = UiUtil.dp2px(VIEW_SIZE);
                    vip.width = DeviceUtil.getScreenWidth() / 2;
                    vip.setMargins(DeviceUtil.getScreenWidth() / 4, 0, 0, 0);
                    vip.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    vip.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    relativeLayout.setLayoutParams(vip);
                }
            } else if (mCurrentMultiMode == 4) {
                // Four tiles in portrait form a 2 × 2 grid of half-width, 105 dp cells. No margins
                // are set, so they stay 0 from the new params.
                if (number == 0) {
                    RelativeLayout.LayoutParams vip = new RelativeLayout.LayoutParams(0, 0);
                    vip.height = UiUtil.dp2px(VIEW_SIZE);
                    vip.width = DeviceUtil.getScreenWidth() / 2;
                    vip.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    vip.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    relativeLayout.setLayoutParams(vip);
                }
                if (number == 1) {
                    RelativeLayout.LayoutParams vip = new RelativeLayout.LayoutParams(0, 0);
                    vip.height = UiUtil.dp2px(VIEW_SIZE);
                    vip.width = DeviceUtil.getScreenWidth() / 2;
                    vip.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    vip.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    relativeLayout.setLayoutParams(vip);
                }
                if (number == 2) {
                    RelativeLayout.LayoutParams vip = new RelativeLayout.LayoutParams(0, 0);
                    vip.height = UiUtil.dp2px(VIEW_SIZE);
                    vip.width = DeviceUtil.getScreenWidth() / 2;
                    vip.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    vip.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    vip.setMargins(0, 0, 0, 0);
                    relativeLayout.setLayoutParams(vip);
                }
                if (number == 3) {
                    RelativeLayout.LayoutParams vip = new RelativeLayout.LayoutParams(0, 0);
                    vip.height = UiUtil.dp2px(VIEW_SIZE);
                    vip.width = DeviceUtil.getScreenWidth() / 2;
                    vip.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    vip.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    relativeLayout.setLayoutParams(vip);
                }
            }
        } else {
            // Landscape hides change, shows close and hides back. Back is shown again below only
            // for the single tile and for tile 0 of two.
            if (mChange != null) {
                mChange.setVisibility(View.GONE);
            }
            if (mClose != null) {
                mClose.setVisibility(View.VISIBLE);
            }
            if (mMultiBack != null) {
                mMultiBack.setVisibility(View.GONE);
            }

            // One tile in landscape fills the parent with no margins.
            if (mCurrentMultiMode == 1) {
                if (mMultiBack != null) {
                    mMultiBack.setVisibility(View.VISIBLE);
                }
                RelativeLayout.LayoutParams vip = new RelativeLayout.LayoutParams(0, 0);
                vip.height = ViewGroup.LayoutParams.MATCH_PARENT;
                vip.width = ViewGroup.LayoutParams.MATCH_PARENT;
                vip.setMargins(0, 0, 0, 0);
                relativeLayout.setLayoutParams(vip);
            } else if (mCurrentMultiMode == 2) {
                // With two tiles in landscape, tile 0 fills the parent and tile 1 is laid over it
                // in the corner.
                if (number == 0) {
                    if (mMultiBack != null) {
                        mMultiBack.setVisibility(View.VISIBLE);
                    }
                    RelativeLayout.LayoutParams vip = new RelativeLayout.LayoutParams(0, 0);
                    vip.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    vip.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    relativeLayout.setLayoutParams(vip);
                }
                if (number == 1) {
                    // The second tile is a third of the screen in each direction, pinned bottom
                    // right and lifted 15 dp off the bottom.
                    RelativeLayout.LayoutParams vip = new RelativeLayout.LayoutParams(0, 0);
                    vip.height = DeviceUtil.getScreenHeight() / 3;
                    vip.width = DeviceUtil.getScreenWidth() / 3;
                    vip.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    vip.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    vip.setMargins(0, 0, 0, UiUtil.dp2px(15));
                    relativeLayout.setLayoutParams(vip);
                }
            } else if (mCurrentMultiMode == 3) {
                //size screenWidth/3*2 *  screenHeight/6*5
                // 最优屏
                if (number == 0) {
                    // With three tiles in landscape, tile 0 is the large left tile. For a 1920 ×
                    // 1080 screen: height 1080 / 6 × 5 = 900, width 1920 / 3 × 2 = 1280, top
                    // margin 1080 / 12 = 90. Each division truncates before the multiply.
                    RelativeLayout.LayoutParams vip = new RelativeLayout.LayoutParams(0, 0);
                    vip.height = DeviceUtil.getScreenHeight() / 6 * 5;
                    vip.width = DeviceUtil.getScreenWidth() / 3 * 2;
                    vip.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    vip.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    vip.setMargins(0, DeviceUtil.getScreenHeight() / 12, 0, 0);
                    relativeLayout.setLayoutParams(vip);
                }
                //size screenWidth/3 *  screenHeight/5*2
                if (number == 1) {
                    // Tile 1 is on the right at the same top offset. For 1080 px height: 1080 / 5
                    // × 2 = 432 tall and 640 wide, from 90 to 522.
                    RelativeLayout.LayoutParams vip = new RelativeLayout.LayoutParams(0, 0);
                    vip.height = DeviceUtil.getScreenHeight() / 5 * 2;
                    vip.width = DeviceUtil.getScreenWidth() / 3;
                    vip.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    vip.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    vip.setMargins(0, DeviceUtil.getScreenHeight() / 12, 0, 0);
                    relativeLayout.setLayoutParams(vip);
                }
                if (number == 2) {
                    // Tile 2 starts where tile 1 ends: its top margin is 90 + 432 = 522, so it
                    // reaches 954.
                    RelativeLayout.LayoutParams vip = new RelativeLayout.LayoutParams(0, 0);
                    vip.height = DeviceUtil.getScreenHeight() / 5 * 2;
                    vip.width = DeviceUtil.getScreenWidth() / 3;
                    vip.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    vip.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    vip.setMargins(0, DeviceUtil.getScreenHeight() / 12 + DeviceUtil.getScreenHeight() / 5 * 2, 0, 0);
                    relativeLayout.setLayoutParams(vip);
                }
            } else if (mCurrentMultiMode == 4) {
                // With four tiles in landscape, tile 0 uses the same large left slot as tile 0 of
                // three.
                if (number == 0) {
                    RelativeLayout.LayoutParams vip = new RelativeLayout.LayoutParams(0, 0);
                    vip.height = DeviceUtil.getScreenHeight() / 6 * 5;
                    vip.width = DeviceUtil.getScreenWidth() / 3 * 2;
                    vip.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    vip.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    vip.setMargins(0, DeviceUtil.getScreenHeight() / 12, 0, 0);
                    relativeLayout.setLayoutParams(vip);
                }
                // Tiles 1 to 3 stack down the right edge, each a third of the screen high and
                // wide, with top margins of 0, H/3 and 2H/3.
                if (number == 1) {
                    RelativeLayout.LayoutParams vip = new RelativeLayout.LayoutParams(0, 0);
                    vip.height = DeviceUtil.getScreenHeight() / 3;
                    vip.width = DeviceUtil.getScreenWidth() / 3;
                    vip.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    vip.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    relativeLayout.setLayoutParams(vip);
                }
                if (number == 2) {
                    RelativeLayout.LayoutParams vip = new RelativeLayout.LayoutParams(0, 0);
                    vip.height = DeviceUtil.getScreenHeight() / 3;
                    vip.width = DeviceUtil.getScreenWidth() / 3;
                    vip.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    vip.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    vip.setMargins(0, DeviceUtil.getScreenHeight() / 3, 0, 0);
                    relativeLayout.setLayoutParams(vip);
                }
                if (number == 3) {
                    RelativeLayout.LayoutParams vip = new RelativeLayout.LayoutParams(0, 0);
                    vip.height = DeviceUtil.getScreenHeight() / 3;
                    vip.width = DeviceUtil.getScreenWidth() / 3;
                    vip.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    vip.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    vip.setMargins(0, DeviceUtil.getScreenHeight() / 3 * 2, 0, 0);
                    relativeLayout.setLayoutParams(vip);
                }
            }
        }

    }

    /***
     * 移动API
     */
    public void moveView(View view, int startX, int startY, int endX, int endY) {
        // The current params are changed in place and set again, so rules and margins from
        // changeSize remain. Only the margin on the side of the drag is written, and the opposite
        // side keeps its earlier value.
        RelativeLayout.LayoutParams margin = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
        // A rightward drag becomes a left margin, and a leftward or zero drag becomes a right
        // margin. For example, dragging from (100, 200) to (160, 150) gives leftMargin 60 and
        // bottomMargin 50.
        if (endX - startX > 0) {
            margin.leftMargin = endX - startX;
        } else {
            margin.rightMargin = startX - endX;
        }
        // A downward drag also adds the top of the view passed in to the top margin; an upward or
        // zero drag becomes a bottom margin.
        if (endY - startY > 0) {
            margin.topMargin = endY - startY + view.getTop();
        } else {
            margin.bottomMargin = startY - endY;
        }
        relativeLayout.setLayoutParams(margin);
    }

    /**
     * Called once per close tap with the content id the tile was built with.
     */
    public interface CloseListener {
        void close(String content);
    }

    public void setCloseListener(CloseListener mCloseListener) {
        this.mCloseListener = mCloseListener;
    }

    /**
     * 显示或隐藏切换按钮
     */
    public void setSelect(boolean isSelect) {
        // Only this method shows the change button again after landscape changeSize has hidden it.
        mChange.setVisibility(isSelect ? VISIBLE : GONE);
    }
}
