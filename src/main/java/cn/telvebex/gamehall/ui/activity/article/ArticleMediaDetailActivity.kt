/*
 * Shows an article's pictures, GIFs and videos full screen in a swipeable pager, animating in from
 * and back out to the thumbnail positions given in `transitionDescs`. `initData` reads the
 * launching intent into `mediaList`, the counts, `currentPosition` and `transitionDescs`, and
 * `initView` depends on those values, so it must run afterwards. `initView` builds every page up
 * front with `createPageView`. Glide targets then load each page's bitmap, store it in
 * `cachedResources` under its position, and for the visible page hand the view to
 * `ImageTransitionHelper` for the enter animation. Leaving, by tap, back or drag release, runs
 * `animateTransition` with the current description, `zoomScale` and the cached resources, and
 * bars, download and counters follow the current page type.
 */
package cn.telvebex.gamehall.ui.activity.article

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.widget.ProgressBar
import android.widget.RelativeLayout
import cn.telvebex.gamehall.base.BaseActivity
import cn.telvebex.gamehall.model.bean.media.MediaBaseBean
import cn.telvebex.gamehall.util.DisplayUtil
import cn.telvebex.gamehall.util.Logger
import cn.telvebex.gamehall.util.imageutil.ImageTransitionHelper
import cn.telvebex.gamehall.widget.zoom.PhotoView
import com.bumptech.glide.request.target.SimpleTarget
import com.zendarel.uem.amberio.UEMAgent
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.telvebex.gamehall.R
import cn.telvebex.gamehall.bi.SimpleBIInfo
import cn.telvebex.gamehall.presenter.article.ArticleDetailPresenter
import cn.telvebex.gamehall.presenter.article.ArticleDetailView
import cn.telvebex.gamehall.presenter.ArticleStatistics
import cn.telvebex.gamehall.event.NetworkStateEvent
import cn.telvebex.gamehall.event.media.GifLoadedEvent
import cn.telvebex.gamehall.model.bean.PictureAndVideoBean
import cn.telvebex.gamehall.model.bean.VideoStateBean
import cn.telvebex.gamehall.model.bean.article.ArticleBaseBean
import cn.telvebex.gamehall.model.listener.NoDoubleNetClickListener
import cn.telvebex.gamehall.util.GameTypeUtil
import cn.telvebex.gamehall.util.MathUtils
import cn.telvebex.gamehall.util.NetworkUtil
import cn.telvebex.gamehall.util.PreferenceUtil
import cn.telvebex.gamehall.util.imageutil.ImageTransitionDesc
import cn.telvebex.gamehall.util.imageutil.ImageUrlUtil
import cn.telvebex.gamehall.util.download.DownloadCallback
import cn.telvebex.gamehall.util.download.DownloadHelper
import cn.telvebex.gamehall.util.user.LoginManager
import cn.telvebex.gamehall.widget.DragViewPager
import cn.telvebex.gamehall.widget.FingerViewGroup
import cn.telvebex.gamehall.widget.dialog.BaseDialog
import cn.telvebex.gamehall.widget.dialog.PermissionDialog
import cn.telvebex.gamehall.widget.textview.HtmlTextViewForSingleLines
import cn.telvebex.gamehall.widget.video.AutoPlayShortVideo
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.google.gson.Gson
import com.shuyu.gsyvideoplayer.GSYVideoManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.util.WeakHashMap

/**
文章大图展示
 */
class ArticleMediaDetailActivity : BaseActivity(), ArticleDetailView {
    private var pictureAndVideoBean: PictureAndVideoBean? = null
    private var mediaList: ArrayList<MediaBaseBean>? = null
    private var pagerAdapter: Adapter? = null
    /**
     * One thumbnail description per starting position, read from the "descList" extra. When it is
     * shorter than the media list, exits fall back to its last entry.
     */
    private var transitionDescs: ArrayList<ImageTransitionDesc>? = null
    private var imageTransitionHelper: ImageTransitionHelper? = null
    /**
     * Set once a video page's enter animation has finished or its cover failed to load. While it
     * is true, page changes and resume call `hideAdNow` on the current video.
     */
    private var autoPlayReady = false
    /**
     * Set to true just before each exit animation starts. It is read and reset only through
     * `getPendingFlag` and `setPendingFlag`.
     */
    private var pendingFlag = false
    private var articleDetailPresenter: ArticleDetailPresenter? = null
    private var backView: View? = null
    private var backgroundView: View? = null
    private var viewPager: DragViewPager? = null
    private var countTextView: TextView? = null
    private var saveImageView: ImageView? = null
    private var backRl: RelativeLayout? = null
    private var fingerViewGroup: FingerViewGroup? = null
    private var operateLayout: LinearLayout? = null
    private var supportRl: RelativeLayout? = null
    private var collectRl: RelativeLayout? = null
    private var supportImageView: ImageView? = null
    private var supportCountTextView: TextView? = null
    private var collectImageView: ImageView? = null
    private var collectCountTextView: TextView? = null
    private var articleContentTextView: HtmlTextViewForSingleLines? = null
    private var articleContentLayout: RelativeLayout? = null
    private var themeContentTv: TextView? = null
    private var topRl: ViewGroup? = null
    private var rootRl: ViewGroup? = null
    /**
     * Index of the page being shown. It starts from the "currentPosition" extra and is updated by
     * `onPageChanged`, and it keys `photoViews`, `videoViews`, `pageViews` and `cachedResources`.
     */
    private var currentPosition = 0
    /**
     * Media type codes compared against `MediaBaseBean.type` and stored in `entryMode`.
     */
    private val TYPE_PICTURE = 1
    private val TYPE_VIDEO = 2
    private val TYPE_GIF = 3
    /**
     * Which bar layout is in effect. `updateBottomBar` sets it to `TYPE_VIDEO` or `TYPE_PICTURE`,
     * and the drag listener reads it to decide whether the operate bar or the save button comes
     * back once the drag alpha returns to 0.95 or more.
     */
    private var entryMode: Int? = 0
    /**
     * Playback position handed over in the "currentProcess" extra. It is used as the seek-on-start
     * value only when the article has exactly one media item.
     */
    private var currentProcess: Int? = 0
    private var fromPageType: Int? = 0 // 来源页面，用于埋点
    private val FROM_RECOMMEND = 1 // 发现推荐
    private val FROM_CONCERNED = 2// 发现关注
    private val FROM_STORY = 3 //资讯详情页
    private val FROM_THEME = 4 //主题详情页
    private val FROM_MINE = 5 //我的
    /**
     * While this is 1, the drag listener copies the drag alpha onto the background view, so the
     * page behind shows through as the image is pulled away.
     */
    private var backgroundAlphaMode = 1
    /**
     * Kept as a string and turned into a number with `toLong` for statistics, presenter loads and
     * video setup. It stays "0" when the intent carries no article.
     */
    private var articleId = "0"
    private var themeId = "0"

    private var praise: Boolean? = false
    private var collect: Boolean? = false
    private var praiseNum: Long? = 0L
    private var collectNum: Long? = 0L
    /**
     * 0 means the article bar (praise, collect, theme name, content text) may be shown. Any other
     * value keeps those views hidden.
     */
    private var pageType = 0
    /**
     * Holds 6 when the intent's page type was 6, which `initData` rewrites to 0. `initListener`
     * checks it to decide whether to load the article.
     */
    private var specialPageType = 0
    /**
     * Lets the single-item branch of `onPageScrolled` call `onPageChanged` only on the first
     * scroll callback.
     */
    private var firstEnter = true

    private var contentTxt: String? = ""

