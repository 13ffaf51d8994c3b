/*
 * Implements a draggable floating button that sits on the left or right side of its parent and
 * hides itself in stages. Every gesture ends in onTouchEvent, which picks an edge code (2 for
 * right, 3 for left) and queues work on one shared Handler slot. scheduleDock runs dockToEdge
 * after 2 s, and dockToEdge then queues slideToEdge after 1 s, so an untouched button goes from
 * expanded (dragState 1) to docked (2) to faded and half-hidden (3). Each new schedule, and each
 * ACTION_DOWN, removes the step still pending. onFinishInflate must bind the child icons first,
 * because most steps skip their work while any icon is null.
 */
package cn.telvebex.gamehall.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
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

public class MujiDragFloatActionButton extends LinearLayout {
    /**
     * Stage of the hide cycle. It is 0 until the first step, 1 after showShareIcons, 2 after
     * dockToEdge, and 3 when a side slide animation ends; ACTION_UP and ACTION_CANCEL branch on
     * it.
     */
    private int dragState;
    /**
     * Set by slideToEdge and cleared when icons are shown or a drag snap starts. While it is true,
     * a tap does not reach the click listener.
     */
    boolean snapping;
    /**
     * True while a side slide animation runs. onTouchEvent swallows every event during that time,
     * and setFloatLayoutParms skips its work.
     */
    private boolean animating;
    // 父布局的大小，用户控制拖动的位移》=0》parentWidth  parentHeight
    private int parentWidth;
    /**
     * Both parent sizes are read on each ACTION_DOWN. Before the first one they are 0, and
     * ACTION_MOVE then does nothing.
     */
    private int parentHeight;
    /**
     * Only the value "0" lets landscape swap the screen dimensions in canSlideTo.
     */
    private String displayMode = "0";
    // 手机的状态，是横屏还是竖屏
    boolean landscape = false;
    /**
     * Raw screen position of the last handled touch, so each ACTION_MOVE adds only the distance
     * moved since the previous event.
     */
    private int lastTouchX;
    private int lastTouchY;
    /**
     * Set as soon as a drag step moves the view; isAtEdge treats a moved view as not at an edge.
     */
    private boolean moved;
    ImageView mainIcon;
    ImageView shareIconOne;
    ImageView shareIconTwo;
    ImageView shareIconThree;
    /**
     * Raw position at ACTION_DOWN. ACTION_UP compares against it to separate a tap (under 15 px)
     * or a small move (up to 10 px) from a drag.
     */
    float downRawX = 0.0f;
    float downRawY = 0.0f;
    ImageView pullIcon;
    ImageView hiddenIcon;
    /**
     * Time of ACTION_DOWN; a release within 500 ms of it can count as a click.
     */
    long lastTapTime;
    /**
     * Distance from the right edge that showShareIcons uses for an expanded button.
     * setFloatLayoutParms switches it to 142 dp or 96 dp.
     */
    private int sideWidth = DensityUtil.dpToPx(64.0f);
    private final int verticalMargin = DensityUtil.dpToPx(55.0f);
    /**
     * dockToEdge places a right-docked view at parentWidth - hiddenWidth. Example: if 46 dp comes
     * to 138 px on a 1080 px parent, x becomes 942.
     */
    private int hiddenWidth = DensityUtil.dpToPx(46.0f); // 贴边时露出部分的宽度
    /**
     * Extra distance slideToEdge pushes a docked view past its side.
     */
    private int slideOffset = DensityUtil.dpToPx(20.0f);

    ButtonClickListener buttonClickListener;
    private boolean showShareView;
    /**
     * With a single pendingRunnable, at most one dock or slide step is queued; each scheduler
     * removes the old one before posting.
     */
    private Handler handler = new Handler();
    private Runnable pendingRunnable = null;

    public MujiDragFloatActionButton(Context context) {
        super(context);
    }

    public MujiDragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MujiDragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * True only if the view has not moved in this gesture and either its x is within 20 px of 0 or
     * exactly at the right limit, or its y meets the same test for top and bottom. onTouchEvent
     * consumes the event itself when this is false and hands it to the LinearLayout when it is
     * true.
     */
    private boolean isAtEdge() {
        return (!moved && (Math.abs(this.getX()) <= 20 || (this.getX() == parentWidth - this.getWidth())))
                || (!moved && (Math.abs(this.getY()) <= 20 || (this.getY() == parentHeight - this.getHeight())));
    }

