/*
 * Handles a click that toggles a like on either a content item or a comment, choosing the mode by
 * the constructor used. A click first checks the allow flag. Without an active account it starts
 * the SDK login instead of sending a request. With an account it asks LikeExecutorObject for the
 * opposite of the current liked state. On a response whose "code" is 200 it plays a frame
 * animation (like) or a scale pulse (unlike), then reports the new state to the subclass through
 * onLikeStateChanged. Subclasses supply the ImageView and push the confirmed state back through
 * updateLikeState.
 */
package com.cmcc.valrerex.layout.playerfragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.cmcc.valrerex.foundation.login.LoginUtil;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.foundation.network.BaseObjectListener;
import com.cmcc.valrerex.foundation.network.NetworkManager;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import com.cmcc.valrerex.foundation.util.UiUtil;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.utils.ActionMarkUtil;
import com.zendarel.uem.amberio.UEMAgent;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class OnLikeClickListener implements View.OnClickListener {
    private NetworkManager mNetworkManager;
    private String mContentId;
    private String mObjectId;
    private boolean mUserHasLike;
    private int mLikeType;
    /**
     * Count used in content mode. A response computes plus or minus one from it without writing
     * the result back here.
     */
    private long mLikeCount;
    private boolean mIsComment;
    private boolean mIsChild;
    /**
     * Comment JSON used in comment mode. contentId and userHasLike are read from it on each click,
     * and likeCount when the response arrives.
     */
    private JSONObject comment;
    private String mMgdbId;
    private String mLocation;
    //内容是否可以点赞
    private boolean allowLike = true;

    /**
     * Content mode: comment and mMgdbId stay null, so the comment path is never taken.
     */
    public OnLikeClickListener(NetworkManager networkManager, String objectId, boolean userHasLike, int likeType,
                               long likeCount,String location,String contentId,boolean allowLike) {
        mNetworkManager = networkManager;
        mObjectId = objectId;
        mUserHasLike = userHasLike;
        mLikeType = likeType;
        mLikeCount = likeCount;
        mIsComment = false;
        mLocation = location;
        mContentId = contentId;
        this.allowLike = allowLike;
    }

    /**
     * Comment mode: mObjectId, mLikeType and mLikeCount stay unset, and mContentId is filled from
     * the comment on each click.
     */
    public OnLikeClickListener(NetworkManager networkManager, JSONObject comment, String mgdbId, boolean isChild,String location,boolean allowLike) {
        mNetworkManager = networkManager;
        mIsChild = isChild;
        mMgdbId = mgdbId;
        mLocation = location;
        this.comment = comment;
        mIsComment = true;
        this.allowLike = allowLike;
    }

    /**
     * 外部更新状态
     */
    protected void updateLikeState(boolean userHasLike, long likeCount) {
        mUserHasLike = userHasLike;
        mLikeCount = likeCount;
    }

    @Override
    public void onClick(View v) {
        UEMAgent.onClick(v);
        // Blocked content shows the message and returns before any analytics, login or network
        // work.
        if(!allowLike){
            UiUtil.showMessage(v.getContext().getString(R.string.shieldStrategy_allowLike));
            return;
        }
        if (mIsComment) {
            if (comment == null) {
                return;
            }
            // Rereading on each click keeps the toggle direction in step with whatever the caller
            // last wrote into the comment object; a missing key yields an empty id and false.
            mContentId = comment.optString("contentId");
            mUserHasLike = comment.optBoolean("userHasLike");
        }
        // Records the target state, the opposite of the current one, before the login check, so it
        // is recorded even when login starts instead.
        ActionMarkUtil.markLikeAction(mContentId,mMgdbId,mLocation,!mUserHasLike);
        final UserService userService = UserService.getInstance(ApplicationContext.application);
        if (userService.hasActiveAccount()) {
            if (mIsComment) {
                performLikeComment(mUserHasLike);
            } else {
                performLikeContent(mUserHasLike);
            }
        } else {
            //接入SDK
            beforeLogin();
            // This click sends no like request; beforeLogin lets a subclass act just before the
            // SDK login starts.
            LoginUtil loginUtil = new LoginUtil(ApplicationContext.application);
            loginUtil.startSDKLogin(ApplicationContext.application);
        }
    }
    /**
     * Empty hook by default, called only on the not-logged-in path.
     */
    public void beforeLogin(){

    }

    /**
     * Called with the new state on a 200 response before the animation, so a subclass can react
     * without waiting for onLikeStateChanged.
     */
    public void onLickType (boolean liked) {

    }

    private void performLikeContent(final boolean userHasLike) {
        // The target reported to the subclass only holds mId; if put throws, the error is printed
        // and an empty object is reported.
        final JSONObject target = new JSONObject();
        try {
            target.put("mId", mObjectId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new LikeExecutorObject(mNetworkManager, mObjectId, mLikeType).performLike(!userHasLike, new BaseObjectListener() {
            @Override
            public void dataObjectChanged(BaseObject baseObject, int requestType) {
                // Null responses, failures (dataObjectFailed is empty) and non-200 codes all end
                // silently, with no callback and no count change.
                if (baseObject == null || baseObject.getData() == null) {
                    return;
                }

                if (baseObject.getData().optInt("code") == 200) {
                    if (!userHasLike) {
                        onLickType(true);
                        showLikeAnim(R.drawable.anim_like_short_video, new LikeRunnable() {
                            @Override
                            public void run() {
                                super.run();
                                // Example: count 5, not yet liked, reports true with 6 once the
                                // frame animation ends.
                                onLikeStateChanged(target, true, mLikeCount + 1l);
                            }
                        });
                    } else {
                        onLickType(false);
                        // A count above one gets the pulse first; otherwise the new count is
                        // reported at once, so 1 becomes 0 with no animation.
                        if (mLikeCount > 1l) {
                            showCancelLikeAnim(new LikeRunnable() {
                                @Override
                                public void run() {
                                    super.run();
                                    onLikeStateChanged(target, false, mLikeCount - 1l);
                                }
                            });
                        } else {
                            onLikeStateChanged(target, false, mLikeCount - 1l);
                        }
                    }
                }
            }

            @Override
            public void dataObjectFailed(BaseObject baseObject, int requestType, JSONObject b) {

            }
        });
    }

    private void performLikeComment(final boolean userHasLike) {
        new LikeExecutorObject(mNetworkManager, comment).performLikeComment(!userHasLike, mIsChild, new BaseObjectListener() {
            @Override
            public void dataObjectChanged(BaseObject baseObject, int requestType) {
                if (baseObject == null || baseObject.getData() == null) {
                    return;
                }

                if (baseObject.getData().optInt("code") == 200) {
                    // Read at response time, so changes to the comment between click and reply are
                    // reflected.
                    final long likeCount = comment.optLong("likeCount");
                    if (!userHasLike) {
                        onLickType(true);
                        showLikeAnim(R.drawable.anim_perform_like, new LikeRunnable() {
                            @Override
                            public void run() {
                                super.run();
                                onLikeStateChanged(comment, true, likeCount + 1l);
                            }
                        });
                    } else {
                        onLickType(false);
                        if (likeCount > 1l) {
                            showCancelLikeAnim(new LikeRunnable() {
                                @Override
                                public void run() {
                                    super.run();
                                    onLikeStateChanged(comment, false, likeCount - 1l);
                                }
                            });
                        } else {
                            onLikeStateChanged(comment, false, likeCount - 1l);
                        }
                    }
                }
            }

            @Override
            public void dataObjectFailed(BaseObject baseObject, int requestType, JSONObject b) {

            }
        });
    }

    public abstract void onLikeStateChanged(JSONObject target, boolean state, long likeCount);

    public abstract ImageView getImageView();

    /**
     * Sums the frame durations, for example three 40 ms frames give 120 ms, and posts the runnable
     * after that so it stops the drawable and then reports. If the view is null or the resource is
     * not an AnimationDrawable, the runnable is never posted and onLikeStateChanged is not called.
     */
    private void showLikeAnim(int drawableRes, final LikeRunnable runnable) {
        ImageView imageView = getImageView();
        if (imageView != null) {
            imageView.setImageResource(drawableRes);
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                final AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                int duration = 0;
                int frames = animationDrawable.getNumberOfFrames();
                for (int index = 0; index < frames; index++) {
                    duration += animationDrawable.getDuration(index);
                }
                animationDrawable.start();
                runnable.drawable = animationDrawable;
                imageView.postDelayed(runnable, duration);
            }
        }
    }

    /**
     * Scales both axes 1 to 1.1 and back over 100 ms, then runs the runnable on the end. Its
     * drawable is null here, so run only reports the state.
     */
    private void showCancelLikeAnim(final LikeRunnable runnable) {
        ImageView imageView = getImageView();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(imageView, "scaleX", 1, 1.1f, 1f).setDuration(100);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(imageView, "scaleY", 1, 1.1f, 1f).setDuration(100);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animatorX).with(animatorY);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                runnable.run();
            }
        });
        animatorSet.start();
    }

    /**
     * Overrides call super.run() first so a running frame animation is stopped before the state is
     * reported.
     */
    private class LikeRunnable implements Runnable {

        /**
         * Set only by showLikeAnim and cleared after stopping, so a repeated run does not stop it
         * twice.
         */
        AnimationDrawable drawable;

        @Override
        public void run() {
            if (drawable != null) {
                drawable.stop();
                drawable = null;
            }
        }
    }
}
