/*
 * A draggable floating bar that snaps to the left or right edge of its parent and moves between
 * expanded, collapsed-to-handle and half-hidden looks on timers. onFinishInflate binds five child
 * icons by index and starts the bar expanded. onTouchEvent drags it while it is not expanded,
 * snaps it to an edge on release, reports quick taps on its icon regions to an
 * OnButtonClickListener, and expands it again on a tap. scheduleCollapse posts collapseToHandle
 * after 2000 ms, and that posts animateHide through scheduleAnimateHide after 1000 ms. All three
 * share one Handler and one pendingRunnable, so each new schedule, and each ACTION_DOWN, drops the
 * step that was waiting.
 */
package cn.telvebex.gamehall.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.telvebex.gamehall.bi.SimpleBIInfo;
import cn.telvebex.gamehall.config.AppConfig;
import cn.telvebex.gamehall.util.DensityUtil;
import cn.telvebex.gamehall.util.DisplayUtil;
import cn.telvebex.gamehall.util.Logger;
import cn.telvebex.gamehall.util.MathUtils;

public class DragFloatActionButton extends LinearLayout {
    /**
     * Parent size, refreshed on each ACTION_DOWN; MOVE skips dragging while it is not known, and
     * UP halves parentWidth to pick a side.
     */
    private int parentHeight;
    private int parentWidth;
    /**
     * Time of the last ACTION_DOWN; only a release within 500 ms of it can count as a region tap.
     */
    long lastTouchTime;
    /**
     * Raw position of the previous event, so each MOVE applies only the delta since the last one.
     */
    private int lastRawX;
    private int lastRawY;
    private boolean isDragging;
    /**
     * Set by the side hide animations' listeners; while true, onTouchEvent consumes every event
     * without acting on it.
     */
    private boolean isAnimating; // 动画状态标志
    /**
     * Raw position at ACTION_DOWN, used at UP for the total movement of the gesture.
     */
    float downRawX = 0;
    float downRawY = 0;
    /**
     * 0 before inflation, 1 expanded, 2 collapsed to the handle, 3 half hidden after animateHide
     * ends.
     */
    private int state = 0;
    /**
     * Set when animateHide starts and cleared by expand or by a release snap; while set, region
     * taps are not reported.
     */
    boolean isSnapping;
    private int edgeMargin = DensityUtil.dp2px(55); // 上下边界距离
    private int buttonSize = DensityUtil.dp2px(46); // 收起后按钮宽度
    private int hideOffset = DensityUtil.dp2px(20); // 隐藏偏移量
    private int expandedWidth; // 展开后宽度
    private boolean animationEnabled = true; // 动画开关
    /**
     * Created on the constructing thread's looper, so posted steps run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * The one scheduled collapse or hide step; replacing it always removes the old one from the
     * handler first.
     */
    private Runnable pendingRunnable = null;

