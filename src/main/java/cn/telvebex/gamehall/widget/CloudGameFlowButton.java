/*
 * Floating control over a cloud game page that moves between three states: 1 expanded (exit and
 * optional settings buttons in spreadLayout), 2 collapsed (icon alone in singleLayout) and 3
 * semi-hidden (slid 20dp past the edge at 0.6 alpha). stateHandler drives the chain: state 1
 * schedules state 2 after 2000 ms, and state 2 schedules state 3 after 1000 ms. Every post first
 * removes pending messages, so only the newest transition waits. Touches drag the button unless it
 * is expanded, snap it to the nearer side and store its position by orientation; taps step states
 * or report settings and exit clicks. bind must run once first, and release stops everything.
 */
package cn.telvebex.gamehall.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Constraints;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.bi.SimpleBIInfo;
import cn.telvebex.gamehall.config.AppConfig;
import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.util.DensityUtil;
import cn.telvebex.gamehall.util.DisplayUtil;
import cn.telvebex.gamehall.util.Logger;
import cn.telvebex.gamehall.util.MathUtils;
import cn.telvebex.gamehall.util.PreferenceUtil;
import cn.telvebex.gamehall.util.game.GameUtil;

public class CloudGameFlowButton extends ConstraintLayout {
    /**
     * Width in px of the left and right tap zones of the expanded layout; resetState sets it
     * again.
     */
    private int edgeThreshold = DisplayUtil.dpToPx(58);
    /**
     * Time of the last press or accepted tap; ACTION_UP treats releases within 500 ms of it as
     * taps.
     */
    private long lastClickTime;
    /**
     * 绑定状态
     */
    private boolean bound;
    /**
     * 被销毁的状态
     */
    private boolean destroyed;
    /**
     * 游戏详情实体
     */

    private GameDetail gameDetail;
    /**
     * 初始化按钮布局
     */
    private ConstraintLayout spreadLayout;
    /**
     * 单独的icon布局
     */
    private ConstraintLayout singleLayout;
    /**
     * 展开右边单独的iconView
     */
    private ImageView rightSignView;
    /**
     * 单方向展开背景
     */
    private ImageView singleSignBg;
    /**
     * 设置按钮
     */
    private ImageView settingButton;
    /**
     * 退出按钮
     */
    private ImageView exitButton;
    /**
     * 是否处于半隐藏状态
     */
    boolean isSemiHidden;
    /**
     * 按钮状态：1 展开，2 收起，3 半隐藏
     */
    private int viewState = -1;
    /**
     * 拖拽送手指按下的位置
     */
    float downRawX = 0;
    /**
     * Raw screen coordinates of the press; release handling measures the whole gesture from them,
     * while lastDragX/Y track each step.
     */
    float downRawY = 0;
    /**
     * 拖动时距离父容器上下边缘的最小距离
     */
    private final int edgeMargin = DensityUtil.dpToPx(55);
    /**
     * 上一次拖动时手指的位置
     */
    private int lastDragX;
    /**
     * Updated after each applied move, so every ACTION_MOVE adds only the step since the previous
     * one.
     */
    private int lastDragY;
    /**
     * 是否在拖动
     */
    private boolean isDragging;
    /**
     * 控件的父容器高度
     */
    private int parentHeight;
    /**
     * 控件的父容器宽度
     */
    private int parentWidth;
    /**
     * 动画状态
     */
    private boolean isAnimating;
    /**
     * 待展示的状态
     */
    int pendingState;
    /**
     * 展开时的宽度
     */
    private int expandedWidth = DensityUtil.dpToPx(175);
    /**
     * 收缩时的宽度
     */

    private int collapsedWidth = DensityUtil.dpToPx(58);
    /**
     * 隐藏时平移的距离
     */
    private int hideOffset = DensityUtil.dpToPx(20);
    /**
     * 最后点击时的事件
     */
    private MotionEvent lastEvent;
    /**
     * 最后点击时的X坐标
     */
    private int currentRawX;