    /**
     * A release counts as a tap-sized move when both deltas are at most 10 px, and always while
     * dragState is 1. This matches ACTION_MOVE, which does not move the view in that state.
     */
    private boolean isSmallMove(float dx, float dy) {
        return (Math.abs(dx) <= 10 && Math.abs(dy) <= 10) || dragState == 1;
    }

    /**
     * Callers skip icon changes when this is true. A layout whose children do not match what
     * onFinishInflate expects leaves fields null.
     */
    private boolean hasNullIcons() {
        return mainIcon == null || shareIconTwo == null || shareIconOne == null
                || pullIcon == null || shareIconThree == null || hiddenIcon == null;
    }

    /**
     * Decides whether slideToEdge may move the view for an edge code. Codes 0 and 1 test y against
     * the screen height and the top, codes 2 and 3 test x against the screen width and the left
     * side, each with half the view height as a margin; any other code returns false. In
     * displayMode "0" with landscape set, the DisplayUtil width and height are swapped first.
     */
    private boolean canSlideTo(int state) {
        int screenWidth, screenHeight;
        if ("0".equals(displayMode) && landscape) {
            // 横屏显示
            screenWidth = DisplayUtil.getScreenHeight();
            screenHeight = DisplayUtil.getScreenWidth();
        } else {
            // 竖屏显示
            screenWidth = DisplayUtil.getScreenWidth();
            screenHeight = DisplayUtil.getScreenHeight();
        }
        switch (state) {
            case 0:
                // Example: with a 1920 px screen height and a 100 px tall view, code 0 is refused
                // once y reaches 1970.
                if (this.getY() >= screenHeight + this.getHeight() / 2) return false;
                break;
            case 1:
                if (this.getY() + this.getHeight() <= this.getHeight() / 2) return false;
                break;
            case 2:
                if (this.getX() >= screenWidth - this.getHeight() / 2) return false;
                break;
            case 3:
                if (this.getX() + this.getHeight() <= this.getHeight() / 2) return false;
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Replaces any pending step with dockToEdge(state) after 2 s. Unlike scheduleSlideToEdge, it
     * checks only the main and hidden icons.
     */
    private void scheduleDock(final int state) {
        if (mainIcon == null || hiddenIcon == null) return;
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable); // 移除之前的任务
        }
        pendingRunnable = () -> dockToEdge(state);
        handler.postDelayed(pendingRunnable, 2000);      // 启动新的 2 秒任务
    }


    /**
     * Expands the button. It sets dragState to 1 even when icons are null, shows either the three
     * share icons or the main and pull icons depending on showShareView, and places the view flush
     * left or, for code 2, sideWidth from the right. Example: a 1080 px parent with sideWidth 192
     * px gives x 888.
     */
    private void showShareIcons(int state) {
        dragState = 1;
        snapping = false;
        if (hasNullIcons()) return;
        if (showShareView) {
            shareIconOne.setVisibility(VISIBLE);
            shareIconTwo.setVisibility(VISIBLE);
            mainIcon.setVisibility(GONE);
            shareIconThree.setVisibility(VISIBLE);
        } else {
            Logger.debug("MujiDragFloatActionButt", "展示-------两个");
            shareIconOne.setVisibility(GONE);
            shareIconTwo.setVisibility(GONE);
            shareIconThree.setVisibility(GONE);
            pullIcon.setVisibility(VISIBLE);
            mainIcon.setVisibility(VISIBLE);
        }
        hiddenIcon.setVisibility(GONE);
        if (state == 2) {
            // 判断X的坐标
            setX(getDragViewParentWidth() - sideWidth);
        } else {
            setX(0);
        }
        postInvalidate();
    }