    public DragFloatActionButton(Context context) {
        super(context);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * True only when not dragging and the view lies within 20 px of the left or top, or exactly at
     * the right or bottom of the parent size captured on ACTION_DOWN; onTouchEvent then lets
     * LinearLayout's own handling see the event.
     */
    private boolean isAtEdge() {
        if (!isDragging && (Math.abs(getX()) <= 20 || getX() == parentWidth - getWidth())) {
            return true;
        } else if (!isDragging && (Math.abs(getY()) <= 20
                || getY() == parentHeight - getHeight())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Counts a gesture as a tap when it moved at most 10 px on each axis, or whenever the bar is
     * expanded, so a release while expanded never takes the snap branch.
     */
    private boolean isTapGesture(float totalX, float totalY) {
        return (Math.abs(totalX) <= 10 && Math.abs(totalY) <= 10) || state == 1;
    }



    // 展开时的边界处理
    private void expand(int side) {
        if (leftIcon == null || centerIcon == null || handleIcon == null || startIcon == null || rightIcon == null) {
            return;
        }
        // Clearing isSnapping lets region taps report again, and state 1 also stops MOVE from
        // dragging.
        isSnapping = false;
        state = 1;
        leftIcon.setVisibility(View.VISIBLE);
        centerIcon.setVisibility(View.VISIBLE);
        rightIcon.setVisibility(View.VISIBLE);
        handleIcon.setVisibility(View.GONE);
        // 根据side调整展开时的边界位置
        float targetX = (side == 2) ?
                getDragViewParentWidth() - expandedWidth : 0;
        // Side 2 puts the bar's right edge on the parent's, e.g. a 1080 px parent and a 570 px
        // expandedWidth give x 510; any other side gives x 0.
        setX(targetX);
        postInvalidate();
    }

    // 收起时的边界处理
    private void scheduleCollapse(int side) {
        if (leftIcon == null || centerIcon == null || handleIcon == null) {
            return;
        }
        // Only the latest collapse runs; an earlier collapse or hide waiting on the handler is
        // dropped.
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
        pendingRunnable = () -> collapseToHandle(side);
        handler.postDelayed(pendingRunnable, 2000);
    }

    /**
     * Shows only the handle, pins it to side 2 (x = parent width minus buttonSize, e.g. 1080 - 138
     * = 942) or side 3 (x 0), and then chains the hide animation; any other side returns without
     * touching state.
     */
    private void collapseToHandle(int side) {
        // 根据side调整隐藏时的边界位置
        float targetX;
        switch (side) {
            case 2: // 右边
                state = 2;
                if (leftIcon != null && centerIcon != null && handleIcon != null && startIcon != null && rightIcon != null) {
                    leftIcon.setVisibility(View.GONE);
                    centerIcon.setVisibility(View.GONE);
                    startIcon.setVisibility(View.GONE);
                    handleIcon.setVisibility(View.VISIBLE);
                    rightIcon.setVisibility(View.GONE);
                    targetX = getDragViewParentWidth() - buttonSize;
                    setX(targetX);
                    postInvalidate();
                }
                break;
            case 3: // 左边
                state = 2;
                if (leftIcon != null && centerIcon != null && handleIcon != null && startIcon != null && rightIcon != null) {
                    leftIcon.setVisibility(View.GONE);
                    centerIcon.setVisibility(View.GONE);
                    startIcon.setVisibility(View.GONE);
                    rightIcon.setVisibility(View.GONE);
                    handleIcon.setVisibility(View.VISIBLE);
                    targetX = 0;
                    setX(targetX);
                    postInvalidate();
                }
                break;
            default:
                return;
        }
        scheduleAnimateHide(side);
    }

    /**
     * Falls back to the screen width from DisplayUtil while the view has no parent.
     */
    private float getDragViewParentWidth() {
        float dragViewWidth;
        if (getParent() != null)
            dragViewWidth = ((ViewGroup) getParent()).getWidth();
        else
            dragViewWidth = DisplayUtil.getScreenWidth();
        return dragViewWidth;
    }

    /**
     * 安排隐藏动画任务
     * @param side 窗口在屏幕左侧或右侧的位置标识；0:位于顶部，1:位于底部,2:位于右侧，3:位于左侧
     */
    public void scheduleAnimateHide(int side) {
        // With animations off nothing is scheduled, so the bar keeps its current look.
        if (leftIcon == null || centerIcon == null || handleIcon == null || !animationEnabled) {
            return;
        }
        Logger.debug("TransLate2ThirdMode", side + "|" + isSnapping);
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
        pendingRunnable = () -> animateHide(side);
        handler.postDelayed(pendingRunnable, 1 * 1000);
    }

    /**
     * 动画隐藏
     * @param side 窗口在屏幕左侧或右侧的位置标识,0:位于顶部,1:位于底部,2:位于右侧,3:位于左侧
     */
    private void animateHide(int side) {
        ViewPropertyAnimator animator;
        if (!animationEnabled) {
            animate().cancel();
            return;
        }
        // Marks snapping before the slide, so taps are ignored until expand or a release snap
        // clears it.
        isSnapping = true;
            switch (side) {
                case 2: // 右边
                    // Slides right by hideOffset over 100 ms, partly past the parent edge, and
                    // fades to 0.6 alpha; only the end of the slide sets state 3, while a cancel
                    // leaves state as it was.
                    animator = animate().setInterpolator(new DecelerateInterpolator())
                            .setDuration(100)
                            .xBy(hideOffset)
                            .alpha(0.6f)
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {
                                    isAnimating = true;
                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    Logger.debug("onAnimationEnd", "onAnimationEnd");
                                    isAnimating = false;
                                    state = 3;
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {
                                    isAnimating = false;
                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {}
                            });
                    break;
                case 3: // 左边
                    // Mirror of the right case, sliding left by hideOffset.
                    animator = animate().setInterpolator(new DecelerateInterpolator())
                            .setDuration(100)
                            .xBy(-hideOffset)
                            .alpha(0.6f)
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animator) {
                                    isAnimating = true;
                                }

                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    isAnimating = false;
                                    state = 3;
                                }

                                @Override
                                public void onAnimationCancel(Animator animator) {
                                    isAnimating = false;
                                }

                                @Override
                                public void onAnimationRepeat(Animator animator) {}
                            });
                    break;
                case 0: // 顶部
                    // Top and bottom cases move vertically by half the height, without fading and
                    // without changing state here.
                    animator = animate().setInterpolator(new DecelerateInterpolator())
                            .setDuration(100)
                            .yBy(getHeight() / 2); // 向下移动半个高度
                    break;
                case 1: // 底部
                    animator = animate().setInterpolator(new DecelerateInterpolator())
                            .setDuration(100)
                            .yBy(-getHeight() / 2); // 向上移动半个高度
                    break;
                default:
                    return;
            }
            // Starts the chosen animation; the default case has already returned.
            animator.start();
    }


    /**
     * Bound by onFinishInflate from children 0 to 4 in this order.
     */
    ImageView startIcon;
    ImageView leftIcon;
    ImageView centerIcon;
    ImageView handleIcon; // 收起时显示的手柄
    ImageView rightIcon;
    OnButtonClickListener buttonClickListener; // 按钮区域点击回调

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Logger.debug("DragFloatActionButton", "-------------->onFinishInflate");
        // Children are taken by index 0 to 4 and cast to ImageView, so the layout must list five
        // images in this order.
        startIcon = (ImageView) getChildAt(0);
        startIcon.setVisibility(View.GONE);
        leftIcon = (ImageView) getChildAt(1); // 左侧图标
        centerIcon = (ImageView) getChildAt(2); // 中间图标
        rightIcon = (ImageView) getChildAt(3); // 右侧图标
        handleIcon = (ImageView) getChildAt(4); // 手柄图标
        // The bar starts expanded, with the start icon hidden.
        state = 1;
        expandedWidth = DensityUtil.dp2px(190);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isAnimating) { // 动画运行时,返回true
            return true;
        }

        int rawX = (int) ev.getRawX();
        int rawY = (int) ev.getRawY();

        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastTouchTime = System.currentTimeMillis();
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
                // A new touch cancels the waiting collapse or hide; UP or CANCEL schedules one
                // again.
                if (pendingRunnable != null) {
                    handler.removeCallbacks(pendingRunnable);
                }
                this.setPressed(true);
                isDragging = false;
                //通知父容器不去拦截事件
                getParent().requestDisallowInterceptTouchEvent(true);
                lastRawX = rawX;
                lastRawY = rawY;
                if (getParent() != null) {
                    ViewGroup parent = ((ViewGroup) getParent());
                    this.parentHeight = parent.getHeight();
                    this.parentWidth = parent.getWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // No drag while expanded or before a parent size is known; the event still falls
                // through to the edge check below.
                if (state == 1 || parentHeight <= 0 || parentWidth == 0) { // 展开时禁用拖动
                    isDragging = false;
                    break;
                }
                isDragging = true;
                int dx = rawX - lastRawX;
                int dy = rawY - lastRawY;

                // Length of the step since the last event, truncated to an int, with MathUtils.add
                // combining the squares; with integer deltas it is zero only when both are zero.
                int distance = (int) Math.sqrt(MathUtils.add(Double.valueOf(dx * dx), Double.valueOf(dy * dy)).doubleValue());
                if (distance == 0) {
                    isDragging = false;
                    break;
                }

                // Moves by the delta; x is then clamped to 0..parentWidth - width so the bar stays
                // inside horizontally.
                float x = getX() + dx;
                float y = getY() + dy;

                // 处理边界问题
                x = x < 0 ? 0 : x > parentWidth - getWidth() ? parentWidth - getWidth() : x;
                // The vertical clamp tests the new position and pins the bar
                // edgeMargin (55 dp) from the top or bottom. For example, parent 2000 px, height
                // 150 px and margin 165 px allow at most y 1685.
                if (y < edgeMargin) {
                    y = edgeMargin;
                } else if (y + getHeight() > parentHeight - edgeMargin) {
                    y = parentHeight - getHeight() - edgeMargin;
                }

                setX(x);
                setY(y);

                lastRawX = rawX;
                lastRawY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                // Side comes from where the finger lifts: left half gives 3, else 2; with a 1080
                // px parent, rawX 539 is left and 540 is right.
                int side = (rawX < (parentWidth / 2)) ? 3 : 2;
                // A region tap needs state 1 or 0, under 15 px of movement on each axis, and a
                // release within 500 ms of DOWN.
                if ((state == 1 || state == 0) && Math.abs(rawX - downRawX) < 15 && Math.abs(rawY - downRawY) < 15 && System.currentTimeMillis() - lastTouchTime < 500) {
                    lastTouchTime = System.currentTimeMillis();

                    // 按点击位置回调对应区域
                    if (buttonClickListener != null && leftIcon != null && startIcon != null && rightIcon != null) {
                        // Regions use ev.getX() inside the view and are tested in the order 3, 2,
                        // 1; with widths start 0, left 120, center 120, right 120 in a 360 px bar,
                        // x 60 gives 1, x 180 gives 2 and x 300 gives none.
                        if (ev.getX() < startIcon.getWidth()) {
                            if (!isSnapping) {
                                buttonClickListener.onSideClick(3);
                            }
                        } else if (ev.getX() > leftIcon.getWidth() + startIcon.getWidth() && ev.getX() < getWidth() - rightIcon.getWidth()) {
                            if (!isSnapping) {
                                buttonClickListener.onSideClick(2);
                            }
                        } else if (ev.getX() > startIcon.getWidth() && ev.getX() < getWidth() - centerIcon.getWidth() - rightIcon.getWidth()) {
                            if (!isSnapping) {
                                buttonClickListener.onSideClick(1);
                            }
                        }
                    }
                }
                // 如果当前触摸不是轻点手势，则执行动画相关操作
                if (!isTapGesture(ev.getRawX() - downRawX, ev.getRawY() - downRawY) && animationEnabled) {

                    Logger.debug("DragFloatActionButton", "恢复按压效果");
                    this.setPressed(false); //恢复按压效果
                    this.setAlpha(1.0f);// 恢复透明度

                    if (rawX >= parentWidth / 2) {
                        isSnapping = false;
                        if (state != 1 && handleIcon != null) {
                            handleIcon.setVisibility(View.VISIBLE);
                        }
                        // setListener(null) drops the hide listener left on this view's shared
                        // ViewPropertyAnimator, so this snap does not set state 3 or isAnimating;
                        // xBy covers the remaining distance to the right edge.
                        animate().setInterpolator(new DecelerateInterpolator())
                                .setDuration(500)
                                .setListener(null)
                                .xBy(parentWidth - getWidth() - getX())
                                .start();
                        side = 2;
                    } else {
                        isSnapping = false;
                        if (state != 1 && handleIcon != null) {
                            handleIcon.setVisibility(View.VISIBLE);
                        }
                        // The left snap animates the x property to 0 with an ObjectAnimator.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "x", getX(), 0);
                        animator.setInterpolator(new DecelerateInterpolator());
                        animator.setDuration(500);
                        animator.start();
                        side = 3;
                    }
                    // Schedules the next timed step for the side the bar snapped to.
                    if (state != 1) {
                        scheduleAnimateHide(side);
                    } else {
                        scheduleCollapse(side);
                    }
                    // The break skips the tap handling below.
                    break;
                }

                // Tap path: state 2 expands and collapses again after 2000 ms, state 1 only
                // reschedules the collapse, state 3 expands, restores opacity, reports a BI event
                // and reschedules; state 0 does nothing here.
                if (rawX >= parentWidth / 2) {
                    side = 2;
                }
                //存在点击事件时
                if (state == 2) {
                    // 收起状态下：展开
                    expand(side);
                    // 稍后再收起
                    scheduleCollapse(side);
                } else if (state == 1) {
                    // 展开状态下：稍后收起
                    scheduleCollapse(side);
                } else if (state == 3) {
                    // 半隐状态下：展开并恢复透明度
                    expand(side);
                    // expand resets x but not the 0.6 alpha left by the hide slide.
                    setAlpha(1.0f);

                    // 上报点击半隐按钮
                    new SimpleBIInfo.Creator("game_12", "云游戏运行页面")
                            .rese1(AppConfig.getInstance().biRese1)
                            .rese8("点击 云游戏运行页面-半隐设置按钮")
                            .rese2(AppConfig.getInstance().biRese2 + "")
                            .gameId(AppConfig.getInstance().gameId)
                            .submit();
                    Logger.debug("DragFloatActionButton", "点击设置半隐按钮" + side);
                    scheduleCollapse(side);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture drops the press and schedules again the step DOWN removed.
                this.setPressed(false);
                int cancelSide = (rawX < (parentWidth / 2)) ? 3 : 2;
                // Only expanded or collapsed bars are rescheduled; a half-hidden bar just keeps
                // its look.
                if (state == 1) {
                    scheduleCollapse(cancelSide);
                } else if (state == 2) {
                    scheduleAnimateHide(cancelSide);
                }
                break;
        }
        // At an edge, LinearLayout's default handling also sees the event and can make this return
        // false; elsewhere the event is always consumed.
        if (isAtEdge()) {
            if (!super.onTouchEvent(ev)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Replaces any previous listener; with null, no region callbacks are made.
     */
    public void setButtonOnClickListener(OnButtonClickListener onButtonClickListener) {
        this.buttonClickListener = onButtonClickListener;
    }

    public void setPortrait(String portrait) {
    }


    /**
     * Receives region 1, 2 or 3 from a quick tap on the expanded bar, as mapped in onTouchEvent.
     */
    public interface OnButtonClickListener {

        // 点击的区域：1、2、3
        void onSideClick(int side);
    }
}
