/*
 * Shows a spinning and scaling loading overlay until the first data refresh removes it. It also
 * toggles a floating view in a WorldCupPlayDetailActivity host, based on how far the page is
 * scrolled compared with the height of the live section's layout_2. getLiveSection finds the first
 * WorldCupLiveSetcion in the page data, and the scroll, float, background and present logic all
 * rely on it. Calls aimed at the tab bar are passed on only when it is a TabbarSectionEx.
 * onDestroy clears the static watchTimes, cancels both animations and removes the timed callbacks
 * of the statistics sections.
 */
package com.cmcc.union.miguworldcupsdk.layout;

import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chinamobile.common.tools.StringUtils;
import com.cmcc.valrerex.foundation.network.BaseObject;
import com.cmcc.valrerex.layout.MGGroup;
import com.cmcc.valrerex.layout.MGOverlay;
import com.cmcc.valrerex.layout.MGPage;
import com.cmcc.valrerex.layout.MGSection;
import com.cmcc.valrerex.layout.mainfragment.MainPageFragment;
import com.cmcc.valrerex.layout.mainfragment.TabbarSection;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.activity.WorldCupPlayDetailActivity;
import com.cmcc.union.miguworldcupsdk.comp.StrokeAnalysisObject;
import com.cmcc.union.miguworldcupsdk.comp.StrokeAnalysisSetcion;
import com.cmcc.union.miguworldcupsdk.comp.WorldCupLiveSetcion;
import com.cmcc.union.miguworldcupsdk.comp.bean.LookBackItemBean;
import com.cmcc.union.miguworldcupsdk.controller.event.EventChatSummary;
import com.cmcc.union.miguworldcupsdk.fragment.ChatNewFragment;
import com.cmcc.union.miguworldcupsdk.util.HandlerUtil;

import java.util.List;

import org.json.JSONObject;

public class MainPageFragmentEx extends MainPageFragment {

    /**
     * Request parameters handed to MGPageEx when the page data object is created, so they must be
     * set before that happens.
     */
    public JSONObject params;
    /**
     * Static, so the latest watch count is shared by every instance; updateAllSwitchUI hands it to
     * HomeFragmentEx tabs and onDestroy resets it to null.
     */
    public static String watchTimes;
    public JSONObject matchDetailsInfo;
    /**
     * Loaded afresh on each showLoadingView call and cancelled in onDestroy.
     */
    public Animation scaleAnimation;

