/*
 * Drives a red-packet ad overlay. createView inflates the subclass layout and loads the ad images;
 * when an icon URL is present it calls startAnim, which shows the container and starts a looping
 * chain of icon bursts across six image views. The first touch after startAnim plays a pop
 * animation at the touch point, then reveals the ad layout or reports dismissal, depending on the
 * tag. A timeout of the ad's duration in seconds stops the chain and removes the view if no ad is
 * showing. Delayed callbacks share the flags isAnimProcess, canTouch, isClicked and isDismiss, and
 * the timeout and frame-tap paths check isDismiss before they report.
 */
package com.cmcc.valrerex.foundation.redpacket;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cmcc.valrerex.foundation.util.AdUtils;
import com.cmcc.valrerex.foundation.util.DeviceUtil;
import com.cmcc.valrerex.foundation.util.FrescoUtils;
import com.cmcc.valrerex.foundation.util.HandlerUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zendarel.MIGUAdError;
import com.zendarel.MIGUAdItemNativeEventListener;
import com.zendarel.MIGUClickReturnDataRef;
import com.zendarel.bussiness.nativead.MIGUNativeDefaultImgDataRef;
import com.zendarel.mgfoundation.R;
import com.zendarel.uem.amberio.UEMAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public abstract class BaseRedPacketAdView implements IRedPacketView {

    private ImageView popImg;
    private ImageView closeImg;
    private SimpleDraweeView rightTopImg, leftTopImg, leftBottomImg, rightBottomImg;
    private SimpleDraweeView topImg, bottomImg, adPicture;
    private RelativeLayout containerLayout, adLayout;
    /**
     * Display time in seconds, parsed from the ad data. startAnim multiplies it by 1000 for its
     * timeout, so a value of 0 (no data, or an empty duration) schedules the timeout with no
     * delay.
     */
    private long duration = 0;
    // isDismiss用于防止重复回调onAnimDismiss(false)
    private boolean isDismiss = false, isAnimProcess, isClicked = false, canTouch;
    /**
     * Told onAnimDismiss(true) after an ad click and onAnimDismiss(false) for timeout, close or
     * frame-tap endings. It may stay null, and each call site checks it.
     */
    private OnAnimDismissListener mListener;
    /**
     * Tag given to createView. processDeeplink reads it to choose the view that gets exposure:
     * adPicture for TAG_REDPACKET_AD, containerLayout for TAG_REDPACKET_FRAME, and no view for
     * TAG_REDPACKET.
     */
    private int curTag;

    private MIGUNativeDefaultImgDataRef mMIGUNativeAdDataRef;
    private String iconUrl;
    private String imgUrl;
    private Activity mActivity;
    private ViewGroup mParentView;
    public View mContentView;
    /**
     * The tag sets what a tap does: AD reveals adLayout, FRAME ends with a dismissal report, and
     * REDPACKET only plays the pop.
     */
    public static final int TAG_REDPACKET = 0;
    public static final int TAG_REDPACKET_AD = 1;
    public static final int TAG_REDPACKET_FRAME = 2;

    /**
     * Null data leaves both URLs null and duration 0, so createView skips image loading, startAnim
     * and processDeeplink. A duration string such as "5" becomes 5 seconds; a non-numeric string
     * makes Long.valueOf throw NumberFormatException.
     */
    public BaseRedPacketAdView(Activity mActivity, MIGUNativeDefaultImgDataRef data, ViewGroup parent) {
        this.mActivity = mActivity;
        mParentView = parent;
        mMIGUNativeAdDataRef = data;
        iconUrl = mMIGUNativeAdDataRef != null ? mMIGUNativeAdDataRef.getIcon() : null;
        imgUrl = mMIGUNativeAdDataRef != null ? mMIGUNativeAdDataRef.getImage() : null;
        if (mMIGUNativeAdDataRef != null && !TextUtils.isEmpty(mMIGUNativeAdDataRef.getDuration())) {
            duration = Long.valueOf(mMIGUNativeAdDataRef.getDuration());
        }
    }

    public void setOnAnimDismissListener(OnAnimDismissListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Must run before startAnim or fourMoveAnim, because it fills every view field they use.
     */
    @Override
    public View createView(final int tag) {
        curTag = tag;
        // Inflated with attachToRoot false, so the parent only supplies layout params. The
        // returned view starts detached, and the later removeView calls target mParentView.
        mContentView = LayoutInflater.from(mActivity).inflate(initLayout(), mParentView, false);
        rightTopImg = mContentView.findViewById(R.id.right_top_img);
        leftTopImg = mContentView.findViewById(R.id.left_top_img);
        leftBottomImg = mContentView.findViewById(R.id.left_bottom_img);
        rightBottomImg = mContentView.findViewById(R.id.right_bottom_img);
        topImg = mContentView.findViewById(R.id.top_img);
        bottomImg = mContentView.findViewById(R.id.bottom_img);
        popImg = mContentView.findViewById(R.id.pop_img);
        containerLayout = mContentView.findViewById(R.id.red_package_container_layout);
        adLayout = mContentView.findViewById(R.id.ad_layout);
        adPicture = mContentView.findViewById(R.id.ad_picture);
        closeImg = mContentView.findViewById(R.id.close_img);
        // Stays hidden until startAnim shows it, so with no icon URL it is never shown.
        containerLayout.setVisibility(View.GONE);
        containerLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only startAnim sets canTouch to true. Any event that passes this check clears
                // it, so only the first event after startAnim is handled and later ones are
                // consumed without effect.
                if (!canTouch) {
                    return true;
                }
                canTouch = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    final int x = (int) event.getX();
                    final int y = (int) event.getY();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) popImg.getLayoutParams();
                    // Centres the pop on the touch point: a tap at x=500 with a 120 px wide pop
                    // gives leftMargin 440. The pop's drawable must be an AnimationDrawable, or
                    // the cast below throws ClassCastException.
                    layoutParams.leftMargin = x - popImg.getWidth() / 2;
                    layoutParams.topMargin = y - popImg.getHeight() / 2;
                    popImg.setLayoutParams(layoutParams);
                    popImg.setVisibility(View.VISIBLE);
                    ((AnimationDrawable) popImg.getDrawable()).start();
                    // After 400 ms the pop is hidden and the tag decides the outcome. Clearing
                    // isAnimProcess then stops the icon chain, because each pending step checks
                    // it.
                    HandlerUtil.postDelay(new Runnable() {
                        @Override
                        public void run() {
                            if (popImg != null) {
                                popImg.setVisibility(View.GONE);
                            }
                            if (TAG_REDPACKET_AD == tag) {
                                if (adLayout != null) {
                                    adLayout.setVisibility(View.VISIBLE);
                                }
                            } else if (TAG_REDPACKET_FRAME == tag) {
                                if (!isDismiss && mListener != null) {
                                    mListener.onAnimDismiss(false);
                                    isDismiss = true;
                                }
                            }
                            isAnimProcess = false;
                        }
                    }, 400);
                    // Marks the tap so the duration timeout in startAnim reports a dismissal only
                    // when it removes a view whose ad is not shown.
                    isClicked = true;
                }
                return true;
            }
        });
        // startAnim runs only when the icon URL is set and all six icon views exist. Otherwise no
        // duration timeout is scheduled.
        if (!TextUtils.isEmpty(iconUrl) && rightTopImg != null && leftTopImg != null && leftBottomImg != null &&
                rightBottomImg != null && topImg != null && bottomImg != null) {
            // Only the four corner icons are loaded here; the top and bottom icons are loaded when
            // fourMoveAnim reaches them.
            FrescoUtils.setImageNetworkResource(rightTopImg, Uri.parse(iconUrl));
            FrescoUtils.setImageNetworkResource(leftTopImg, Uri.parse(iconUrl));
            FrescoUtils.setImageNetworkResource(rightBottomImg, Uri.parse(iconUrl));
            FrescoUtils.setImageNetworkResource(leftBottomImg, Uri.parse(iconUrl));
            startAnim();
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            FrescoUtils.setImageNetworkResource(adPicture, Uri.parse(imgUrl));
        }
        // Close hides the ad card, detaches the content view and reports a dismissal that was not
        // a click.
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UEMAgent.onClick(v);
                if (adLayout != null) {
                    adLayout.setVisibility(View.GONE);
                }
                if (mParentView != null && mContentView != null) {
                    mParentView.removeView(mContentView);
                }
                if (mListener != null) {
                    mListener.onAnimDismiss(false);
                    isDismiss = true;
                }
            }
        });
        // Ad click wiring needs the data object, so it is skipped when the constructor received
        // null.
        if (mMIGUNativeAdDataRef != null) {
            processDeeplink();
        }
        return mContentView;
    }

    /**
     * isAnimProcess must be true before fourMoveAnim, which returns at once when it is false. The
     * end of the show is then scheduled after duration seconds; "5" gives 5000 ms.
     */
    @Override
    public void startAnim() {
        isAnimProcess = true;
        canTouch = true;
        if (containerLayout != null) {
            containerLayout.setVisibility(View.VISIBLE);
        }
        fourMoveAnim(rightTopImg, "1");
        HandlerUtil.postDelay(new Runnable() {
            @Override
            public void run() {
                // 过了动画时长还没点击且尚未回调过，则回调结束
                if (!isDismiss && mListener != null && !isClicked) {
                    mListener.onAnimDismiss(false);
                    isDismiss = true;
                }
                isAnimProcess = false;
                // 如果过了动画时长后还没展示广告，则移除视图
                if (adLayout != null && adLayout.getVisibility() != View.VISIBLE) {
                    // This second report covers a tap that never showed the ad card, such as a
                    // TAG_REDPACKET tap, where isClicked blocked the first report. While adLayout
                    // is visible, the view stays until close or an ad click ends it.
                    if (mParentView != null && mContentView != null) {
                        mParentView.removeView(mContentView);
                        if (containerLayout != null) {
                            containerLayout.setVisibility(View.GONE);
                        }
                    }
                    if (!isDismiss && mListener != null) {
                        mListener.onAnimDismiss(false);
                        isDismiss = true;
                    }
                }
            }
        }, duration * 1000);
    }

    /**
     * Detaches the view without telling the listener or clearing isAnimProcess, and nothing here
     * cancels a pending timeout.
     */
    @Override
    public void removeAd() {
        if (adLayout != null && adLayout.getVisibility() == View.VISIBLE) {
            adLayout.setVisibility(View.GONE);
        }
        if (mParentView != null && mContentView != null) {
            mParentView.removeView(mContentView);
        }
    }

    /**
     * Animates one icon and, 200 ms later, starts the next in this order: 1 rightTop, 2 leftTop, 3
     * leftBottom, 4 rightBottom, 5 top, 6 bottom. Type 6 starts nothing further. When type 1's
     * icon has faded and reset, the chain starts again, so it loops until isAnimProcess becomes
     * false.
     */
    @Override
    public void fourMoveAnim(final SimpleDraweeView imageView, final String type) {
        if (!isAnimProcess) {
            return;
        }
        Random random = new Random();
        if (!TextUtils.isEmpty(iconUrl)) {
            FrescoUtils.setImageNetworkResource(imageView, Uri.parse(iconUrl));
        }
        // The tilt is picked evenly from 0, 15 and -15 degrees.
        int mRotation = random.nextInt(3);
        float mRotationDegree = mRotation == 0 ? 0 : (mRotation == 1 ? 15 : -15);
        float moveX, moveY;
        WindowManager wm = mActivity.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // The horizontal range is half the screen width minus 100 px. The vertical range is based
        // on 390 dp and clamped to at least 1, so the bound passed to nextInt stays positive.
        int mRandomWidth = outMetrics.widthPixels / 2 - 100;
        int mRandomHeight = Math.max(DeviceUtil.dip2px(mActivity, 390) / 2 - 200, 1);
        if (TextUtils.equals("1", type)) {
            // 往右上移动
            moveX = random.nextInt(mRandomWidth) % (mRandomWidth - 100 + 1) + 100;
            // A negative Y moves the icon up, because screen y grows downward.
            moveY = -(random.nextInt(mRandomHeight) % (mRandomHeight - 100 + 1) + 100);
        } else if (TextUtils.equals("2", type)) {
            // 往左上移动
            moveX = -(random.nextInt(mRandomWidth) % (mRandomWidth - 100 + 1) + 100);
            moveY = -(random.nextInt(mRandomHeight) % (mRandomHeight - 100 + 1) + 100);
        } else if (TextUtils.equals("3", type)) {
            // 往左下移动
            moveX = -(random.nextInt(mRandomWidth) % (mRandomWidth - 100 + 1) + 100);
            moveY = random.nextInt(mRandomHeight) % (mRandomHeight - 100 + 1) + 100;
        } else if (TextUtils.equals("4", type)) {
            // 往右下移动
            moveX = random.nextInt(mRandomWidth) % (mRandomWidth - 100 + 1) + 100;
            moveY = random.nextInt(mRandomHeight) % (mRandomHeight - 100 + 1) + 100;
        } else if (TextUtils.equals("5", type)) {
            // 往上移动
            if (random.nextInt(2) == 0) {
                moveX = random.nextInt(mRandomWidth) % (mRandomWidth - 100 + 1) + 100;
            } else {
                moveX = -(random.nextInt(mRandomWidth) % (mRandomWidth - 100 + 1) + 100);
            }
            moveY = -(random.nextInt(mRandomHeight) % (mRandomHeight - 100 + 1) + 100);
        } else if (TextUtils.equals("6", type)) {
            // 往下移动
            if (random.nextInt(2) == 0) {
                moveX = random.nextInt(mRandomWidth) % (mRandomWidth - 100 + 1) + 100;
            } else {
                moveX = -(random.nextInt(mRandomWidth) % (mRandomWidth - 100 + 1) + 100);
            }
            moveY = random.nextInt(mRandomHeight) % (mRandomHeight - 100 + 1) + 100;
        } else {
            // 原地活蹦乱跳
            moveX = 0;
            moveY = 0;
        }
        // Translation and rotation run from their current values, which the reset step below
        // returns to 0. Scale and alpha start at 0, so the icon grows in from nothing.
        ObjectAnimator xAnim = ObjectAnimator.ofFloat(imageView, "translationX", moveX);
        ObjectAnimator yAnim = ObjectAnimator.ofFloat(imageView, "translationY", moveY);
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(imageView, "rotation", mRotationDegree);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(imageView, "scaleX", 0f, 1.0f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(imageView, "scaleY", 0f, 1.0f);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(imageView, "alpha", 0f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(xAnim).with(yAnim).with(rotationAnim).with(scaleXAnim).with(scaleYAnim).with(alphaAnim);
        // All six properties run together for 400 ms.
        animatorSet.setDuration(400);
        animatorSet.start();
        // Fires halfway through this burst, so the bursts of neighbouring icons overlap.
        HandlerUtil.postDelay(new Runnable() {
            @Override
            public void run() {
                if (!isAnimProcess) {
                    return;
                }
                if (TextUtils.equals("1", type)) {
                    fourMoveAnim(leftTopImg, "2");
                } else if (TextUtils.equals("2", type)) {
                    fourMoveAnim(leftBottomImg, "3");
                } else if (TextUtils.equals("3", type)) {
                    fourMoveAnim(rightBottomImg, "4");
                } else if (TextUtils.equals("4", type)) {
                    fourMoveAnim(topImg, "5");
                } else if (TextUtils.equals("5", type)) {
                    fourMoveAnim(bottomImg, "6");
                }
            }
        }, 200);
        // After each burst: wait 350 ms, fade out over 200 ms, then move translation and rotation
        // back to 0 so the icon's next burst starts from its laid-out position.
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                HandlerUtil.postDelay(new Runnable() {
                    @Override
                    public void run() {
                        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f);
                        alphaAnim.setDuration(200);
                        alphaAnim.start();
                        alphaAnim.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                ObjectAnimator xResetAnim = ObjectAnimator.ofFloat(imageView, "translationX", 0f);
                                ObjectAnimator yResetAnim = ObjectAnimator.ofFloat(imageView, "translationY", 0f);
                                ObjectAnimator rotationResetAnim = ObjectAnimator.ofFloat(imageView, "rotation", 0);
                                AnimatorSet animatorResetSet = new AnimatorSet();
                                animatorResetSet.play(xResetAnim).with(yResetAnim).with(rotationResetAnim);
                                animatorResetSet.start();
                                animatorResetSet.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // Only type 1's reset restarts the chain, and only while
                                        // isAnimProcess is true. The fade and reset still run
                                        // after the flag is cleared.
                                        if (TextUtils.equals("1", type) && isAnimProcess) {
                                            fourMoveAnim(rightTopImg, "1");
                                        }
                                    }
                                });
                            }
                        });
                    }
                }, 350);
            }
        });
    }

    /**
     * 通过adType区分品牌广告和效果广告：品牌广告上报曝光数据，效果广告在点击后处理跳转
     */
    @Override
    public void processDeeplink() {
        // Requires non-null ad data. Whatever the landing URL or ad type, the click handler takes
        // down the overlay and then reports true to the listener.
        mMIGUNativeAdDataRef.onEventListener(new MIGUAdItemNativeEventListener() {
            @Override
            public void onAdClick(String adType, MIGUClickReturnDataRef clickData) {
                if (mParentView != null && mContentView != null) {
                    mParentView.removeView(mContentView);
                }
                if (containerLayout != null) {
                    containerLayout.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(clickData.getLandingUrl())) {
                    // The map stays null when there is no image URL, so AdUtils gets null rather
                    // than an empty map.
                    Map<String, String> adMap = null;
                    if (!TextUtils.isEmpty(imgUrl)) {
                        adMap = new HashMap<>(1);
                        adMap.put("imgUrl", imgUrl);
                    }
                    if (!TextUtils.equals("brand", adType)) {
                        AdUtils.getInstance().processDeeplink(mActivity, clickData, "BONUS_RAIN", adMap);
                    } else {
                        // A brand click reports exposure against the parent, and it is skipped
                        // when the parent is null.
                        if (mParentView != null) {
                            AdUtils.getInstance().exposeAdData(mParentView, 1, "BONUS_RAIN", adMap);
                        }
                    }
                }
                if (mListener != null) {
                    mListener.onAnimDismiss(true);
                    isDismiss = true;
                }
            }

            @Override
            public void onAdExposure(MIGUAdError adError) {
            }

            @Override
            public void onAdDownloadPrecent(int percent) {

            }
        });
        // Binds exposure to adPicture for the ad-card tag and to the whole container for the frame
        // tag. For non-brand ad types the same view also goes to onClick; TAG_REDPACKET binds
        // nothing.
        if (TAG_REDPACKET_AD == curTag) {
            mMIGUNativeAdDataRef.onExposured(adPicture);
            if (!TextUtils.equals("brand", mMIGUNativeAdDataRef.getAdType())) {
                mMIGUNativeAdDataRef.onClick(adPicture);
            }
        } else if (TAG_REDPACKET_FRAME == curTag) {
            mMIGUNativeAdDataRef.onExposured(containerLayout);
            if (!TextUtils.equals("brand", mMIGUNativeAdDataRef.getAdType())) {
                mMIGUNativeAdDataRef.onClick(containerLayout);
            }
        }
    }

    /**
     * Uses the same visibility test as the duration timeout, which removes the view only when this
     * returns false.
     */
    public boolean isAdLayoutVisiable() {
        return adLayout != null && adLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * The layout must define every id looked up in createView. containerLayout and closeImg are
     * used without null checks, and popImg must hold an AnimationDrawable.
     */
    public abstract int initLayout();

    /**
     * isClickAd is true only on the ad-click path in processDeeplink.
     */
    public interface OnAnimDismissListener {
        void onAnimDismiss(boolean isClickAd);
    }
}