    /**
     * Bound to the Looper of the thread that builds the view; each message carries the target
     * state in what and the side in arg1, 2 for right and 3 for left.
     */
    private Handler stateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger.log("CloudGameFlowBtn", "============================" + msg.what);
            // 页面关闭时不再状态要更新
            if (msg == null) return;
            // After release, or if a child view is missing, queued transitions are dropped.
            if (isUnavailable()) return;
            switch (msg.what) {
                case 1:
                    // 初始化，展开
                    showState1(msg.arg1);
                    break;
                case 2:
                    // 收起
                    showState2(msg.arg1);
                    break;
                case 3:
                    // 隐藏
                    showState3(msg.arg1);
                    break;
            }
        }
    };

    /**
     * 点击事件监听
     */
    FlowClickListener clickListener;

    /**
     * Tag 2 comes from the left zone of the expanded layout and tag 1 from its middle zone. Each
     * fires only on a quick tap while the button is not semi-hidden.
     */
    public interface FlowClickListener {
        /**
         * 1、设置
         * 2、退出
         *
         * @param tag
         */
        void onClick(int tag);
    }


    // 隐藏关闭时播放动画监听
    private Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            // While set, onTouchEvent consumes every event without acting on it.
            isAnimating = true;
        }

        // Sets state 3 on end whatever animation carried this listener. ViewPropertyAnimator keeps
        // its listener between runs, so the right-edge snap clears it before starting.
        @Override
        public void onAnimationEnd(Animator animation) {
            isAnimating = false;
            viewState = 3;

        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // A cancelled animation clears the flag without moving to state 3.
            isAnimating = false;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    public CloudGameFlowButton(Context context) {
        this(context, null);
    }

    public CloudGameFlowButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CloudGameFlowButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Every constructor chains here, so each instance resets its flags and inflates its
        // children.
        initView(context);
    }

    private void initView(Context context) {
        resetState();
        inflateView(context);
    }

    /**
     * 填充视图
     *
     * @param context
     */
    private void inflateView(Context context) {
        // With a null root the layout's own layout_ attributes are ignored; addView below gives
        // the child default parameters.
        View inflate = LayoutInflater.from(context).inflate(R.layout.cloud_game_flow_btn_layout, null);
        exitButton = inflate.findViewById(R.id.flow_button_exit);
        settingButton = inflate.findViewById(R.id.flow_view_seting);
        rightSignView = inflate.findViewById(R.id.flow_view_right_sign);
        singleSignBg = inflate.findViewById(R.id.flow_view_single_sign_bg);
        singleLayout = inflate.findViewById(R.id.flow_view_single_lay);
        spreadLayout = inflate.findViewById(R.id.flow_view_spread);
        // 填充
        removeAllViews();
        // Calling removeAllViews before addView keeps a single inflated child.
        addView(inflate);
    }

    /**
     * Clears the bind and release flags so a freshly built view can be bound.
     */
    private void resetState() {
        destroyed = false;
        bound = false;
        edgeThreshold = DisplayUtil.dpToPx(58);
    }

    /**
     * 绑定数据
     *
     * @param gameDetail
     * @param savedInstanceState
     */
    public void bind(GameDetail gameDetail, Bundle savedInstanceState) {
        // Only the first call binds; later calls keep the first GameDetail and position.
        if (bound) {
            return;
        }
        bound = true;
        this.gameDetail = gameDetail;
        String status = "flow_view_status_1";
        // 获取保存的状态
        if (savedInstanceState != null && savedInstanceState.containsKey("floe_view_status_2")) {
            // Only the presence of this key in the saved bundle matters, not its value; it selects
            // the collapsed start.
            status = "floe_view_status_2";
        }
        Logger.log("CloudGameFlowBtn", "按钮状态" + status);
        if (!isUnavailable()) {
            com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions().placeholder(R.color.default_pic_loading_color).error(R.color.default_pic_loading_color);
            // Loads the game icon into the edge icon view, using the loading colour as placeholder
            // and on error.
            com.bumptech.glide.Glide.with(this).load(this.gameDetail.gameIcon).apply(requestOptions).into(rightSignView);
        }
        //修改当前展开view的左右滑动距离
        int gameType = GameUtil.getGameType(this.gameDetail);
        // 展开布局时图标及icon按钮的宽度
        if (gameType == 1 || gameType == 3 || gameType == 7 || gameType == 8) {
            // Game types 1, 3, 7 and 8 show the settings button with a 175dp expanded width. All
            // others hide it and use 116dp, which leaves no middle tap zone in ACTION_UP.
            if (!isUnavailable()) {
                expandedWidth = DisplayUtil.dpToPx(175);
                //显示设置图标
                settingButton.setVisibility(VISIBLE);
            }
        } else {
            if (!isUnavailable()) {
                //隐藏设置icon按钮
                expandedWidth = DisplayUtil.dpToPx(116f);
                settingButton.setVisibility(GONE);
            }

        }
        // restoreState needs gameDetail and expandedWidth set above.
        restoreState(status);
    }

    /**
     * 恢复状态
     *
     * @param status
     */
    private void restoreState(String status) {
        //获取小卡片宽度的距离
        int verticalLine = expandedWidth;
        // verticalLine is the starting width: expandedWidth unless the saved key asks for the
        // collapsed state, and the branches below compare it with expandedWidth.
        viewState = 1;
        if (!isUnavailable()) {
            if (TextUtils.equals(status, "floe_view_status_2")) {
                viewState = 2;
                verticalLine = collapsedWidth;
            }
        }
        // A portrait value of "0" uses the landscape keys, matching saveButtonPosition.
        if ("0".equals(gameDetail.portrait)) {
            //获取横屏的悬浮按钮位置
            float buttonX_LandSpace = PreferenceUtil.getFloat("floatActionButtonX_landspace");
            float buttonY_LandSpace = PreferenceUtil.getFloat("floatActionButtonY_landspace");
            // When both stored coordinates compare equal to 0, the button goes to the left edge, a
            // third of the way down the screen.
            if (MathUtils.compare(buttonX_LandSpace, 0) == 0 && MathUtils.compare(buttonY_LandSpace, 0) == 0) {
                //默认距离左边
                setX(0);
                setY(DisplayUtil.getScreenHeight() / 3f);
                // An expanded start collapses after 2000 ms; a collapsed start semi-hides after
                // 1000 ms. Side 3 is left.
                if (verticalLine == expandedWidth) {
                    postShowState2(3);
                    applyEdgeLayout(false, false);
                } else {
                    applyEdgeLayout(true, false);
                    postShowState3(3);
                }
                Logger.log("CloudGameFlowBtn", "默认位置");
            } else {
                //存在距离
                if (buttonX_LandSpace <= DisplayUtil.getScreenWidth() / 2) {
                    //距离左边
                    buttonX_LandSpace = 0;
                    // Any saved x in the left half snaps to the left edge; only the saved y is
                    // kept.
                    setX(buttonX_LandSpace);
                    setY(buttonY_LandSpace);
                    //展开前的状态
                    if (verticalLine == expandedWidth) {
                        //当前为展开状态
                        applyEdgeLayout(false, false);
                        postShowState2(3);
                    } else {
                        //当前为关闭状态
                        applyEdgeLayout(true, false);
                        postShowState3(3);

                    }
                    Logger.log("CloudGameFlowBtn", "左边位置");
                } else {
                    //距离右边
                    float v = getDragViewParentWidth() - verticalLine;
                    setX(v);
                    setY(buttonY_LandSpace);
                    if (verticalLine == expandedWidth) {
                        applyEdgeLayout(false, true);
                        postShowState2(2);
                    } else {
                        applyEdgeLayout(true, true);
                        postShowState3(2);
                    }
                    Logger.log("CloudGameFlowBtn", "右边位置" + v);

                }
            }
            // Landscape ends here; the portrait path below follows the same rules with the
            // portrait keys.
            return;
        }
        //获取竖屏的悬浮按钮属性
        float buttonX = PreferenceUtil.getFloat("floatActionButtonX");
        float buttonY = PreferenceUtil.getFloat("floatActionButtonY");
        if (MathUtils.compare(buttonX, 0) == 0 && MathUtils.compare(buttonY, 0) == 0) {
            setX(0);
            // Default portrait y centres a 46dp-tall button vertically on the screen.
            setY(DisplayUtil.getScreenHeight() / 2f - (DisplayUtil.dpToPx(46) / 2f));
            if (verticalLine == expandedWidth) {
                applyEdgeLayout(false, false);
                postShowState2(3);
            } else {
                applyEdgeLayout(true, false);
                postShowState3(3);
            }
            Logger.log("CloudGameFlowBtn", "默认位置");
        } else {
            // The side is chosen by comparing the saved x with half the screen width.
            if (buttonX <= DisplayUtil.getScreenWidth() / 2) {
                setX(0);
                setY(buttonY);
                if (verticalLine == expandedWidth) {
                    applyEdgeLayout(false, false);
                    postShowState2(3);
                } else {
                    applyEdgeLayout(true, false);
                    postShowState3(3);
                }
                Logger.log("CloudGameFlowBtn", "左边位置");
            } else {
                setX(getDragViewParentWidth() - verticalLine);
                setY(buttonY);
                if (verticalLine == expandedWidth) {
                    applyEdgeLayout(false, true);
                    postShowState2(2);
                } else {
                    applyEdgeLayout(true, true);
                    postShowState3(2);
                }
                Logger.log("CloudGameFlowBtn", "右边位置");

            }
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events that arrive during an animation are consumed and ignored.
        if (isAnimating) {
            //如果在执行动画返回true，拦截事件
            return true;
        }
        lastEvent = event;
        currentRawX = (int) event.getRawX();
        int currentRawY = (int) event.getRawY();
        // pendingState is reset on every event; only handleReleaseTouch sets it again.
        pendingState = 0;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                //获取时间的点击事件
                lastClickTime = System.currentTimeMillis();
                // From this press on, queued transitions are cancelled so nothing collapses or
                // hides under the finger, and the parent is told not to intercept the drag.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                //移除计时
                stateHandler.removeCallbacksAndMessages(null);
                //设置有按压效果
                setPressed(true);
                isDragging = false;
                //设置父视图不拦截子视图的事件
                getParent().requestDisallowInterceptTouchEvent(true);
                lastDragX = currentRawX;
                lastDragY = currentRawY;
                //获取父容器的宽度和高度
                if (getParent() != null) {
                    // Parent size is sampled on each press and bounds the drag, the snap side and
                    // isAtEdge until the next press.
                    ViewGroup viewGroup = (ViewGroup) getParent();
                    parentHeight = viewGroup.getHeight();
                    parentWidth = viewGroup.getWidth();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {

                // The expanded button is never dragged.
                if (viewState == 1) {
                    isDragging = false;
                    Logger.log("CloudGameFlowBtn", "mIsDrag=====false");

                } else if (parentHeight > 0) {
                    // A zero parent height, as when no parent was measured, disables dragging.
                    isDragging = true;
                    // 处理移动距离
                    int dx = currentRawX - lastDragX;
                    int dy = currentRawY - lastDragY;
                    // distance is only compared with zero, so a move event with no change is
                    // skipped.
                    int distance = (int) Math.sqrt(MathUtils.add(Double.valueOf(dx * dx), Double.valueOf(dy * dy)));
                    if (distance == 0) {
                        isDragging = false;
                        break;
                    }
                    float x = getX() + dx;
                    float y = getY() + dy;
                    // 动态改变位置
                    if (x < 0) {
                        x = 0;
                    } else if (x > parentWidth - getWidth()) {
                        // Example: parentWidth 1080 and width 174 cap x at 906, so a computed x of
                        // 950 becomes 906.
                        x = parentWidth - getWidth();
                    }
                    // Keeps the button at least edgeMargin (55dp) from the parent's top and
                    // bottom, judged by its position after this move.
                    if (y < edgeMargin) {
                        y = edgeMargin;
                    } else if (y + getHeight() > parentHeight - edgeMargin) {
                        y = parentHeight - getHeight() - edgeMargin;
                    }
                    setX(x);
                    setY(y);

                    // The last point is updated only after an applied move, so each step is
                    // relative to the previous one.
                    lastDragX = currentRawX;
                    lastDragY = currentRawY;
                } else {
                    isDragging = false;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // A tap moves less than 15 px on each axis and ends within 500 ms of the press.
                boolean currentTap = Math.abs(currentRawX - downRawX) < 15 && Math.abs(currentRawY - downRawY) < 15;
                boolean currentTime = System.currentTimeMillis() - lastClickTime < 500;
                // 展开状态下未做滑动的短按：处理设置和退出按钮
                if (!isUnavailable() && spreadLayout.getVisibility() == VISIBLE
                        && singleLayout.getVisibility() == GONE && currentTap && currentTime) {
                    lastClickTime = System.currentTimeMillis();
                    // Zones use the view's own x: below edgeThreshold is exit, between
                    // edgeThreshold and width minus edgeThreshold is settings, and the rest
                    // collapses. With a 116dp width and a 58dp threshold the middle range is
                    // empty.
                    if (clickListener != null && !isUnavailable()) {
                        //点击了左边部分
                        if (event.getX() < edgeThreshold) {
                            // A semi-hidden button treats any tap as a request to change state.
                            if (isSemiHidden) {
                                //当前为半隐藏状态
                                handleReleaseTouch(event);
                            } else {
                                //点击退出按钮
                                clickListener.onClick(2);
                            }


                        } else if (event.getX() > edgeThreshold && event.getX() < getWidth() - edgeThreshold) {
                            //点击中间按钮
                            if (isSemiHidden) {
                                handleReleaseTouch(event);
                            } else {
                                clickListener.onClick(1);
                            }

                        } else {
                            // 半隐藏不点击，贴边滑动
                            handleReleaseTouch(event);

                        }
                    } else {
                        // Without a listener, or when unavailable, the tap only steps the state.
                        handleReleaseTouch(event);
                    }
                } else {
                    // Drags, slow presses and taps outside the expanded layout all go through
                    // release handling.
                    handleReleaseTouch(event);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                setPressed(false);
                // Side is 2 when the finger ended in the right half of the parent, otherwise 3.
                int side = currentRawX >= parentWidth / 2 ? 2 : 3;
                // A cancelled drag snaps like a release; a cancelled tap advances state 1 to 2 or
                // state 2 to 3 on the usual delays.
                if (!isTapGesture(event.getRawX() - downRawX, event.getRawY() - downRawY)) {
                    handleReleaseTouch(event);
                } else if (viewState == 1) {
                    postShowState2(side);
                } else if (viewState == 2) {
                    postShowState3(side);
                }
                break;
            }
        }
        // When the button rests at an edge and is not dragging, the result follows the superclass;
        // in every other case the event is consumed.
        if (isAtEdge() && !super.onTouchEvent(event)) {
            return false;
        }
        return true;
    }

    /**
     * 处理释放触摸事件
     * 当释放触摸事件后，根据当前按钮的位置和状态进行相应的处理。
     *
     * @param event 触摸事件
     */
    private void handleReleaseTouch(MotionEvent event) {
        // Position is saved before any snap, so the stored x is the drag end point; restoreState
        // only uses it to choose a side.
        Logger.log("CloudGameFlowBtn", "-------------------当前按钮的状态" + viewState);
        // 保存按钮位置
        saveButtonPosition(getX(), getY());
        // 未拖拽
        if (isTapGesture(event.getRawX() - downRawX, event.getRawY() - downRawY)) {
            // 确定下一个状态
            // 2：右边
            // 3：左边
            pendingState = 3;
            // Side comes from the finger's last raw x against half the parent width captured on
            // press.
            if (currentRawX >= parentWidth / 2) {
                pendingState = 2;
            }
            // 按钮状态
            switch (viewState) {
                // State 1 only schedules the collapse; states 2 and 3 expand at once.
                case 1:
                    // 按钮当前是展开的, 让按钮收起,隐藏
                    postShowState2(pendingState);
                    break;
                case 2:
                    // 按钮当前是收起的
                    postShowState1(pendingState);
                    break;
                case 3:
                    // 按钮当前是隐藏的, 让按钮展开
                    postShowState1(pendingState);
                    setAlpha(1f);
                    // Expanding from semi-hidden also reports a click event carrying the app's
                    // configured values.
                    new SimpleBIInfo.Creator("game_12", "云游戏运行页面")
                            .rese1(AppConfig.getInstance().rese1Value)
                            .rese8("点击 云游戏运行页面-半隐设置按钮")
                            .rese2(AppConfig.getInstance().rese2Value + "")
                            .gameId(AppConfig.getInstance().gameId)
                            .submit();
                    Logger.log("CloudGameFlowBtn", "点击设置半隐按钮" + pendingState);
                    break;

            }
        } else {
            // 拖拽：恢复按压效果并贴边收起
            Logger.log("CloudGameFlowBtn", "恢复按压效果");
            // Dragged release: shows the collapsed icon on the near side and slides flush to that
            // edge over 500 ms.
            setPressed(false);
            setAlpha(1f);
            if (currentRawX >= parentWidth / 2) {
                // 贴右边
                applyEdgeLayout(true, true);
                isSemiHidden = false;
                // xBy covers the remaining distance to the right edge; for example, parent 1080,
                // width 174 and x 600 move by 306.
                animate().setInterpolator(new DecelerateInterpolator()).setDuration(500).setListener(null).xBy(parentWidth - getWidth() - getX()).start();
                pendingState = 2;
            } else {
                // 贴左边
                applyEdgeLayout(true, false);
                isSemiHidden = false;
                ObjectAnimator animator = ObjectAnimator.ofFloat(this, "x", getX(), 0f);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.setDuration(500);
                animator.start();
                pendingState = 3;
            }
            // A collapsed or semi-hidden button semi-hides 1000 ms after the snap.
            if (viewState != 1) {
                postShowState3(pendingState);
            } else {
                postShowState2(pendingState);
            }
        }
    }

    /**
     * 判断是否已点击按钮
     *
     * @return 是否点击
     */
    private boolean isTapGesture(float dx, float dy) {
        // Any release in state 1 counts as a tap, and the 10 px limit here is tighter than the 15
        // px used in ACTION_UP.
        return (Math.abs(dx) <= 10 && Math.abs(dy) <= 10)
                || viewState == 1;
    }

    /**
     * 保存浮动按钮的位置。如果游戏处于水平方向，则保存横屏位置；否则保存竖屏位置
     *
     * @param x 浮动按钮的X坐标
     * @param y 浮动按钮的Y坐标
     */
    private void saveButtonPosition(float x, float y) {
        // Before bind there is no orientation to choose keys by, so nothing is saved.
        if (gameDetail == null) return;
        // The keys match those restoreState reads.
        if (TextUtils.equals(gameDetail.portrait, "0")) {
            // 横屏
            PreferenceUtil.put("floatActionButtonX_landspace", x);
            PreferenceUtil.put("floatActionButtonY_landspace", y);
        } else {
            // 竖屏
            PreferenceUtil.put("floatActionButtonX", x);
            PreferenceUtil.put("floatActionButtonY", y);
        }
    }

    /**
     * 停止
     */

    public void release() {
        // destroyed makes isUnavailable true, so applyEdgeLayout and any message still delivered
        // return early.
        destroyed = true;
        if (rightSignView != null) {
            rightSignView.clearAnimation();
        }

        if (stateHandler != null) {
            // Removing queued messages stops the pending collapse or hide chain.
            stateHandler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * 获取当前浮动按钮视图的状态。
     *
     * @return 当前状态描述
     */
    public String getFlowViewState() {
        // Returns the strings bind compares against; the collapsed one is returned only while
        // singleLayout shows.
        if (isUnavailable()) return "flow_view_status_1";
        if (singleLayout.getVisibility() == VISIBLE) {
            return "floe_view_status_2";
        } else {
            return "flow_view_status_1";
        }
    }

    /**
     * 设置一个浮动按钮的点击事件监听器
     *
     * @param clickListener 用于处理云游戏中的按钮点击事件的监听器
     */
    public void setButtonOnClickListener(FlowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 恢复浮动按钮的收缩状态
     * 当浮动按钮处于展开状态时，按最后一次触摸事件重新处理
     */
    public void restoreCollapse() {
        // Acts only while the expanded layout shows and after at least one touch, replaying the
        // last event through release handling.
        if (lastEvent == null || isUnavailable() || spreadLayout.getVisibility() == GONE) return;
        Logger.log("CloudGameFlowBtn", "恢复收缩");
        handleReleaseTouch(lastEvent);
    }

    /***
     *
     * 应用边缘布局
     *
     * @param isCollapse  true 收起状态
     * @param isRight
     */
    private void applyEdgeLayout(boolean isCollapse, boolean isRight) {
        if (isUnavailable()) {
            return;
        }
        // Each call builds fresh 32dp params for the icon, centred vertically in the parent, then
        // anchors one side.
        LayoutParams layoutParams = new Constraints.LayoutParams(DisplayUtil.dpToPx(32), DisplayUtil.dpToPx(32));

        layoutParams.topToTop = LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = LayoutParams.PARENT_ID;

        if (isCollapse) {
            // Collapsed: the icon sits 11dp inside the right or left edge of singleLayout, with a
            // matching background image.
            spreadLayout.setVisibility(GONE);
            singleLayout.setVisibility(VISIBLE);
            // 收缩状态
            if (isRight) {
                //设置单边滑动右边参数
                Logger.log("CloudGameFlowBtn","设置右边参数");
                layoutParams.rightToRight = singleLayout.getId();
                layoutParams.rightMargin = DisplayUtil.dpToPx(11f);
                singleSignBg.setImageResource(R.drawable.single_edge_right);
            } else {
                //设置单边滑动左边状态
                layoutParams.leftToLeft = singleLayout.getId();
                layoutParams.leftMargin = DisplayUtil.dpToPx(11f);
                singleSignBg.setImageResource(R.drawable.single_edge);
                Logger.log("CloudGameFlowBtn","设置左边参数");
            }
        } else {
            //展开参数
            Logger.log("CloudGameFlowBtn","展开参数");
            spreadLayout.setVisibility(VISIBLE);
            singleLayout.setVisibility(GONE);
            // Expanded: the icon sits 11dp inside the right edge of spreadLayout on both sides.
            layoutParams.rightToRight = spreadLayout.getId();
            layoutParams.rightMargin = DisplayUtil.dpToPx(11f);
        }
        rightSignView.setLayoutParams(layoutParams);
    }

    /**
     * 立即发送展开状态的消息
     *
     * @param signStatus
     */
    private void postShowState1(int signStatus) {
        // Unlike states 2 and 3, expansion is sent with no delay.
        stateHandler.removeCallbacksAndMessages(null);
        Message message = new Message();
        message.what = 1;
        message.arg1 = signStatus;
        stateHandler.sendMessage(message);
        Logger.log("CloudGameFlowBtn", "状态按钮1");
    }


    /**
     * 展示状态1
     * 当待定状态为右侧时，应用右侧边缘布局；否则，应用左侧边缘布局。
     *
     * @param signStatus 待展示的状态
     */
    private void showState1(int signStatus) {
        Logger.log("CloudGameFlowBtn", "展示状态1");
        // Clearing isSemiHidden lets the next tap on the expanded layout fire exit or settings.
        isSemiHidden = false;
        viewState = 1;
        // 设置展开状态
        float buttonX = 0;
        // Example: the right side with a 1080 px parent and a 525 px expanded width puts x at 555;
        // the left side uses 0.
        if (signStatus == 2) {
            // 右边状态,展开应用右边
            applyEdgeLayout(false, true);
            buttonX = getDragViewParentWidth() - expandedWidth;
        } else {
            // 左边状态
            applyEdgeLayout(false, false);
        }
        setX(buttonX);
        postInvalidate();

        // 收起悬浮按钮
        postShowState2(signStatus);
    }


    private void postShowState2(int signStatus) {
        stateHandler.removeCallbacksAndMessages(null);
        Message message = new Message();
        message.what = 2;
        message.arg1 = signStatus;
        // Collapse comes 2000 ms after the latest post.
        stateHandler.sendMessageDelayed(message, 2000);
    }

    /**
     * 展示状态2
     * 当待定状态为左侧时，应用左侧边缘布局；否则，应用右侧边缘布局。
     *
     * @param signStatus 待展示的状态
     */
    private void showState2(int signStatus) {
        Logger.log("CloudGameFlowBtn", "展示状态2");
        // 设置收起状态
        viewState = 2;
        float buttonX = 0;
        // Collapsed x is 0 on the left, or parent width minus collapsedWidth on the right; any
        // other side returns without scheduling state 3.
        switch (signStatus) {
            case 2:
                // 右边
                if (!isUnavailable()) {
                    applyEdgeLayout(true, true);
                    buttonX = getDragViewParentWidth() - collapsedWidth;
                    setX(buttonX);
                    postInvalidate();
                }
                break;
            case 3:
                // 左边
                if (!isUnavailable()) {
                    applyEdgeLayout(true, false);
                    setX(buttonX);
                    postInvalidate();
                }
                break;
            default:
                return;
        } // 设置隐藏状态
        postShowState3(signStatus);
    }

    /**
     * 检查视图是否处于不可用状态
     */

    private boolean isUnavailable() {
        // Any missing child view, or a prior release, makes the view unavailable.
        return spreadLayout == null || singleLayout == null
                || singleSignBg == null || settingButton == null
                || exitButton == null || rightSignView == null || destroyed;
    }

    /***----------------------------------------状态---------------------------------**/
    private void showState3(int signStatus) {
        Logger.log("CloudGameFlowBtn", "展示状态3");
        viewState = 3;
        // isSemiHidden routes later taps on the expanded layout to release handling.
        isSemiHidden = true;
        // A side other than 2 or 3 sets the flags without any animation.
        switch (signStatus) {
            case 2:
                // Slides hideOffset past the right edge and fades to 0.6 over 100 ms; the listener
                // sets state 3 again when the animation ends.
                animate().setInterpolator(new DecelerateInterpolator()).setDuration(100).xBy(hideOffset).alpha(0.6f).setListener(animationListener).start();
                break;
            case 3:
                animate().setInterpolator(new DecelerateInterpolator()).setDuration(100).xBy(-hideOffset).alpha(0.6f).setListener(animationListener).start();
                break;
        }
    }


    /**
     * 发送消息多久隐藏按钮，传递可见状态
     *
     * @param signStatus
     */
    private void postShowState3(int signStatus) {
        stateHandler.removeCallbacksAndMessages(null);
        Message message = new Message();
        message.what = 3;
        message.arg1 = signStatus;
        // Semi-hide comes 1000 ms after the latest post.
        stateHandler.sendMessageDelayed(message, 1000);
    }

    private float getDragViewParentWidth() {

        if (getParent() != null) {
            ViewGroup parent = (ViewGroup) this.getParent();
            // Falls back to the screen width when there is no parent or the parent is not laid out
            // yet (width 0).
            return parent.getWidth() > 0 ? parent.getWidth() : DisplayUtil.getScreenWidth();
        } else {
            return DisplayUtil.getScreenWidth();
        }
    }

    // 是否在边缘
    private boolean isAtEdge() {
        // True when not dragging and either x is within 20 px of 0 or exactly at the right limit,
        // or y is within 20 px of 0 or exactly at the bottom limit. It uses the parent size from
        // the last press.
        return (!isDragging && (Math.abs(getX()) <= 20 || getX() == parentWidth - getWidth())) ||
                (!isDragging && (Math.abs(getY()) <= 20 || getY() == parentHeight - getHeight()));
    }

}