    /**
     * The loading overlay starts before the base setup, which needs mRootView to be inflated
     * already; the scroll listener is added after the base setup.
     */
    @Override
    protected void setupView() {
        showLoadingView();
        super.setupView();
        // Toggles the host's floating view by scroll direction and position: moving up to exactly
        // 0 hides it, and moving down to or past the height of layout_2 shows it unless the host
        // is fullscreen. Example with a 600px layout_2: going from 580 to 610 shows it, from 10 to
        // 0 hides it, and from 300 to 200 changes nothing.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                try {
                    if (getLiveSection() != null && getLiveSection().layout_2 != null) {
                        // Re-measured on every event because the live section can change size
                        // after the first layout.
                        mHeight = getLiveSection().layout_2.getMeasuredHeight();
                        int disY = scrollY - oldScrollY;
                        if (disY < 0) {//向上滚动
                            if (scrollY == 0) {
                                if (null != getActivity() && getActivity() instanceof WorldCupPlayDetailActivity) {
                                    ((WorldCupPlayDetailActivity) getActivity()).hideOrShowFloatView(false);
                                }
                            }
                        } else if (disY > 0) {//向下滚动
                            if (scrollY >= mHeight) {
                                if (null != getActivity() && getActivity() instanceof WorldCupPlayDetailActivity && !((WorldCupPlayDetailActivity) getActivity()).isFullscreen) {
                                    ((WorldCupPlayDetailActivity) getActivity()).hideOrShowFloatView(true);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Failures are only logged, so a scroll event does not end in an uncaught
                    // exception.
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Last measured height of the live section's layout_2, written by the scroll listener and
     * isShowFloat; it stays 0 until one of them runs.
     */
    private int mHeight;

    /**
     * Does nothing when the layout has no loading_view. Otherwise spins loading_image around its
     * centre at constant speed, one full turn per 800 ms, and plays the scale animation on
     * loading_player if that view exists.
     */
    public void showLoadingView() {
        FrameLayout lodingLayout = ((FrameLayout) mRootView.findViewById(R.id.loading_view));
        if (lodingLayout != null) {
            ImageView lodingImage = (ImageView) mRootView.findViewById(R.id.loading_image);
            ImageView lodingPlayer = (ImageView) mRootView.findViewById(R.id.loading_player);
            // The rotation is created once and reused; its repeat count, duration and interpolator
            // are set again on every call.
            if (rotateAnimation == null) {
                rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            }
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setDuration(800);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            lodingImage.startAnimation(rotateAnimation);
            rotateAnimation.startNow();
            // A new scale animation instance replaces the previous one on each call.
            scaleAnimation = AnimationUtils.loadAnimation(mRootView.getContext(), com.zendarel.mgfoundation.R.anim.scale_anim);
            if (lodingPlayer != null) {
                // setAnimation only attaches the animation; startNow below sets its start time to
                // now so it plays.
                lodingPlayer.setAnimation(scaleAnimation);
            }
            scaleAnimation.startNow();
        }

    }

    /**
     * scrollTo also reaches the scroll listener, so coming up from a positive offset to 0 hides
     * the floating view as well.
     */
    public void scrollToTop() {
        scrollView.scrollTo(0, 0);
    }

    /**
     * Uses the same threshold as the scroll listener, for callers that need the float state
     * without waiting for a scroll event.
     */
    public boolean isShowFloat() {
        try {
            if (getLiveSection() != null) {
                mHeight = getLiveSection().layout_2.getMeasuredHeight();
                // True when the scroll position has reached or passed the live section height, and
                // that height is non-zero. A null layout_2 ends in the catch and returns false.
                if (mHeight != 0 && scrollView.getScrollY() >= mHeight) {
                    return true;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Jumps without animation to the greatest scroll offset, which is the content height minus the
     * viewport height.
     */
    public void tabSectionToTop() {
        try {
            if (null != pageContainer && null != scrollView) {
                // Example: content 2400px tall in an 1800px viewport gives sub=600, so y=600 is
                // the bottom. When the content fits, it scrolls once a later layout makes it taller.
                int sub = pageContainer.getMeasuredHeight() - scrollView.getMeasuredHeight();
                if (sub > 0) {
                    scrollView.scrollTo(0, sub);//直接滚到到底部
                } else {
                    // The tab the page opens on is selected before the sections above it are
                    // laid out: it is pinned at the first layout that has something to scroll.
                    pageContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            int laidOut = pageContainer.getHeight() - scrollView.getHeight();
                            if (laidOut > 0) {
                                // Removing the listener first means later layouts, such as those
                                // after the user scrolls away, do not pull the page back down.
                                v.removeOnLayoutChangeListener(this);
                                scrollView.scrollTo(0, laidOut);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected int getLayoutRes() {
        // The layout must contain loading_view, loading_image and loading_player for the loading
        // overlay to appear.
        return R.layout.fragment_page_ex;
    }

    @Override
    protected BaseObject createDataObject() {
        return new MGPageEx(getNetworkManager(), pageId, params);
    }


    /**
     * After the base class presents the page, follows the live section's JSON from extraData to
     * action to params to path. It looks up the overlay with that id and passes the overlay's
     * section to the host activity's updateFloat. Example:
     * {"extraData":{"action":{"params":{"path":"p1"}}}} leads to getOverLayById("p1").
     */
    @Override
    public void present(MGPage newData) {
        super.present(newData);
        try {
            if (getLiveSection() != null && getLiveSection().getSection() != null) {
                JSONObject extraData = getLiveSection().getSection().optJSONObject("extraData");
                if (extraData != null && extraData.optJSONObject("action") != null) {
                    JSONObject either = extraData.optJSONObject("action");
                    if (either != null && either.optJSONObject("params") != null) {
                        JSONObject params = either.optJSONObject("params");
                        String path = params.optString("path");
                        // optString returns an empty string for a missing path, so such pages skip
                        // the overlay lookup.
                        if (params != null && StringUtils.isNotEmpty(path)) {
                            MGOverlay data = getOverLayById(path);
                            if (data != null && data.getSection() != null) {
                                ((WorldCupPlayDetailActivity) getActivity()).updateFloat(data.getSection());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception along the chain, such as a failed cast for another kind of host
            // activity, is logged and leaves the presented page in place.
            e.printStackTrace();
        }
    }

    /**
     * 更新所有开关样式
     */
    public void updateAllSwitchUI() {
        // Walks the tab adapter's fragments in order. Each HomeFragmentEx gets a new
        // EventChatSummary carrying the static watchTimes, each ChatNewFragment re-reads its
        // switch status, and null or other fragments are skipped.
        try {
            if (tabbarSection != null && tabbarSection instanceof TabbarSectionEx) {
                TabbarSection.Adapter fragmentAdapter = ((TabbarSectionEx) tabbarSection).getAdapter();
                if (fragmentAdapter != null) {
                    Fragment[] fragments = fragmentAdapter.fragments;
                    if (null != fragmentAdapter.fragments && fragmentAdapter.fragments.length > 0) {
                        int length = fragmentAdapter.fragments.length;
                        for (int i = 0; i < length; i++) {
                            Fragment f = fragments[i];
                            if (f != null) {
                                if (f instanceof HomeFragmentEx) {
                                    EventChatSummary eventChatSummary = new EventChatSummary();
                                    eventChatSummary.setCurrentCount(watchTimes);
                                    ((HomeFragmentEx) f).updatePlayerTimes(eventChatSummary);
                                } else if (f instanceof ChatNewFragment) {
                                    ((ChatNewFragment) f).initSwitchStatus();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public List<LookBackItemBean> getReplayVideoListData() {
        // Returns null when there is no tab bar or when it is not a TabbarSectionEx.
        if (tabbarSection != null && tabbarSection instanceof TabbarSectionEx) {
            return ((TabbarSectionEx) tabbarSection).getReplayVideoListData();
        }
        return null;
    }

    /**
     * 滚动到指定位置
     */
    public void smoothScrollToPosition(int pos) {
        // Like the other tab bar forwards below, this does nothing unless the tab bar is a
        // TabbarSectionEx.
        if (tabbarSection != null && tabbarSection instanceof TabbarSectionEx) {
            ((TabbarSectionEx) tabbarSection).smoothScrollToPosition(pos);
        }
    }


    public void setLiveSetcionHighlight(String selectId) {
        if (tabbarSection != null && tabbarSection instanceof TabbarSectionEx) {
            ((TabbarSectionEx) tabbarSection).setLiveSetcionHighlight(selectId);
        }

    }

    public void setLiveSetcionChange() {
        try {
            if (tabbarSection != null && tabbarSection instanceof TabbarSectionEx) {
                ((TabbarSectionEx) tabbarSection).setLiveSetcionChange();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshUI(BaseObject newData, int from) {
        // Runs on every refresh; after the first one loading_view is gone, so only cancelling the
        // rotation still has an effect.
        removeLoadingView();
        super.refreshUI(newData, from);
    }


    /**
     * Cancels the rotation even when the overlay is already gone, then clears loading_image's
     * animation and detaches loading_view from the root view.
     */
    public void removeLoadingView() {
        View loadingLayout = mRootView.findViewById(com.cmcc.valrerex.layout.R.id.loading_view);
        if (null != rotateAnimation) {
            rotateAnimation.cancel();
        }
        if (null != loadingLayout) {
            ImageView lodingImage = (ImageView) loadingLayout.findViewById(com.cmcc.valrerex.layout.R.id.loading_image);
            lodingImage.clearAnimation();
            ((ViewGroup) mRootView).removeView(loadingLayout);
        }
    }

    /**
     * Does nothing when the page has no live section.
     */
    public void setBg(boolean bg) {
        WorldCupLiveSetcion liveSetcion = getLiveSection();
        if (liveSetcion != null) {
            liveSetcion.changeBg(bg);
        }
    }

    /**
     * Scans the groups, and the sections within each group, in order and returns the first
     * WorldCupLiveSetcion, or null when there is none. The scan runs again on every call,
     * including on each scroll event, and dataObject must already be an MGPage.
     */
    public WorldCupLiveSetcion getLiveSection() {
        MGPage dataObject = (MGPage) this.dataObject;
        for (int i = 0; i < dataObject.getGroups().size(); i++) {
            MGGroup mgGroup = dataObject.getGroups().get(i);
            for (int y = 0; y < mgGroup.getSections().size(); y++) {
                MGSection liveSection = mgGroup.getSections().get(y);
                if (liveSection instanceof WorldCupLiveSetcion) {
                    return (WorldCupLiveSetcion) liveSection;
                }
            }
        }
        return null;
    }

    /**
     * Created lazily by showLoadingView and cancelled by removeLoadingView and onDestroy.
     */
    public RotateAnimation rotateAnimation;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reset because the static value would otherwise carry over to the next page instance.
        watchTimes = null;
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
        if (scaleAnimation != null) {
            scaleAnimation.cancel();
        }
        // The statistics section's timed reload goes with the page.
        if (dataObject instanceof MGPage) {
            for (MGGroup group : ((MGPage) dataObject).getGroups()) {
                for (MGSection section : group.getSections()) {
                    if (section instanceof StrokeAnalysisSetcion) {
                        // The cast expects each StrokeAnalysisSetcion's data object to be a
                        // StrokeAnalysisObject; its mRunnable is removed from HandlerUtil so it no
                        // longer runs once the page is gone.
                        HandlerUtil.removeCallbacks(((StrokeAnalysisObject) section.getDataObject()).mRunnable);
                    }
                }
            }
        }
    }
}