    /**
     * Last hide step. Codes 2 and 3 push the view slideOffset further past its side and fade it to
     * 0.6 over 100 ms; the end listener then swaps in the hidden icon and sets dragState 3. Codes
     * 0 and 1 shift y by half the height without a listener.
     */
    private void slideToEdge(int state) {
        if (!canSlideTo(state)) return;
        snapping = true;
        switch (state) {
            case 0:
                animate().setInterpolator(new DecelerateInterpolator())
                        .setDuration(100)
                        .yBy(getHeight() / 2).start();
                break;
            case 1:
                animate().setInterpolator(new DecelerateInterpolator())
                        .setDuration(100)
                        .yBy(-getHeight() / 2).start();
                break;
            case 2:
                // The listener stays on the view's shared property animator, so the drag snap in
                // onTouchEvent clears it with setListener(null) before it calls animate() again.
                animate().setInterpolator(new DecelerateInterpolator())
                        .setDuration(100)
                        .xBy(slideOffset)
                        .alpha(0.6f)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                                animating = true;
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                Logger.debug("onAnimationEnd", "onAnimationEnd");

                                if (!hasNullIcons()) {
                                    shareIconOne.setVisibility(GONE);
                                    shareIconTwo.setVisibility(GONE);
                                    mainIcon.setVisibility(GONE);
                                    hiddenIcon.setVisibility(VISIBLE);
                                    pullIcon.setVisibility(GONE);
                                    shareIconThree.setVisibility(GONE);
                                }
                                animating = false;
                                dragState = 3;
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {
                                // A cancel resets only animating; dragState and the icon
                                // visibility stay as they were.
                                animating = false;
                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {
                            }
                        }).start();
                break;
            case 3:
                animate().setInterpolator(new DecelerateInterpolator())
                        .setDuration(100)
                        .xBy(-slideOffset)
                        .alpha(0.6f)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                                animating = true;
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                // 回调：在滑动动画完成后触发
                                Logger.debug("onAnimationEnd", "onAnimationEnd");

                                if (!hasNullIcons()) {
                                    shareIconOne.setVisibility(GONE);
                                    shareIconTwo.setVisibility(GONE);
                                    mainIcon.setVisibility(GONE);
                                    hiddenIcon.setVisibility(VISIBLE);
                                    pullIcon.setVisibility(GONE);
                                    shareIconThree.setVisibility(GONE);
                                }
                                animating = false;
                                dragState = 3;
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {
                                animating = false;
                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {
                            }
                        }).start();
                break;
        }
    }

    //吸附，贴边显示
    private void dockToEdge(int state) {
        // Shows only the hidden icon and pins the view at parentWidth - hiddenWidth for code 2 or
        // at x 0 for code 3. It then sets dragState 2 and queues slideToEdge 1 s later, even if an
        // icon was null. Any other code returns before touching dragState.
        switch (state) {
            case 2:
                if (!hasNullIcons()) {
                    mainIcon.setVisibility(GONE);
                    shareIconOne.setVisibility(GONE);
                    hiddenIcon.setVisibility(VISIBLE);
                    pullIcon.setVisibility(GONE);
                    shareIconThree.setVisibility(GONE);
                    shareIconTwo.setVisibility(GONE);
                    setX(getDragViewParentWidth() - hiddenWidth);
                    postInvalidate();
                }
                break;
            case 3:
                if (!hasNullIcons()) {
                    mainIcon.setVisibility(GONE);
                    shareIconOne.setVisibility(GONE);
                    hiddenIcon.setVisibility(VISIBLE);
                    pullIcon.setVisibility(GONE);
                    shareIconThree.setVisibility(GONE);
                    shareIconTwo.setVisibility(GONE);
                    setX(0);
                    postInvalidate();
                }
                break;
            default:
                return;
        }
        dragState = 2;
        scheduleSlideToEdge(state);
    }


    /**
     * Parent width in px. Falls back to the screen width when there is no parent yet or the parent
     * is not laid out (width 0 or less).
     */
    private float getDragViewParentWidth() {
        if (getParent() == null) {
            Logger.debug("MujiDragFloatActionButt", "------------------getRelScreenWidth--->" + DisplayUtil.getScreenWidth());
            return DisplayUtil.getScreenWidth();
        }
        ViewGroup findRelativeLayoutAncestor = (ViewGroup) getParent();
        Logger.debug("MujiDragFloatActionButt", "--------------------->" + findRelativeLayoutAncestor.getWidth());
        return findRelativeLayoutAncestor.getWidth() <= 0 ? DisplayUtil.getScreenWidth() : findRelativeLayoutAncestor.getWidth();
    }

    /**
     * With true, sideWidth becomes 142 dp before any early return. If the view is attached,
     * visible, not animating and has all icons, it then shows the three share icons, animates 100
     * ms to the nearer side and queues a dock to that side. With false, it only sets sideWidth to
     * 96 dp.
     */
    private void setFloatLayoutParms(boolean b) {
        if (b) {
            sideWidth = DensityUtil.dpToPx(142.0f);
            ViewGroup currentLayout = (ViewGroup) getParent();
            if (currentLayout != null) {
                if (animating) return;
                if (getVisibility() != VISIBLE) return;
                if (!hasNullIcons()) {
                    mainIcon.setVisibility(GONE);
                    hiddenIcon.setVisibility(GONE);
                    pullIcon.setVisibility(GONE);
                    shareIconOne.setVisibility(VISIBLE);
                    shareIconTwo.setVisibility(VISIBLE);
                    shareIconThree.setVisibility(VISIBLE);
                    // 判断现在在父View的左边，还是右边
                    // 获取他在父View的位置
                    if (getX() < currentLayout.getWidth() / 2) {
                        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "x", getX(), 0);
                        animator.setInterpolator(new DecelerateInterpolator());
                        animator.setDuration(100);
                        animator.start();
                        scheduleDock(3);
                    } else {
                        // 父View的 宽度
                        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "x", getX(), ((ViewGroup) getParent()).getWidth() - getWidth());
                        animator.setInterpolator(new DecelerateInterpolator());
                        animator.setDuration(100);
                        animator.start();
                        scheduleDock(2);
                    }
                }
            }
        } else {
            sideWidth = DensityUtil.dpToPx(96.0f);
        }

    }

    /**
     * Public entry that replaces any pending step with slideToEdge(state) after 1 s. It does
     * nothing unless every icon is bound.
     */
    public void scheduleSlideToEdge(final int state) {
        if (hasNullIcons()) return;
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable); // 移除之前的任务
        }
        pendingRunnable = () -> slideToEdge(state);
        handler.postDelayed(pendingRunnable, 1000);      // 1 秒滑动
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds icons by child position: 0 main, 1 pull, 2 hidden, and a LinearLayout at 3 that
        // holds the three share icons. A child of another type throws ClassCastException at these
        // casts; a missing child leaves its field null.
        mainIcon = (ImageView) getChildAt(0);
        pullIcon = (ImageView) getChildAt(1);
        hiddenIcon = (ImageView) getChildAt(2);
        LinearLayout shareLayout = (LinearLayout) getChildAt(3);
        if (shareLayout != null) {
            shareIconOne = (ImageView) shareLayout.getChildAt(0);
            shareIconTwo = (ImageView) shareLayout.getChildAt(1);
            shareIconThree = (ImageView) shareLayout.getChildAt(2);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (animating) {
            Logger.debug("555555555", "AAAAAAAAAAAAAAAAAAAA");
            return true;
        }

        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();

        // Masking drops the pointer index bits, so the switch sees only the plain action.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastTapTime = System.currentTimeMillis();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // Touching removes the queued dock or slide so the button holds still during the
                // gesture; UP or CANCEL queue the next step again.
                if (pendingRunnable != null) {
                    handler.removeCallbacks(pendingRunnable);
                }
                setPressed(true);
                moved = false;
                // Stops ancestors from taking the following move events for their own scrolling.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastTouchX = rawX;
                lastTouchY = rawY;
                if (this.getParent() != null) {
                    ViewGroup parent = (ViewGroup) this.getParent();
                    parentHeight = parent.getHeight();
                    parentWidth = parent.getWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The view moves only when icons are not expanded and ACTION_DOWN read a parent
                // size.
                if (dragState != 1 && parentHeight > 0 && parentWidth != 0) {
                    moved = true;
                    int dx = rawX - lastTouchX;
                    int dy = rawY - lastTouchY;
                    // Example: at x 100, a 30 px move to the right gives 130, unless that passes
                    // parentWidth - getWidth().
                    float x = this.getX() + dx;
                    float y = this.getY() + dy;

                    // 限制X边界
                    if (x < 0) x = 0;
                    else if (x > parentWidth - this.getWidth()) x = parentWidth - this.getWidth();

                    // 限制Y边界
                    if (y < verticalMargin) {
                        // The vertical check uses the new y, so the view stays out of the 55dp
                        // band at the top and bottom.
                        y = verticalMargin;
                    } else if (y + this.getHeight() > parentHeight - verticalMargin) {
                        y = parentHeight - this.getHeight() - verticalMargin;
                    }

                    this.setX(x);
                    this.setY(y);
                    lastTouchX = rawX;
                    lastTouchY = rawY;
                } else {
                    moved = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                int edge;
                Logger.debug("5555555555555", "=============" + dragState + "========" + Math.abs(rawX - downRawX));
                // A click needs the expanded state, under 15 px of travel on both axes, and a
                // release within 500 ms of the press.
                if (dragState == 1
                        && Math.abs(rawX - downRawX) < 15
                        && Math.abs(rawY - downRawY) < 15
                        && (System.currentTimeMillis() - lastTapTime) < 500) {
                    lastTapTime = System.currentTimeMillis();
                    if (buttonClickListener != null && !snapping) {
                        if (showShareView && shareIconOne != null && shareIconTwo != null && shareIconThree != null) {
                            // The hit test uses the x inside this view. With two 40 px share
                            // icons, x 30 sends type 2, x 50 sends type 1, and x 90 sends nothing.
                            if (event.getX() < shareIconOne.getWidth()) {
                                buttonClickListener.onButtonClick(2);
                            } else if (event.getX() > shareIconOne.getWidth() && event.getX() < shareIconOne.getWidth() + shareIconTwo.getWidth()) {
                                buttonClickListener.onButtonClick(1);
                            }
                        } else {
                            if (event.getX() < mainIcon.getWidth()) {
                                buttonClickListener.onButtonClick(1);
                            }
                        }

                    }
                }
                if (isSmallMove(event.getRawX() - downRawX, event.getRawY() - downRawY)) {
                    // The edge is chosen from the raw release x against half the parent width: 2
                    // for the right half, 3 for the left. On a 1080 px parent, releasing at 540
                    // picks right.
                    if (rawX >= parentWidth / 2) {
                        edge = 2;
                    } else {
                        edge = 3;
                    }
                    // From docked (2), a tap expands and restarts the 2 s dock. From expanded (1),
                    // it only restarts the dock. From half-hidden (3), it restores full alpha,
                    // expands, submits a BI event and restarts the dock. With dragState 0, nothing
                    // is queued.
                    if (dragState == 2) {
                        showShareIcons(edge);
                        scheduleDock(edge);
                    } else if (dragState == 1) {
                        scheduleDock(edge);
                    } else if (dragState == 3) {
                        setAlpha(1f);
                        showShareIcons(edge);
                        new SimpleBIInfo.Creator("game_12", "云游戏运行页面")
                                .rese1(AppConfig.getInstance().userId)
                                .rese8("点击 云游戏运行页面-半隐设置按钮")
                                .rese2(AppConfig.getInstance().sessionId + "")
                                .gameId(AppConfig.getInstance().gameId).submit();
                        Logger.debug("MujiDragFloatActionButt", "点击设置半隐按钮" + edge);
                        scheduleDock(edge);
                    }
                } else {
                    Logger.debug("MujiDragFloatActionButt", "恢复按压效果");
                    setPressed(false);
                    setAlpha(1.0f);
                    if (rawX >= parentWidth / 2) {
                        edge = 2;
                        Logger.debug("MujiDragFloatActionButton", "靠右吸附" + parentWidth);
                        snapping = false;
                        // setListener(null) removes the slide listener so the end of this snap
                        // cannot set dragState 3. xBy covers the distance still left to
                        // parentWidth - getWidth().
                        this.animate()
                                .setInterpolator(new DecelerateInterpolator())
                                .setDuration(500)
                                .setListener(null)
                                .xBy(parentWidth - this.getWidth() - getX())
                                .start();
                    } else {
                        edge = 3;
                        snapping = false;
                        Logger.debug("MujiDragFloatActionButton", "靠左吸附" + this.getX());
                        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "x", getX(), 0);
                        animator.setInterpolator(new DecelerateInterpolator());
                        animator.setDuration(500);
                        animator.start();
                    }
                    // After a drag, an expanded button docks in 2 s; any other state goes straight
                    // to the 1 s slide.
                    if (dragState != 1) {
                        scheduleSlideToEdge(edge);
                    } else {
                        scheduleDock(edge);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture drops the press and schedules again the step DOWN removed.
                setPressed(false);
                // Only states 1 and 2 queue again. From 0 or 3, a cancelled gesture leaves nothing
                // pending.
                int cancelEdge = rawX >= parentWidth / 2 ? 2 : 3;
                if (dragState == 1) {
                    scheduleDock(cancelEdge);
                } else if (dragState == 2) {
                    scheduleSlideToEdge(cancelEdge);
                }
                break;
        }
        // Returning true here keeps the LinearLayout from handling events for a view away from the
        // edges.
        if (!isAtEdge()) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    // 定义接口
    public interface ButtonClickListener {
        /**
         * Receives 1 for the main icon or the second share icon, and 2 for the first share icon.
         */
        void onButtonClick(int type);
    }

    //   提供设置监听的方法设置 监听器
    public void setButtonOnClickListener(ButtonClickListener listener) {
        this.buttonClickListener = listener;
    }

    /**
     * Stores the flag read by showShareIcons and by the click hit test. Only true also runs
     * setFloatLayoutParms(true) to expand right away.
     */
    public void setmIsShowShareView(boolean isShowShareView) {
        this.showShareView = isShowShareView;
        if (isShowShareView) {
            setFloatLayoutParms(true);
        }

    }

}
