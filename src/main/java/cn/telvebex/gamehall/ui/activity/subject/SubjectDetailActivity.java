/*
 * Shows a subject detail page as a vertical list of floors and auto-plays the first video floor
 * that is fully on screen. initData reads the subject id and an optional background color from the
 * intent, initListener asks the PageTracker to load the subject, and onSubjectDetailLoaded turns
 * the response into adapter items. Scroll events feed a running offset that fades the title bar in
 * or out around topThreshold, while idle scrolls, resume and a fresh load trigger
 * checkVisibleVideos. playingPosition and playAllowed carry playback state between checks, and
 * onPause and onDestroy cancel the pending check and release the player.
 */
package cn.telvebex.gamehall.ui.activity.subject;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.base.BaseKotlinActivity;
import cn.telvebex.gamehall.bi.SimpleBIInfo;
import cn.telvebex.gamehall.config.AlarmConfig;
import cn.telvebex.gamehall.presenter.subject.PageTracker;
import cn.telvebex.gamehall.presenter.subject.SubjectView;
import cn.telvebex.gamehall.model.bean.subject.SubjectDetail;
import cn.telvebex.gamehall.model.bean.subject.SubjectDetailFloor;
import cn.telvebex.gamehall.model.bean.subject.SubjectDetailRspBean;
import cn.telvebex.gamehall.ui.adapter.subject.SubjectDetailAdapter;
import cn.telvebex.gamehall.ui.adapter.subject.SubjectDetailItem;
import cn.telvebex.gamehall.util.DisplayUtil;
import cn.telvebex.gamehall.widget.cache.DelayedRunner;
import cn.telvebex.gamehall.widget.recyclerview.SwipeToloadLayoutForEnd;
import cn.telvebex.gamehall.widget.swipetoload.OnLoadMoreListener;
import cn.telvebex.gamehall.widget.video.SimpleVideo;

import com.zendarel.uem.amberio.UEMAgent;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import kotlin.Lazy;
import kotlin.Metadata;
import kotlin.reflect.KProperty;
import kotlin.text.Regex;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import java.util.ArrayList;

/**
 * Serves as the back button's click listener and as the SubjectView that receives load results
 * from the PageTracker.
 */
@Metadata
public final class SubjectDetailActivity extends BaseKotlinActivity implements View.OnClickListener, SubjectView {