    private var praiseClicked: Boolean? = null
    private var collectClicked: Boolean? = null
    /**
     * One inflated page per media item, in the same order as `mediaList`, so an index here is a
     * pager position.
     */
    private val pageViews = ArrayList<View>()
    private var themeName: String? = ""
    /**
     * Inflates one page and wires it according to its media type. Pictures and GIFs load through
     * `ImageTarget` or `PhotoTarget`. Videos get a player plus a cover bitmap that plays the enter
     * animation before the player is revealed. The photo and video views are registered under
     * `position` so that later page changes, exits and network events can find them.
     */
    private fun createPageView(type: Int, bean: MediaBaseBean, position: Int): View {
        val view = LayoutInflater.from(this).inflate(R.layout.layout_dailypic, null)
        val photoView = view?.findViewById<View>(R.id.image) as PhotoView?
        photoViews[position] = photoView
        val imageloadfail_layout =
            view?.findViewById<View>(R.id.imageloadfail_layout) as RelativeLayout?
        val video = view?.findViewById<View>(R.id.video) as AutoPlayShortVideo?
        videoViews[position] = video
        val loadingprogressbar =
            view?.findViewById<View>(R.id.loadingView1) as ProgressBar?
        if (currentPosition == position) {
            // For the page the viewer opens on, the helper's ready callback is cleared before this
            // page's loads register their own work through `whenReady`.
            imageTransitionHelper?.setReadyCallback(null)
        }
        if (type == TYPE_PICTURE || type == TYPE_GIF) {
            val url = bean.objectUrl
            // A URL starting with "gif" in any letter case is first loaded as a still bitmap
            // through `toGifUrl`. `ImageTarget` then replaces that still with the animated GIF,
            // using the bitmap's size and image as placeholder.
            if (url.toLowerCase().startsWith("gif")) {
                loadingprogressbar?.visibility = ProgressBar.VISIBLE
                Glide.with(this).asBitmap().load(ImageUrlUtil.toGifUrl(bean.objectUrl))
                    .into(
                        ImageTarget(photoView, position, loadingprogressbar, imageloadfail_layout, bean)
                    )
            } else {
                // Every other picture goes through `loadImage`, which shows the failure layout
                // straight away for an empty URL and otherwise loads into a `PhotoTarget`.
                loadImage(bean.objectUrl, photoView, imageloadfail_layout, loadingprogressbar, position)
            }
            // Tapping the picture leaves the viewer with the same exit animation as the back
            // button.
            photoView?.setOnClickListener {
                UEMAgent.onClick(it)
                exitPage()
            }
        } else if (type == TYPE_VIDEO) {
            GameTypeUtil.setupVideo(
                video,
                this,
                bean.objectUrl,
                ImageUrlUtil.toImageUrl(bean.coverUrl),
                articleId.toLong(),
                bean.videoDuration
            )
            // The photo view carries the cover during the enter animation, and the player stays
            // invisible until the helper reports the layout ready.
            photoView?.visibility = View.VISIBLE
            video?.visibility = View.INVISIBLE
            val c = photoView
            val videoinview = video
            Glide.with(this).asBitmap().load(ImageUrlUtil.toImageUrl(bean.coverUrl))
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // The cover is cached even for pages that are not current, so a later exit
                        // from this page can animate with its bitmap.
                        cachedResources[position] = resource
                        if (currentPosition != position) {
                            return
                        }
                        c?.setImageBitmap(resource)
                        c?.visibility = View.INVISIBLE
                        imageTransitionHelper?.setTargetView(c)
                        // The transition needs real view bounds, so the listener waits for a
                        // layout pass with nonzero width and then removes itself so that it runs
                        // only once.
                        c?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                if (c!!.width > 0) {
                                    c.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                    imageTransitionHelper?.whenReady(object : ImageTransitionHelper.ViewReadyCallback {
                                        override fun onLayoutReady() {
                                            c.visibility = View.INVISIBLE
                                            videoinview?.visibility = View.VISIBLE
                                            autoPlayReady = true
                                            // 各网络状态下处理一致
                                            if (NetworkUtil.isMobile()) {
                                                videoViews[currentPosition]?.hideAdNow()
                                            } else {
                                                videoViews[currentPosition]?.hideAdNow()
                                            }
                                        }
                                    })
                                }
                            }
                        })
                    }

                    // If the cover cannot load, no transition is waited for. The player is shown
                    // at once and, when this is the current page, marked ready to auto-play.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        videoinview?.visibility = View.VISIBLE
                        if (currentPosition == position) {
                            autoPlayReady = true
                            // 各网络状态下处理一致
                            if (NetworkUtil.isMobile()) {
                                videoViews[currentPosition]?.hideAdNow()
                            } else {
                                videoViews[currentPosition]?.hideAdNow()
                            }
                        }
                    }
                })
            video?.setBottomMargin(2)
            video?.bindStartClick(this, bean.fileSize)
            // Full-screen mode brings the bars back, hiding the controls fades the bars out over
            // 800 ms, and showing the controls hides the bars at once.
            video?.setVideoClickCallBack(object : AutoPlayShortVideo.VideoClickCallback {// 点击视频时调整上下栏显隐
                override fun onControlsToggle(isFullScreen: Boolean, isShow: Boolean) {
                    if (isFullScreen) {
                        toggleBars(true)
                    } else if (!isShow) {
                        fadeOutAllControls()
                    } else {
                        toggleBars(false)
                    }
                }
            })
        }
        return view
    }

    /**
     * Fades `view` from fully opaque to clear over 800 ms, and `HideOnAnimationEnd` sets it to
     * GONE when the fade ends. `toggleBars` and `updateBottomBar` clear this animation so that a
     * pending fade does not hide a view they just showed.
     */
    private fun fadeOut(view: View?) {
        val animation = AlphaAnimation(1.0f, 0.0f)
        animation.duration = 800
        animation.setAnimationListener(HideOnAnimationEnd(view))
        view?.clearAnimation()
        view?.animation = animation
    }

    /**
     * Stores the scale that the next exit animation starts from. The drag listener updates the
     * same field with the drag alpha.
     */
    fun setZoomScale(scale: Float) {
        zoomScale = scale
    }

    fun getZoomScale(): Float {
        return zoomScale
    }

    // 页面切换回调
    // isUserAction = false 表示由 onPageScrolled 触发
    //             = true  表示由 onPageSelected 触发，需要更新底栏和转场目标
    fun onPageChanged(position: Int, isUserAction: Boolean) {
        // Page callbacks can arrive after `finish` or destroy, when the views are being torn down,
        // so they are ignored.
        if (destroyed || isFinishing) return
        currentPosition = position
        // For position 2 of a 5-item list this shows "3/5". With no list, the total reads "null".
        countTextView?.text = "${position + 1}/${(if (mediaList != null) mediaList!!.size else "null")}"
        // Video pages, and any position past the end of the list, take the player branch.
        // Everything else is treated as a picture.
        if ((mediaList?.size ?: 0) <= position || mediaList?.get(position)?.type == TYPE_VIDEO) {
            if (currentPosition == position) {
                if (pageViews.size > position) {
                    val videoinview = pageViews[position].findViewById<View>(R.id.video) as AutoPlayShortVideo
                    // A single-item article resumes from the position passed in by the caller.
                    // With several items, all players are released and the saved progress for this
                    // URL is restored.
                    if (mediaList != null && mediaList!!.size == 1) {
                        videoinview.setSeekOnStart((currentProcess ?: 0).toLong())
                        if (autoPlayReady) {
                            videoinview.hideAdNow()
                        }
                    } else {
                        GSYVideoManager.releaseAllVideos()
                        restoreVideoState(videoinview)
                        if (isUserAction) {
                            if (isCurrentVideoOrInvalid()) {
                                val arrayVideo = videoViews[currentPosition]
                                arrayVideo?.visibility = View.VISIBLE
                            }
                            // A page selected by the user counts as ready at once, because there
                            // is no enter animation to wait for after a swipe.
                            autoPlayReady = true
                        }
                        if (autoPlayReady) {
                            videoinview.hideAdNow()
                        }
                    }
                    if (isUserAction) updateBottomBar(true)
                }
            }
        } else {
            // For a picture page chosen by the user, any playing video is stopped and the bar
            // switches to picture mode. An article view is recorded only for page type 0 with a
            // non-empty article id.
            if (isUserAction) {
                GSYVideoManager.releaseAllVideos()
                updateBottomBar(false)
                if (pageType == 0 && !TextUtils.isEmpty(articleId)) {
                    ArticleStatistics.record(articleId.toLong(), ArticleStatistics.listSource())
                }
            }
        }
        if (isUserAction) {
            // After a swipe, the exit animation targets the newly shown page's photo view.
            imageTransitionHelper?.setTargetView(photoViews[currentPosition])
        }
    }

    /**
     * Both maps are keyed by pager position and filled once by `createPageView`. Lookups for
     * positions without a page return null, and the safe calls make those lookups no-ops.
     */
    private val photoViews = HashMap<Int, PhotoView?>()
    private val videoViews = HashMap<Int, AutoPlayShortVideo?>()

    /**
     * Refreshes the praise and collect bar from article data returned to this `ArticleDetailView`.
     * A count that is null or 0 hides its label (GONE), and a null bean shows both icons in their
     * off state.
     */
    override fun showArticleCounts(praiseFlag: Boolean?, bean: ArticleBaseBean?) {
        if (destroyed) {
            return
        }
        collectCountTextView?.text = bean?.collectNum?.toString()
        supportCountTextView?.text = bean?.praiseNum?.toString()

        collectNum = bean?.collectNum
        praiseNum = bean?.praiseNum
        if ((bean?.collectNum ?: 0L) > 0L) {
            collectCountTextView?.visibility = View.VISIBLE
        } else {
            collectCountTextView?.visibility = View.GONE
        }
        if ((bean?.praiseNum ?: 0L) > 0L) {
            supportCountTextView?.visibility = View.VISIBLE
        } else {
            supportCountTextView?.visibility = View.GONE
        }
        if (bean != null && bean.collect) {
            collectImageView?.setImageResource(R.drawable.article_collect)
        } else {
            collectImageView?.setImageResource(R.drawable.article_uncollect)
        }
        if (bean != null && bean.praise) {
            supportImageView?.setImageResource(R.drawable.icon_likeed)
        } else {
            supportImageView?.setImageResource(R.drawable.icon_good)
        }
        // The flags fall back to false when no bean came back, so later `praise == true` checks
        // stay false.
        praise = bean?.praise ?: false
        collect = bean?.collect ?: false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_article_pic_detail_layout
    }

    /**
     * Prepares the enter animation before any view exists, then binds views, builds pages and
     * installs all listeners. It reads `mediaList`, `currentPosition` and `transitionDescs`, so
     * `initData` must already have run.
     */
    override fun initView() {
        imageTransitionHelper = ImageTransitionHelper(this)
        // The helper gets the same URL as both cover and image. Videos and out-of-range positions
        // use the cover URL, "gif"-prefixed items use the GIF URL, and other items use the image
        // URL.
        if (isCurrentVideoOrInvalid()) {
            if (imageTransitionHelper != null) {
                imageTransitionHelper?.setCover(
                    ImageUrlUtil.toImageUrl(mediaList?.get(currentPosition)?.coverUrl),
                    transitionDescs?.get(currentPosition)
                )
            }
            if (imageTransitionHelper != null) {
                imageTransitionHelper?.setImage(
                    ImageUrlUtil.toImageUrl(mediaList?.get(currentPosition)?.coverUrl),
                    transitionDescs?.get(currentPosition)
                )
            }
        } else {
            // This branch runs only when `isCurrentVideoOrInvalid` is false, meaning the current
            // index exists in `mediaList` and holds a non-video item, so the `!!` call has a value
            // to act on.
            if (mediaList?.get(currentPosition)?.objectUrl?.toLowerCase()!!.startsWith("gif")) {
                if (imageTransitionHelper != null) {
                    imageTransitionHelper?.setCover(
                        ImageUrlUtil.toGifUrl(mediaList?.get(currentPosition)?.objectUrl),
                        transitionDescs?.get(currentPosition)
                    )
                }
                if (imageTransitionHelper != null) {
                    imageTransitionHelper?.setImage(
                        ImageUrlUtil.toGifUrl(mediaList?.get(currentPosition)?.objectUrl),
                        transitionDescs?.get(currentPosition)
                    )
                }
            } else {
                if (imageTransitionHelper != null) {
                    imageTransitionHelper?.setCover(
                        ImageUrlUtil.toImageUrl(mediaList?.get(currentPosition)?.objectUrl),
                        transitionDescs?.get(currentPosition)
                    )
                }
                if (imageTransitionHelper != null) {
                    imageTransitionHelper?.setImage(
                        ImageUrlUtil.toImageUrl(mediaList?.get(currentPosition)?.objectUrl),
                        transitionDescs?.get(currentPosition)
                    )
                }
            }
        }
        backgroundView = findViewById(R.id.background_view)
        backView = findViewById(R.id.back_view)
        fingerViewGroup = findViewById(R.id.finger)
        viewPager = findViewById(R.id.viewpager)
        countTextView = findViewById<View>(R.id.count_textView) as TextView?
        saveImageView = findViewById<View>(R.id.save_imageView) as ImageView?
        backRl = findViewById<View>(R.id.back_rl) as RelativeLayout?
        articleContentLayout = findViewById<View>(R.id.articleContentLayout) as RelativeLayout?
        findViewById<View>(R.id.expandable_text) as TextView?
        themeContentTv = findViewById<View>(R.id.theme_content_tv) as TextView?
        operateLayout = findViewById<View>(R.id.operate_layout) as LinearLayout?
        supportRl = findViewById<View>(R.id.support_rl) as RelativeLayout?
        collectRl = findViewById<View>(R.id.collect_rl) as RelativeLayout?
        supportImageView = findViewById<View>(R.id.support_imageView) as ImageView?
        supportCountTextView =
            findViewById<View>(R.id.support_count_textview) as TextView?
        collectImageView = findViewById<View>(R.id.collect_imageView) as ImageView?
        collectCountTextView =
            findViewById<View>(R.id.collect_count_textview) as TextView?
        articleContentTextView =
            findViewById<View>(R.id.article_content_textView) as HtmlTextViewForSingleLines?
        topRl = findViewById<View>(R.id.top_rl) as ViewGroup?
        rootRl = findViewById<View>(R.id.root_rl) as ViewGroup?
        imageTransitionHelper?.setRootView(rootRl)
        imageTransitionHelper?.setBackgroundView(backgroundView)
        // The first bar state comes from the launching intent, and `showArticleCounts` replaces it
        // when fresh data arrives.
        if (praise == true) {
            supportImageView?.setImageResource(R.drawable.icon_likeed)
        } else {
            supportImageView?.setImageResource(R.drawable.icon_good)
        }
        if ((praiseNum ?: 0L) > 0L) {
            supportCountTextView?.text = praiseNum.toString()
        } else {
            supportCountTextView?.visibility = View.INVISIBLE
        }
        if (collect == true) {
            collectImageView?.setImageResource(R.drawable.article_collect)
        } else {
            collectImageView?.setImageResource(R.drawable.article_uncollect)
        }
        // The collect count text is always set, but it is shown only above zero. INVISIBLE keeps
        // the label's space in the layout.
        if ((collectNum ?: 0L) > 0L) {
            collectCountTextView?.text = collectNum.toString()
            collectCountTextView?.visibility = View.VISIBLE
        } else {
            collectCountTextView?.text = collectNum.toString()
            collectCountTextView?.visibility = View.INVISIBLE
        }
        if (mediaList != null && mediaList!!.size > 1) {
            countTextView?.text = "${currentPosition + 1}/${mediaList!!.size}"
            countTextView?.visibility = View.VISIBLE
        } else {
            countTextView?.visibility = View.GONE
        }
        // Every page is built now, not lazily, so indices in `pageViews`, `photoViews` and
        // `videoViews` match `mediaList` for the whole life of the activity.
        if (null != mediaList) {
            mediaList?.forEachIndexed { index, mediaBaseBean ->
                pageViews.add(
                    createPageView(
                        mediaBaseBean.type,
                        mediaBaseBean,
                        index
                    )
                )
            }
        }
        pagerAdapter = Adapter(pageViews)
        viewPager?.adapter = pagerAdapter
        // Selecting the starting page programmatically can trigger the pager's page callbacks
        // before the first user swipe.
        viewPager?.currentItem = currentPosition
        themeContentTv?.text = themeName
        articleContentTextView?.setIsNeedHideFullText(true)
        backRl?.visibility = View.VISIBLE
        updateBottomBar(isCurrentVideo())
        // The finger group reports a drag alpha as the image is pulled. It becomes `zoomScale` and
        // the background alpha. Below 0.95 the top bar, operate bar and save button hide. At 0.95
        // or more they return according to `entryMode`.
        fingerViewGroup?.setOnAlphaChangeListener(object : FingerViewGroup.OnAlphaChangeListener {
            override fun onDragStart(alpha: Float) {}
            override fun onAlphaChanged(alpha: Float) {
                zoomScale = alpha
                if (backgroundAlphaMode == 1) {
                    backgroundView?.alpha = alpha
                }
                if (alpha < 0.95) {
                    topRl?.visibility = View.INVISIBLE
                    if (pageType == 0) operateLayout?.visibility = View.INVISIBLE
                    saveImageView?.visibility = View.INVISIBLE
                } else {
                    topRl?.visibility = View.VISIBLE
                    if (entryMode == TYPE_VIDEO) {
                        if (pageType == 0) operateLayout?.visibility = View.VISIBLE
                        saveImageView?.visibility = View.INVISIBLE
                    } else {
                        if (pageType == 0) operateLayout?.visibility = View.INVISIBLE
                        saveImageView?.visibility = View.VISIBLE
                    }
                }
            }

            // Releasing a drag always animates out, starting from the current alpha. Players are
            // stopped first, and a position without its own description uses the last one. When
            // `transitionDescs` is null or empty, nothing happens.
            override fun onDragEnd(alpha: Float) {
                if (transitionDescs != null && transitionDescs!!.size > currentPosition) {
                    videoViews[currentPosition]?.visibility = View.INVISIBLE
                    GSYVideoManager.releaseAllVideos()
                    pendingFlag = true
                    imageTransitionHelper?.animateTransition(
                        transitionDescs!![currentPosition],
                        alpha,
                        zoomScale,
                        cachedResources,
                        currentPosition
                    )
                } else if (transitionDescs != null && transitionDescs!!.size > 0) {
                    GSYVideoManager.releaseAllVideos()
                    videoViews[currentPosition]?.visibility = View.INVISIBLE
                    pendingFlag = true
                    imageTransitionHelper?.animateTransition(
                        transitionDescs!![transitionDescs!!.size - 1],
                        alpha,
                        zoomScale,
                        cachedResources,
                        currentPosition
                    )
                }
            }
        })
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // With several items, `onPageChanged` is called from here only when `position` equals
            // the list size and the offset is nonzero. With one item, only the first scroll
            // callback calls it, and `firstEnter` then blocks later calls.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if ((mediaList != null) && (mediaList!!.size > 1)) {
                    if (position == mediaList!!.size && MathUtils.compare(
                            positionOffset,
                            0
                        ) != 0
                    ) {
                        Logger.log("bugs","onPageScrolled")
                        onPageChanged(position, false)
                    }
                } else if (firstEnter) {
                    Logger.log("bugs","onPageScrolledisFirstEnter")
                    onPageChanged(position, false)
                    firstEnter = false
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageSelected(position: Int) {
                // Sends a swipe event tagged with the article and theme ids for the screen that
                // opened the viewer. Unknown sources send nothing.
                when (fromPageType) {
                    FROM_RECOMMEND -> {
                        SimpleBIInfo.Creator("disco_recommend_7", "发现推荐页面")
                            .rese8("滑动 发现推荐-大图-xxx资讯（第n个）")
                            .topicName(articleId)
                            .rese3(themeId)
                            .submit()
                    }
                    FROM_CONCERNED -> {
                        SimpleBIInfo.Creator("disco_concerned_10", "发现关注页面")
                            .rese8("滑动 发现关注-大图-xxx资讯（第n个）")
                            .topicName(articleId)
                            .rese3(themeId)
                            .submit()
                    }
                    FROM_STORY -> {
                        SimpleBIInfo.Creator("storydetail_4", "资讯详情页")
                            .rese8("滑动 资讯详情页-大图-xxx资讯")
                            .topicName(articleId)
                            .rese3(themeId)
                            .submit()
                    }
                    FROM_THEME -> {
                        SimpleBIInfo.Creator("themedetail_10", "主题详情页")
                            .rese8("滑动到 主题详情-xxx资讯（第n个）")
                            .topicName(articleId)
                            .rese3(themeId)
                            .rese4("YX_100002")
                            .submit()
                    }
                    FROM_MINE -> {
                        SimpleBIInfo.Creator("mine_36", "我的")
                            .rese8("滑动 我的-收藏-资讯-大图-xxx资讯")
                            .topicName(articleId)
                            .rese3(themeId)
                            .submit()
                    }
                }
                onPageChanged(position, true)
            }
        })
        // The content area is shown and clickable only when the article has text. The click only
        // reports to `UEMAgent`.
        if (!TextUtils.isEmpty(contentTxt)) {
            articleContentLayout?.visibility = View.VISIBLE
            articleContentLayout?.setOnClickListener(UemClickListener)
        } else {
            articleContentLayout?.visibility = View.GONE
        }
        // Reports a download click for the source screen, then saves the current item's original
        // URL when both storage permissions are held. Otherwise it requests them, and
        // `onRequestPermissionsResult` finishes the job. For the theme source the click also opens
        // the theme.
        saveImageView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                UEMAgent.onClick(v)
                when (fromPageType) {
                    FROM_RECOMMEND -> {
                        SimpleBIInfo.Creator("disco_recommend_8", "发现推荐页面")
                            .rese8("点击 发现推荐-图片下载-xxx资讯（第n个）")
                            .topicName(articleId)
                            .rese3(themeId)
                            .submit()
                    }
                    FROM_CONCERNED -> {
                        SimpleBIInfo.Creator("disco_concerned_11", "发现关注页面")
                            .rese8("点击 发现关注-图片下载-xxx资讯（第n个）")
                            .topicName(articleId)
                            .rese3(themeId)
                            .submit()
                    }
                    FROM_STORY -> {
                        SimpleBIInfo.Creator("storydetail_5", "资讯详情页")
                            .rese8("点击 资讯详情页-图片下载-xxx资讯")
                            .topicName(articleId)
                            .rese3(themeId)
                            .submit()
                    }
                    FROM_THEME -> {
                        SimpleBIInfo.Creator("themedetail_11", "主题详情页")
                            .rese8("点击 主题详情-图片下载-xxx资讯（第n个）")
                            .topicName(articleId)
                            .rese3(themeId)
                            .rese4("YX_100002")
                            .submit()
                        GameTypeUtil.openTheme(this@ArticleMediaDetailActivity, themeId)
                    }
                    FROM_MINE -> {
                        SimpleBIInfo.Creator("mine_36", "我的")
                            .rese8("点击 我的-收藏-资讯-图片下载-xxx资讯")
                            .topicName(articleId)
                            .rese3(themeId)
                            .submit()
                    }
                }
                if (ActivityCompat.checkSelfPermission(
                        this@ArticleMediaDetailActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(
                        this@ArticleMediaDetailActivity,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // Reuses the current page's own progress bar to show download progress.
                    val loadingprogressbar =
                        pageViews[currentPosition].findViewById<View>(R.id.loadingView1) as ProgressBar
                    if (null != mediaList && null != mediaList!![currentPosition]
                        && null != mediaList!![currentPosition].objectUrl
                    ) {
                        downloadImage(mediaList!![currentPosition].objectUrl, loadingprogressbar)
                    }
                } else {
                    val permissions = arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                    ActivityCompat.requestPermissions(
                        this@ArticleMediaDetailActivity,
                        permissions,
                        IMAGEDOWNLOAD_PERMISSIONS_REQUEST
                    )
                }
            }
        })
        // This second pass changes a single-item counter from GONE to INVISIBLE, so it keeps its
        // space.
        if ((mediaList?.size ?: 0) > 1) {
            countTextView?.visibility = View.VISIBLE
        } else {
            countTextView?.visibility = View.INVISIBLE
        }
        backRl?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                UEMAgent.onClick(v)
                exitPage()
            }
        })
        backView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                UEMAgent.onClick(v)
                exitPage()
            }
        })
        themeContentTv?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                UEMAgent.onClick(v)
                exitPage()
            }
        })
        // Praise and collect first mark the click, then act at once if the user is logged in, or
        // start the login flow if not.
        supportRl?.setOnClickListener(object : NoDoubleNetClickListener(this) {
            override fun onNoDoubleClick(v: View?) {
                praiseClicked = true
                if (LoginManager.getInstance().isLogin) {
                    onLoginForPraise()
                } else {
                    LoginManager.getInstance().login(this@ArticleMediaDetailActivity, null)
                }
            }
        })
        collectRl?.setOnClickListener(object : NoDoubleNetClickListener(this) {
            override fun onNoDoubleClick(v: View?) {
                collectClicked = true
                if (LoginManager.getInstance().isLogin) {
                    onLoginForCollect()
                } else {
                    LoginManager.getInstance().login(this@ArticleMediaDetailActivity, null)
                }
            }
        })
    }
    /**
     * Last drag alpha, starting at 1, used as the scale the exit animation starts from.
     */
    private var zoomScale = 1f
    /**
     * Records a detail view, derives the local file path from the URL, and downloads in the
     * background. Callbacks switch to the main thread to update the UI. For "a/b/c.jpg" the text
     * after the first slash, "b/c.jpg", goes to `DownloadHelper.getFileName`. A URL with no slash
     * is used whole, since `indexOf` returns -1 and the substring starts at 0.
     */
    private fun downloadImage(url: String, loadingprogressbar: ProgressBar?) {
        if (!TextUtils.isEmpty(articleId)) {
            ArticleStatistics.record(articleId.toLong(), ArticleStatistics.detailSource())
        }
        val idex = url.indexOf("/") + 1
        val urlSuffix = url.substring(idex)
        val filePath = DownloadHelper.getFileName(urlSuffix)
        loadingprogressbar?.visibility = View.VISIBLE
        // The shown callers pass the current item's `objectUrl` as `url`, so the downloaded
        // address matches the one used for `filePath`.
        DownloadHelper.download(
            mediaList?.get(currentPosition)?.objectUrl,
            object : DownloadCallback {
                override fun onProgress(currentSize: Long, totalSize: Long) {
                    runOnUiThread(DownloadProgressLogger(currentSize, totalSize))
                }

                // On success, a media-scanner broadcast for the saved file lets the gallery list
                // it. The whole UI update is skipped if the activity is already destroyed.
                override fun onComplete() {
                    Logger.log("download_complete")
                    if (!destroyed) {
                        Handler(Looper.getMainLooper()).post {
                            loadingprogressbar?.visibility = View.GONE
                            showToast("保存到 sd卡/appPicture 目录下")
                            try {
                                val file = File(filePath)
                                val uri = Uri.fromFile(file)
                                val intent = Intent(
                                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    uri
                                )
                                sendBroadcast(intent)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }

                // Cancel and failure both hide the spinner and show the same failure toast on the
                // main thread.
                override fun onCancel() {
                    Handler(Looper.getMainLooper()).post {
                        loadingprogressbar?.visibility = View.GONE
                        showToast("保存失败")
                    }
                }

                override fun onFailure() {
                    Handler(Looper.getMainLooper()).post {
                        loadingprogressbar?.visibility = View.GONE
                        showToast("保存失败")
                    }
                    Logger.log("download_fail")
                }
            })
    }

    /**
     * Pages the prebuilt views in order. Each view is added to the container when instantiated and
     * removed when destroyed, and it is its own key, so `isViewFromObject` compares by identity.
     */
    inner class Adapter(  // 界面列表
        private val views: ArrayList<View>
    ) : PagerAdapter() {
        override fun getCount(): Int {
            return views.size
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(views[position])
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container.addView(views[position])
            return views[position]
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

    }

    /**
     * Reads the launching intent. The media list comes from the article bean if present, otherwise
     * from the bare media list. Article id, theme id, flags and counts come only from the article
     * bean.
     */
    override fun initData() {
        articleDetailPresenter = ArticleDetailPresenter()
        articleDetailPresenter?.attachView(this)
        if (intent.hasExtra("pictureAndVideoBean")) {
            pictureAndVideoBean = intent.getParcelableExtra("pictureAndVideoBean")
            if (null != pictureAndVideoBean && null != pictureAndVideoBean!!.articleBaseBean) {
                mediaList = pictureAndVideoBean!!.articleBaseBean.mediaList
            } else if (null != pictureAndVideoBean && null != pictureAndVideoBean!!.mediaBaseBeans) {
                mediaList = pictureAndVideoBean!!.mediaBaseBeans
            }
            if(null != pictureAndVideoBean){
                pageType = pictureAndVideoBean!!.pageType
                // pageType 为 6 时单独记录，并按 0 处理；initListener 中据此加载文章
                if(pageType == 6){
                    specialPageType = 6
                    pageType = 0
                }
            }
            // Without an article bean, both ids stay "0" and the counts and flags become null.
            articleId = if (null != pictureAndVideoBean?.articleBaseBean) {
                pictureAndVideoBean!!.articleBaseBean.id.toString()
            } else {
                "0"
            }
            themeId = if (null != pictureAndVideoBean?.articleBaseBean) {
                pictureAndVideoBean!!.articleBaseBean.themeId.toString()
            } else {
                "0"
            }
            praise = pictureAndVideoBean?.articleBaseBean?.praise
            collect = pictureAndVideoBean?.articleBaseBean?.collect
            praiseNum = pictureAndVideoBean?.articleBaseBean?.praiseNum
            collectNum = pictureAndVideoBean?.articleBaseBean?.collectNum
            contentTxt = pictureAndVideoBean?.articleBaseBean?.contentTxt
            themeName = pictureAndVideoBean?.articleBaseBean?.themeName
        }
        if (intent.hasExtra("currentPosition")) {
            currentPosition = intent.getIntExtra("currentPosition", 0)
        }
        if (intent.hasExtra("currentProcess")) {
            currentProcess = intent.getIntExtra("currentProcess", 0)
        }
        if (intent.hasExtra("fromPageType")) {
            fromPageType = intent.getIntExtra("fromPageType", 0)
        }
        // Entry type 2 selects GIF mode. Type 1 selects video mode only for a single-item list
        // whose item is a video.
        val type: Int
        type = if (intent.hasExtra("type")) {
            intent.getIntExtra("type", 0)
        } else {
            0
        }
        if (intent.hasExtra("descList")) {
            transitionDescs = intent.getParcelableArrayListExtra("descList")
        }
        if (type == 2) {
            entryMode = TYPE_GIF
        }
        if (type == 1) {
            if ((mediaList?.size ?: 0) == 1) {
                val bean = mediaList?.get(0)
                if (bean != null && bean.type == TYPE_VIDEO) {
                    entryMode = TYPE_VIDEO
                }
            }
        }
    }

    override fun initListener() {
        if (!TextUtils.isEmpty(articleId)&& specialPageType == 6) {
            articleDetailPresenter?.loadArticle(articleId.toLong())
        }
    }
    /**
     * Coming back to a video page restores the saved progress, since `onPause` released all
     * players.
     */
    override fun onResume() {
        super.onResume()
        if (isCurrentVideo()) {
            val videoinview = pageViews[currentPosition].findViewById<View>(R.id.video) as AutoPlayShortVideo
            restoreVideoState(videoinview)
            if (autoPlayReady) {
                videoinview.hideAdNow()
            }
        }
    }
    fun onLoginForPraise() {}
    fun onLoginForCollect() {}

    /**
     * On a network change while a video page is showing: on Wi-Fi, when the player's state is not
     * 2, `hideAdNow` is called. On mobile data, in the same state, the player is set up again and
     * its start button rebound with the file size.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun netWorkChanged(netChangeEvent: NetworkStateEvent) {
        if (pagerAdapter != null && !destroyed && isCurrentVideo()) {
            val videoinview = pageViews[currentPosition].findViewById<View>(R.id.video) as AutoPlayShortVideo
            if (NetworkUtil.isWifi() && videoinview.currentState != 2) {
                videoinview.hideAdNow()
            } else if (NetworkUtil.isMobile() && videoinview.currentState != 2
            ) {
                GameTypeUtil.setupVideo(
                    videoinview,
                    this@ArticleMediaDetailActivity,
                    mediaList?.get(currentPosition)?.objectUrl,
                    mediaList?.get(currentPosition)?.coverUrl,
                    articleId.toLong(),
                    mediaList?.get(currentPosition)?.videoDuration ?: 0L
                )
                videoinview.bindStartClick(
                    this@ArticleMediaDetailActivity,
                    mediaList?.get(currentPosition)?.fileSize
                )
            }
        }
    }

    /**
     * Back takes the animated exit path instead of finishing straight away.
     */
    override fun onBackPressed() {
        exitPage()
    }

    /**
     * Shows the spinner, then either shows the failure layout for a null or empty URL or loads the
     * full image URL into a `PhotoTarget` for this page.
     */
    private fun loadImage( // 加载图片
        url: String?,
        photoView: PhotoView?,
        loadfailLayout: RelativeLayout?,
        loadingprogressbar: ProgressBar?,
        position: Int?
    ) {
        loadingprogressbar?.visibility = View.VISIBLE
        if (TextUtils.isEmpty(url)) {
            loadingprogressbar?.visibility = View.GONE
            loadfailLayout?.visibility = View.VISIBLE
            return
        }
        Glide.with(this).asBitmap().load(ImageUrlUtil.toImageUrl(url))
            .into(PhotoTarget(position, photoView, loadingprogressbar, loadfailLayout, url!!))
    }

    /**
     * Loads the animated GIF at the still frame's width and height. When a cover bitmap is given,
     * it becomes the placeholder and is cached first, so an exit during loading still has an
     * image. On success, the URL is marked in preferences under "gifspace", a `GifLoadedEvent` is
     * posted and the drawable replaces the cached still.
     */
    fun loadGif( // 加载动态图片
        url: String?,
        photoView: PhotoView?,
        loadingprogressbar: ProgressBar?,
        w: Int,
        h: Int,
        position: Int,
        cover: Bitmap?
    ) {
        if (loadingprogressbar != null) loadingprogressbar.visibility = View.VISIBLE
        val builder: RequestBuilder<GifDrawable>
        if (cover != null) {
            val placeholder = BitmapDrawable(cover)
            cachedResources[position] = placeholder
            val options = RequestOptions().override(w, h).placeholder(placeholder)
            builder = Glide.with(this)
                .asGif()
                .apply(options)
                .load(url)
                .listener(object : RequestListener<GifDrawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<GifDrawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        if (loadingprogressbar != null) loadingprogressbar.visibility = View.GONE
                        // Returning false lets Glide go on to set the result or error drawable on
                        // the target view.
                        return false
                    }

                    override fun onResourceReady(
                        resource: GifDrawable?,
                        model: Any?,
                        target: Target<GifDrawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        if (loadingprogressbar != null) loadingprogressbar.visibility = View.GONE
                        PreferenceUtil.put(
                            "gifspace", url, true
                        )
                        EventBus.getDefault().post(GifLoadedEvent())
                        cachedResources[position] = resource
                        return false
                    }
                })
        } else {
            val options = RequestOptions().override(w, h)
            builder = Glide.with(this)
                .asGif()
                .apply(options)
                .load(url)
                .listener(object : RequestListener<GifDrawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<GifDrawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        if (loadingprogressbar != null) loadingprogressbar.visibility = View.GONE
                        return false
                    }

                    override fun onResourceReady(
                        resource: GifDrawable?,
                        model: Any?,
                        target: Target<GifDrawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        if (loadingprogressbar != null) loadingprogressbar.visibility = View.GONE
                        PreferenceUtil.put(
                            "gifspace", url, true
                        )
                        EventBus.getDefault().post(GifLoadedEvent())
                        cachedResources[position] = resource
                        return false
                    }
                })
        }
        // Requires a non-null photo view, or `!!` throws.
        builder.into(photoView!!)
    }

    /**
     * Loads the medium-size URL and fits tall images to the screen width. On a 1080x1920 screen, a
     * 540x2160 image gives x = 2.0 and y = 1.125, so the scale is 2.25 and the maximum zoom is
     * 9.0. A 1000x500 image is wider than tall and stays at 1. `isLoadingPhoto` is true while the
     * load is in flight, which stops `ReloadRunnable` from starting a second one.
     */
    fun loadPhoto( // 加载静态图片
        url: String?,
        photoView: PhotoView?,
        loadfailLayout: RelativeLayout?,
        loadingprogressbar: ProgressBar?,
        isDefaultpic: Boolean,
        position: Int
    ) {
        loadingprogressbar?.visibility = View.VISIBLE
        isLoadingPhoto = true
        val mediumUrl = ImageUrlUtil.toMediumUrl(url)
        Glide.with(this).asBitmap().load(mediumUrl).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                isLoadingPhoto = false
                val width = resource.width
                val height = resource.height
                val x = 1.0f * DisplayUtil.getScreenWidth() / width
                val y = 1.0f * height / DisplayUtil.getScreenHeight()
                var scale = x * y
                if (scale < 1 || width >= height) {
                    scale = 1.0f
                }
                loadingprogressbar?.visibility = View.GONE
                photoView?.setImageBitmap(resource)
                photoView?.setScaleLevels(scale, scale * 4, scale * 4)
                photoView?.setScale(scale, 0f, 0f, false)
                cachedResources[position] = resource
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                isLoadingPhoto = false
                loadingprogressbar?.visibility = View.GONE
            }
        })
    }

    // 已加载的图片资源，按页面位置缓存
    private val cachedResources = WeakHashMap<Int?, Any?>()
    // loadPhoto 加载中
    private var isLoadingPhoto = false
    /**
     * Reads JSON saved under the "VIDEO_SP" preference for this page's URL and, if it parses,
     * makes the player start from the stored progress.
     */
    private fun restoreVideoState(videoinview: AutoPlayShortVideo) {
        val url = mediaList?.get(currentPosition)?.objectUrl
        val videoSp = PreferenceUtil.getString("VIDEO_SP", url)
        if (!TextUtils.isEmpty(videoSp)) {
            val bean = Gson().fromJson(videoSp, VideoStateBean::class.java)
            if (null != bean) {
                videoinview.setSeekOnStart(bean.progress.toLong()) //用作恢复视频时的进度
            }
        }
    }

    private val IMAGEDOWNLOAD_PERMISSIONS_REQUEST = 1001
    /**
     * Fades out only the bars that are currently visible. Hidden bars are left alone so that the
     * fade does not flash them.
     */
    private fun fadeOutAllControls() {
        if (operateLayout != null && operateLayout!!.visibility == View.VISIBLE) fadeOut(operateLayout)
        if (backRl != null && backRl!!.visibility == View.VISIBLE) fadeOut(backRl)
        if (themeContentTv != null && themeContentTv!!.visibility == View.VISIBLE) fadeOut(themeContentTv)
        if (countTextView != null && countTextView!!.visibility == View.VISIBLE) fadeOut(countTextView)
    }

    /**
     * Positions outside the list count as video here but not in `isCurrentVideo`. Code that sets
     * up covers or hides players uses this version, and code that reads the current page's player
     * view uses the stricter one.
     */
    private fun isCurrentVideoOrInvalid(): Boolean {
        if ((mediaList?.size ?: 0) > currentPosition) {
            val bean = mediaList?.get(currentPosition)
            return bean != null && bean.type == TYPE_VIDEO
        }
        return true
    }

    private fun isCurrentVideo(): Boolean {
        if ((mediaList?.size ?: 0) > currentPosition) {
            val bean = mediaList?.get(currentPosition)
            return bean != null && bean.type == TYPE_VIDEO
        }
        return false
    }

    /**
     * Only the first result is checked. A denial opens a dialog that can send the user to this
     * app's settings page. A grant, or an empty result array, starts the download for the current
     * page.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (Build.VERSION.SDK_INT >= 23 && requestCode == IMAGEDOWNLOAD_PERMISSIONS_REQUEST) {
            if (grantResults.size > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                val permissionDialog = PermissionDialog(
                    this,
                    "为了能正常使用该功能\n"
                            + "需要打开应用存储权限",
                    "取消",
                    "去设置"
                )
                permissionDialog.show()
                permissionDialog.setListener(object :
                    BaseDialog.PermissionDialogListener {
                    override fun onConfirm() {
                        val settingsIntent = Intent()
                        settingsIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        settingsIntent.data = Uri.fromParts("package", packageName, null)
                        startActivity(settingsIntent)
                    }

                    override fun onCancel() {
                        permissionDialog.dismiss()
                    }
                })
            } else {
                val loadingprogressbar =
                    pageViews[currentPosition].findViewById<View>(R.id.loadingView1) as ProgressBar
                if (null != mediaList && null != mediaList!![currentPosition]
                    && null != mediaList!![currentPosition].objectUrl
                ) {
                    downloadImage(mediaList!![currentPosition].objectUrl, loadingprogressbar)
                }
            }
        }
    }

    /**
     * Switches the bars between video mode (operate bar and content text for page type 0, no save
     * button) and picture mode (save button only). It also clears any pending fade on the counter
     * and shows it when there is more than one item.
     */
    private fun updateBottomBar(isVideo: Boolean) {
        backRl?.visibility = View.VISIBLE
        if (isVideo) {
            entryMode = TYPE_VIDEO
            saveImageView?.visibility = View.GONE
            if (pageType == 0) {
                operateLayout?.visibility = View.VISIBLE
                themeContentTv?.visibility = View.VISIBLE
                updateContentText()
            } else {
                operateLayout?.visibility = View.GONE
                themeContentTv?.visibility = View.GONE
            }
        } else {
            entryMode = TYPE_PICTURE
            saveImageView?.visibility = View.VISIBLE
            operateLayout?.visibility = View.GONE
            themeContentTv?.visibility = View.GONE
        }
        if ((mediaList?.size ?: 0) > 1) {
            countTextView?.clearAnimation()
            countTextView?.visibility = View.VISIBLE
        }
    }

    //负责调整上下栏显隐
    private fun toggleBars(showControls: Boolean) {
        // A fade started by `fadeOut` hides its view when it ends, so it is cancelled first to
        // keep it from undoing the visibility set below.
        operateLayout?.clearAnimation()
        backRl?.clearAnimation()
        themeContentTv?.clearAnimation()
        countTextView?.clearAnimation()
        if (showControls) {
            //这里展示內容和视频形式
            if (pageType == 0) {
                operateLayout?.visibility = View.VISIBLE
                themeContentTv?.visibility = View.VISIBLE
            } else {
                operateLayout?.visibility = View.GONE
                themeContentTv?.visibility = View.GONE
            }
            backRl?.visibility = View.VISIBLE
            if ((mediaList?.size ?: 0) > 1) {
                countTextView?.visibility = View.VISIBLE
            } else {
                countTextView?.visibility = View.GONE
            }
        } else {
            operateLayout?.visibility = View.GONE
            backRl?.visibility = View.GONE
            themeContentTv?.visibility = View.GONE
            countTextView?.visibility = View.GONE
        }
    }

    /**
     * Removes the "{全文}" marker when present before link rewriting. Otherwise, the rewritten text
     * is also written back into `contentTxt`.
     */
    private fun updateContentText() {
        if (contentTxt != null && contentTxt!!.contains("{全文}")) {
            val replacedText = contentTxt?.replace("{全文}", "")
            val inputText =
                articleContentTextView?.rewriteLinks(replacedText)
            articleContentTextView?.setText(inputText)
        } else {
            contentTxt = articleContentTextView?.rewriteLinks(contentTxt)
            articleContentTextView?.setText(contentTxt)
        }
    }
    fun getEntryModeValue(): Int? {
        return entryMode
    }

    fun getCurrentPosition(): Int {
        return currentPosition
    }

    fun getFromPageType(): Int? {
        return fromPageType
    }

    fun getTransitionDescs(): ArrayList<ImageTransitionDesc>? {
        return transitionDescs
    }

    fun getImageTransitionHelper(): ImageTransitionHelper? {
        return imageTransitionHelper
    }

    fun getVideoViews(): HashMap<Int, AutoPlayShortVideo?> {
        return videoViews
    }

    /**
     * Read and cleared only by code outside this class. This class itself only sets it to true
     * when an exit animation starts.
     */
    fun getPendingFlag(): Boolean {
        return pendingFlag
    }

    fun setPendingFlag(b: Boolean) {
        pendingFlag = b
    }

    fun getCachedResources(): WeakHashMap<Int?, Any?> {
        return cachedResources
    }
    fun setAutoPlayReady(boo: Boolean) {
        autoPlayReady = boo
    }


    /**
     * Hides the player and the bars, then animates the current image back to its thumbnail. A
     * position without its own description uses the last one, and when there are no descriptions
     * nothing animates.
     */
    private fun exitPage() { // 退出界面时
        if (isCurrentVideoOrInvalid()) {
            videoViews[currentPosition]?.visibility = View.INVISIBLE
        }
        operateLayout?.visibility = View.INVISIBLE
        saveImageView?.visibility = View.INVISIBLE
        if (transitionDescs != null && transitionDescs!!.size > currentPosition) {
            imageTransitionHelper?.animateTransition(
                transitionDescs!![currentPosition],
                0f,
                zoomScale,
                cachedResources,
                currentPosition
            )
        } else if (transitionDescs != null && transitionDescs!!.size > 0) {
            imageTransitionHelper?.animateTransition(
                transitionDescs!![transitionDescs!!.size - 1],
                0f,
                zoomScale,
                cachedResources,
                currentPosition
            )
        }
    }

    /**
     * Every player is released whenever the activity leaves the foreground. `onResume` and page
     * changes restore progress from preferences.
     */
    override fun onPause() {
        super.onPause()
        GSYVideoManager.releaseAllVideos()
    }

    /**
     * A new intent with a different, non-empty "articleId" switches the activity to that article
     * and loads it. The same id, or no id, is ignored.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        var paths: String? = null
        if (intent != null && intent.hasExtra("articleId")) {
            paths = intent.getStringExtra("articleId")
        }
        if (!TextUtils.isEmpty(paths) && !paths.equals(articleId)) {
            articleId = paths!!
            articleDetailPresenter?.loadArticle(articleId.toLong())
        }
    }


    /**
     * Receives the still first frame of a GIF page. On the current page it shows the frame and
     * starts the enter transition, then loads the animated GIF once the layout is ready. Other
     * pages load the GIF straight away, with the frame as placeholder.
     */
    inner class ImageTarget(
        private val view: PhotoView?,
        private val position: Int,
        private val progressBar: ProgressBar?,
        private val layout: RelativeLayout?,
        private val media: MediaBaseBean
    ) : SimpleTarget<Bitmap>() {

        override fun onLoadFailed(drawable: Drawable?) {
            super.onLoadFailed(drawable)
            progressBar?.visibility = View.GONE
            layout?.visibility = View.VISIBLE
        }
        override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
            view?.setImageBitmap(resource)
            // Caching the first frame means an exit can animate even before the animated GIF
            // arrives.
            cachedResources.put(position, resource)
            progressBar?.visibility = View.GONE
            layout?.visibility = View.GONE

            if (currentPosition == position) {
                view?.visibility = View.INVISIBLE
                imageTransitionHelper?.let { helper ->
                    helper.startTransition(view)
                }
                view?.viewTreeObserver?.let { observer ->
                    observer.addOnGlobalLayoutListener(LayoutReadyListener(resource))
                }
            } else {
                loadGif(media.objectUrl, view, progressBar, resource.width, resource.height, position, resource)
            }
        }
        /**
         * Waits for the first layout pass with nonzero width, then removes itself so that the GIF
         * load is scheduled only once, after the helper reports the layout ready.
         */
        inner class LayoutReadyListener(private val bitmap: Bitmap) : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (view!!.width > 0) {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    imageTransitionHelper?.let { helper ->
                        helper.whenReady(LayoutReadyLoader())
                    }
                }
            }

            private inner class LayoutReadyLoader : ImageTransitionHelper.ViewReadyCallback {
                override fun onLayoutReady() {
                    loadGif(media.objectUrl, view, progressBar, bitmap.width, bitmap.height, position, bitmap)
                }
            }
        }
    }
    /**
     * Receives the full-size bitmap for a picture page. It applies the fit-to-width scale and
     * caches the bitmap. On the current page it starts the enter transition, then reloads the
     * medium image after layout. Other pages reload it after a 1 s delay.
     */
    inner class PhotoTarget(
        private val position: Int?,
        private val view: PhotoView?,
        private val progressBar: ProgressBar?,
        private val layout: RelativeLayout?,
        private val url: String
    ) : SimpleTarget<Bitmap>() {

        /**
         * Skipped when the activity is destroyed or another `loadPhoto` is still in flight.
         */
        private inner class ReloadRunnable : Runnable {
            override fun run() {
                if (!destroyed && !isLoadingPhoto) {
                    loadPhoto(url, view, layout, progressBar, false, position!!)
                }
            }
        }

        /**
         * Once laid out, compares the image ratio with the screen's. On a 1080x1920 screen the
         * limit is 0.5625, so a 540x2160 image (0.25) waits 100 ms before asking the helper. Wider
         * images ask at once. Either way, the medium image loads 100 ms after the helper is ready.
         */
        inner class RatioLayoutListener(private val ratio: Float) : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (view!!.width > 0) {
                    view!!.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                    if (ratio < DisplayUtil.getScreenWidth().toFloat() / DisplayUtil.getScreenHeight()) {
                        if (!destroyed)
                            Handler().postDelayed(LayoutWaitRunnable(), 100)
                    } else {
                        imageTransitionHelper?.let { helper ->
                            helper.whenReady(RetryLoadCallback())
                        }
                    }
                }
            }

            private inner class LayoutWaitRunnable : Runnable {
                override fun run() {
                    imageTransitionHelper?.let { helper ->
                        helper.whenReady(DelayedLoadCallback())
                    }
                }

                 private inner class DelayedLoadCallback : ImageTransitionHelper.ViewReadyCallback {
                    override fun onLayoutReady() {
                        Handler().postDelayed(DelayedLoadRunnable(), 100)
                    }

                     private inner class DelayedLoadRunnable : Runnable {
                        override fun run() {
                            if (!destroyed) {
                                loadPhoto(url, view, layout, progressBar, true, position!!)
                            }
                        }
                    }
                }
            }

            private inner class RetryLoadCallback : ImageTransitionHelper.ViewReadyCallback {
                override fun onLayoutReady() {
                    Handler().postDelayed(RetryLoadRunnable(), 100)
                }

                private inner class RetryLoadRunnable : Runnable {
                    override fun run() {
                        if (!destroyed) {
                            loadPhoto(url, view, layout, progressBar, true, position!!)
                        }
                    }
                }
            }
        }

        override fun onLoadFailed(drawable: Drawable?) {
            super.onLoadFailed(drawable)
            progressBar?.visibility = View.GONE
            layout?.visibility = View.VISIBLE
        }

        override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
            // Hiding the current page's view before the bitmap is set keeps the static image from
            // showing under the transition overlay.
            if (currentPosition == position) {
                view?.visibility = View.INVISIBLE
            }
            val width = resource.width
            val height = resource.height
            val ratio = width.toFloat() / height
            // Tall images start zoomed so that they fill the screen width; others start unscaled
            var scale = DisplayUtil.getScreenWidth() / width.toFloat() * (height.toFloat() / DisplayUtil.getScreenHeight())
            if (scale < 1 || width >= height) {
                scale = 1.0f
            }
            progressBar?.visibility = View.GONE
            layout?.visibility = View.GONE
            view?.setImageBitmap(resource)
            view?.run {
                setScaleLevels(scale, 4 * scale, 4 * scale)
                setScale(scale, 0.0f, 0.0f, false)
            }
            // Cached under the page position so that the exit animation can use this bitmap.
            cachedResources.put(position, resource)
            if (currentPosition != position) {
                Handler().postDelayed(ReloadRunnable(), 1000)
            } else {
                view?.visibility = View.INVISIBLE
                imageTransitionHelper?.startTransition(view)
                view?.viewTreeObserver?.run {
                    addOnGlobalLayoutListener(RatioLayoutListener(ratio))
                }
            }

        }
    }

    /**
     * Hides the faded view for good once the alpha animation ends, so it stops taking touches and
     * drawing.
     */
    class HideOnAnimationEnd(private val view: View?) : Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation) {
            if (view != null) {
                view.visibility = View.GONE
            }
        }

        override fun onAnimationRepeat(animation: Animation) {}

        override fun onAnimationStart(animation: Animation) {}
    }

    /**
     * Logs download progress as a whole percentage, for example 512 of 2048 bytes logs 25.
     */
    private class DownloadProgressLogger(private val downloaded: Long, private val total: Long) : Runnable {
        override fun run() {
            Logger.log("rom--download---", (downloaded.toFloat() / total * 100).toInt())
        }
    }

    /**
     * A shared click listener that only reports the click to `UEMAgent`.
     */
    private object UemClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            UEMAgent.onClick(v)
        }
    }
}