    /**
     * Index order matches the getters below, 0 to 4; each getter reads its entry, but only the
     * Lazy value decides the result.
     */
    static final KProperty[] $$delegatedProperties = new KProperty[]{
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SubjectDetailActivity.class), "swipeToLoadLayout",
                    "getSwipeToLoadLayout()Lcn/telvebex/gamehall/widget/recyclerview/SwipeToloadLayoutForEnd;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SubjectDetailActivity.class), "mContent",
                    "getMContent()Landroid/support/v7/widget/RecyclerView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SubjectDetailActivity.class), "mBack",
                    "getMBack()Landroid/widget/ImageView;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SubjectDetailActivity.class), "mLayout",
                    "getMLayout()Landroid/widget/RelativeLayout;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SubjectDetailActivity.class), "mTop",
                    "getMTop()Landroid/widget/TextView;"))};

    /**
     * Rebuilt from scratch on every load result instead of being updated in place.
     */
    private SubjectDetailAdapter adapter;

    private final Lazy swipeLayout$delegate = bindView((Activity)this, R.id.swipeToLoadLayout);

    private final Lazy mContent$delegate = bindView((Activity)this, R.id.swipe_target);

    private final Lazy mBack$delegate = bindView((Activity)this, R.id.login_back);

    private final Lazy mLayout$delegate = bindView((Activity)this, R.id.subject_detail_layout);

    private final Lazy mTop$delegate = bindView((Activity)this, R.id.subject_detail_top);
    /**
     * Sent as rese1 with every BI event and passed to the adapter; it replaces this empty default
     * when initData runs.
     */
    private String subjectId = "";
    /**
     * Replaced only by strings that pass the hex pattern check, so Color.parseColor always gets a
     * # followed by 6 or 8 hex digits.
     */
    private String bgColor = "#333333";
    private String textColor = "#ffffff";
    private PageTracker pageTracker = new PageTracker();
    /**
     * -1 means no video is playing; releasePlayer resets it to -1.
     */
    private int playingPosition = -1;
    /**
     * Reset to true at the start of every visibility check and cleared when a check starts a
     * video.
     */
    private boolean playAllowed = true;
    /**
     * Message 0 is removed here, in onPause and in onDestroy to drop a pending visibility check.
     */
    private final DelayedRunner delayedRunner = new DelayedRunner();
    private String title = "";
    private int screenHeight;
    /**
     * Running sum of every vertical scroll delta, compared against topThreshold to show or hide
     * the title bar.
     */
    private int scrollY;
    /**
     * Stays 0 until setTopThreshold computes it; 0 counts as not yet set.
     */
    private int topThreshold;
    private boolean titleVisible;

    private android.animation.ObjectAnimator titleAnimator;
    private android.support.v7.widget.LinearLayoutManager layoutManager;

    /**
     * Removing message 0 before posting the next check, 500 ms out, is meant to leave one pending
     * check after a burst of calls.
     */
    private final void scheduleVisibleCheck(final android.support.v7.widget.LinearLayoutManager manager) {
        this.delayedRunner.removeMessages(0);
        this.delayedRunner.postDelayed(new Runnable() {
            @Override
            public final void run() {
                SubjectDetailActivity.this.checkVisibleVideos(manager);
            }
        }, 500L);
    }

    /**
     * Example: with topThreshold 400, scrollY 380 and delta 30, the sum reaches 410 and a hidden
     * title fades in; a later delta of -20 gives 390 and a visible title fades out. The
     * titleVisible test keeps each scroll event from restarting the animation.
     */
    private final void applyScrollOffset(int delta) {
        this.scrollY += delta;
        if (this.scrollY >= this.topThreshold && !this.titleVisible)
            this.showTitleBar();
        else if (this.scrollY < this.topThreshold && this.titleVisible) this.hideTitleBar();
    }

    /**
     * Walks the visible positions top to bottom and stops at the first row that keeps or starts
     * playback; it does nothing when the list has no adapter or the manager is null, as it is
     * before initView.
     */
    private final void checkVisibleVideos(android.support.v7.widget.LinearLayoutManager manager) {
        if(getContentView().getAdapter() == null)
            return;
        if(manager == null)
            return;
        int firstVisibleItem = manager.findFirstVisibleItemPosition();
        int lastVisibleItem = manager.findLastVisibleItemPosition();
        this.playAllowed = true;
        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            RecyclerView.Adapter adapter = getContentView().getAdapter();
            Integer itemViewType;
            if (adapter != null) {
                itemViewType = adapter.getItemViewType(i);
            }
            else
                itemViewType = null;

            // 16715799 is the view type of a video floor
            boolean isVideoItem = itemViewType != null && itemViewType == 16715799;

            // A non-video row only matters when it is the last visible one and no video was
            // started in this pass; the player is then released.
            if (!isVideoItem) {
                if ((i == lastVisibleItem) && this.playAllowed)
                    releasePlayer();
                continue;
            }

            View child = manager.findViewByPosition(i);
            Integer childTop = child != null ? child.getTop() : null;
            Integer childBottom = child != null ? child.getBottom() : null;

            // The row already playing keeps playing while its top is at least 0 and its bottom at
            // most screenHeight; once it sticks out, the player is released and the scan goes on
            // so a later row can take over.
            if (this.playingPosition == i) {
                boolean outOfScreen =
                        childTop < 0
                                || childBottom > this.screenHeight;
                // the playing video is still fully on screen
                if (!outOfScreen)
                    return;
                releasePlayer();
                continue;
            }

            // Strict bounds: with screenHeight 1920, a row from 100 to 700 starts playing, but a
            // row whose top is exactly 0 does not, although the playing-row check above would keep
            // it.
            boolean fullyVisible =
                    childTop > 0
                            && childBottom < this.screenHeight
                            && this.playingPosition != i;
            if (fullyVisible) {
                this.playAllowed = false;
                final SimpleVideo video =
                        child != null
                                ? (SimpleVideo) child.findViewById(R.id.subject_detail_video)
                                : null;
                // Logs the auto-play BI event with the page title and subject id before playback
                // starts.
                new SimpleBIInfo.Creator("wodercollect_1", "精彩专题详情页")
                        .rese8("精彩专题详情页-视频自动播放").rese3(this.title)
                        .rese1(this.subjectId).submit();
                if (video != null)
                    video.tryAutoPlay(video, this, false);
                // Remembering the position lets the next check recognize this row as the one
                // playing.
                this.playingPosition = i;
                return;
            } else {
                if (i == lastVisibleItem)
                    releasePlayer();
            }

        }
    }

    /**
     * Each view getter returns its Lazy value cast to the view type; the KProperty read does not
     * affect the result.
     */
    private final SwipeToloadLayoutForEnd getSwipeLayout() {
        Lazy delegate = this.swipeLayout$delegate;
        KProperty property = $$delegatedProperties[0];
        return (SwipeToloadLayoutForEnd)delegate.getValue();
    }

    private final RecyclerView getContentView() {
        Lazy delegate = this.mContent$delegate;
        KProperty property = $$delegatedProperties[1];
        return (RecyclerView)delegate.getValue();
    }

    private final ImageView getBackButton() {
        Lazy delegate = this.mBack$delegate;
        KProperty property = $$delegatedProperties[2];
        return (ImageView)delegate.getValue();
    }

    private final RelativeLayout getLayout() {
        Lazy delegate = this.mLayout$delegate;
        KProperty property = $$delegatedProperties[3];
        return (RelativeLayout)delegate.getValue();
    }

    private final TextView getTopView() {
        Lazy delegate = this.mTop$delegate;
        KProperty property = $$delegatedProperties[4];
        return (TextView)delegate.getValue();
    }

    /**
     * Cancels the running fade first so two animators never drive alpha together; the fade always
     * starts from 1, so a half-finished fade-in jumps to full before fading out over 500 ms.
     */
    private final void hideTitleBar() {
        this.titleVisible = false;
        if (this.titleAnimator != null)
            this.titleAnimator.cancel();
        this.titleAnimator = android.animation.ObjectAnimator.ofFloat((View)this.getTopView(), "alpha", new float[]{1.0F, 0.0F});
        if (this.titleAnimator != null)
            this.titleAnimator.setDuration(500L);
        if (this.titleAnimator != null)
            this.titleAnimator.start();
    }

    /**
     * Mirror of hideTitleBar: marks the title visible and fades alpha from 0 to 1 over 500 ms.
     */
    private final void showTitleBar() {
        this.titleVisible = true;
        if (this.titleAnimator != null) this.titleAnimator.cancel();

        this.titleAnimator = ObjectAnimator.ofFloat(this.getTopView(), "alpha", new float[]{0.0F, 1.0F});
        if (this.titleAnimator != null) this.titleAnimator.setDuration(500L);

        if (this.titleAnimator != null) this.titleAnimator.start();

    }

    /**
     * Releases every GSYVideoManager video, not only one in this list, and marks that nothing is
     * playing.
     */
    private final void releasePlayer() {
        GSYVideoManager.releaseAllVideos();
        this.playingPosition = -1;
    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void initData() {
        // Publishes the screen height through AlarmConfig, then copies it into screenHeight for
        // the visibility bounds.
        AlarmConfig.screenHeight = DisplayUtil.getScreenHeight();
        // getStringExtra returns null when the extra is absent, which replaces the empty default.
        subjectId = getIntent().getStringExtra("id");
        if (getIntent().hasExtra("tone")) {
            String tone = getIntent().getStringExtra("tone");
            // matches() needs the whole string to fit, so "#1A2B3C" or "#801A2B3C" is accepted
            // while "#123" or "red" keeps the default color.
            if (tone != null && new Regex("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})").matches(tone))
                bgColor = tone;
        }
        // The tracker is attached here, before initListener asks it to load.
        pageTracker.attachView(this);
        this.screenHeight = AlarmConfig.screenHeight;
    }

    /**
     * Only the first call while topThreshold is 0 takes effect; it puts the threshold 50 dp above
     * the given offset, e.g. 600 px minus 150 px at 3x density gives 450.
     */
    public final void setTopThreshold(int scroll) {
        if (topThreshold == 0) {
            topThreshold = scroll - DisplayUtil.dip2px(50.0F);
        }
    }

    /**
     * Builds the items in order: the header when subjectDetail is present, then the floors in
     * response order.
     */
    @Override
    public void onSubjectDetailLoaded(SubjectDetailRspBean rsp) {
        ArrayList<SubjectDetailItem> list = new ArrayList<>();

        SubjectDetail subjectDetail = rsp.subjectDetail;
        if (subjectDetail != null) {
            String tone = subjectDetail.tone;
            if (tone != null && new Regex("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})").matches(tone))
                bgColor = subjectDetail.tone;

            String textColor = subjectDetail.textColor;
            if (textColor != null && new Regex("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})").matches(textColor))
                this.textColor = subjectDetail.textColor;

            title = subjectDetail.title;
            // Applies the colors after validation, so invalid server values leave the earlier
            // colors in place.
            this.getLayout().setBackgroundColor(Color.parseColor(bgColor));
            this.getTopView().setBackgroundColor(Color.parseColor(bgColor));
            this.getTopView().setTextColor(Color.parseColor(this.textColor));
            this.getTopView().setText(title);
            // header item of the subject
            list.add(new SubjectDetailItem(16715792, subjectDetail));
        }
        ArrayList<SubjectDetailFloor> subjectFloorList = rsp.subjectFloorList;
        if (subjectFloorList != null) {
            // each floor type maps to an adapter view type
            for (SubjectDetailFloor floor : subjectFloorList) {
                // Type 1 splits on subtype, and type 3 yields the video view type that
                // checkVisibleVideos looks for; floors of any other type get no item.
                switch (floor.type) {
                    case 1: {
                        if (floor.subtype == 1) {
                            list.add(new SubjectDetailItem(16715800, floor));
                            break;
                        }
                        list.add(new SubjectDetailItem(16715794, floor));
                        break;
                    }
                    case 2: {
                        list.add(new SubjectDetailItem(16715798, floor));
                        break;
                    }
                    case 3: {
                        list.add(new SubjectDetailItem(16715799, floor));
                        break;
                    }
                    case 4: {
                        list.add(new SubjectDetailItem(16715797, floor));
                        break;
                    }
                }
            }
        }

        // Installs the new adapter, then schedules a check so a video on the first screen can
        // auto-play, and turns load-more on only now that content exists.
        adapter = new SubjectDetailAdapter(list, this, title, this.textColor, subjectId);
        getContentView().setAdapter(adapter);
        scheduleVisibleCheck(layoutManager);
        getSwipeLayout().setLoadMoreEnabled(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.migu_activity_subject_detail;
    }

    @Override
    public void initView() {
        // Load-more stays off until onSubjectDetailLoaded turns it on.
        getSwipeLayout().setLoadMoreEnabled(false);
        getBackButton().setOnClickListener((View.OnClickListener)this);
        // Kept in a field because every visibility check, delayed or not, reads this manager.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        getContentView().setLayoutManager((RecyclerView.LayoutManager)layoutManager);

        this.getContentView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On idle, logs the scroll BI event and checks the videos at once instead of
                // through the 500 ms delay.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    new SimpleBIInfo.Creator("wodercollect_7", "精彩专题详情页")
                            .rese8("滑动 精彩专题详情页")
                            .rese3(SubjectDetailActivity.this.title)
                            .rese1(SubjectDetailActivity.this.subjectId).submit();
                    checkVisibleVideos(layoutManager);
                }
                SubjectDetailActivity.this.getContentView().canScrollVertically(1);
            }

            // Every vertical delta goes into the scroll offset that drives the title bar.
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                SubjectDetailActivity.this.applyScrollOffset(dy);
            }
        });
        // Load-more finishes immediately, so pulling at the end fetches no further content.
        getSwipeLayout().setOnLoadMoreListener((OnLoadMoreListener)(new OnLoadMoreListener() {
            public final void onLoadMore() {
                getSwipeLayout().finishLoadMore();
            }
        }));
        // Paints the page with bgColor, the default or a valid tone from the intent if initData
        // has already run.
        getLayout().setBackgroundColor(Color.parseColor(this.bgColor));

    }

    @Override
    public void initListener() {
        System.currentTimeMillis();
        // The result comes back through onSubjectDetailLoaded, or onLoadFailed.
        pageTracker.loadSubjectDetail(subjectId);
    }


    @Override
    public void onClick(View view) {
        // Reports the click to UEMAgent before any handling, whatever view was clicked.
        UEMAgent.onClick(view);
        Integer id = null;

        if(view != null)
            id = view.getId();

        // Only the back button is handled: it logs the back BI event, then closes the page.
        if(id != null && id == R.id.login_back) {
            (new SimpleBIInfo.Creator("wodercollect_6", "精彩专题详情页")
                    .rese8("点击 精彩专题详情页-返回").rese3(this.title)
                    .rese1(this.subjectId)).submit();
            this.finish();
        }
    }
    @Override
    protected void onDestroy() {
        // Detaches from the tracker and drops a pending visibility check before the base teardown.
        pageTracker.detachView();
        this.delayedRunner.removeMessages(0);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Drops the pending check so it cannot restart playback while paused, then stops any
        // playing video.
        this.delayedRunner.removeMessages(0);
        releasePlayer();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs an enter BI event on every resume, including returns from other screens, then
        // schedules a check so auto-play can resume.
        new SimpleBIInfo.Creator("enter", "精彩专题详情页")
                .rese8("进入 精彩专题详情页")
                .rese3(title)
                .rese1(subjectId).submit();
        scheduleVisibleCheck(layoutManager);
    }
}
