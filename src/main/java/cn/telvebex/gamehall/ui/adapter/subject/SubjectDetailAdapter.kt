/*
 * Binds the rows of a subject detail list: a header image, subtitles, description text, inline
 * videos, pictures and game entries, each with its own layout. The init block pairs each view type
 * with a layout, and convert sends every row through bindItem, which picks the binder for that
 * type. All binders share the constructor values: textColor tints the text views, and title and id
 * go into every analytics event. Picture and video taps build screen geometry with
 * buildTransitionDescs and open MediaLauncher. The last row of any body type shows an extra spacer
 * view.
 */
package cn.telvebex.gamehall.ui.adapter.subject

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.telvebex.gamehall.R
import cn.telvebex.gamehall.config.AppState
import cn.telvebex.gamehall.bi.SimpleBIInfo
import cn.telvebex.gamehall.model.bean.PictureAndVideoBean
import cn.telvebex.gamehall.model.bean.media.MediaBaseBean
import cn.telvebex.gamehall.model.bean.subject.SubjectDetailFloor
import cn.telvebex.gamehall.model.listener.NoDoubleNetClickListener
import cn.telvebex.gamehall.ui.activity.game_detail.GameDetailActivity
import cn.telvebex.gamehall.ui.activity.subject.SubjectDetailActivity
import cn.telvebex.gamehall.util.game.GameActionHelper
import cn.telvebex.gamehall.util.DisplayUtil
import cn.telvebex.gamehall.util.GameNameHelper
import cn.telvebex.gamehall.util.GameTypeUtil
import cn.telvebex.gamehall.util.MediaLauncher
import cn.telvebex.gamehall.util.imageutil.ImageTransitionDesc
import cn.telvebex.gamehall.util.imageutil.ImageUrlUtil
import cn.telvebex.gamehall.widget.image.RoundGameImageView
import cn.telvebex.gamehall.widget.image.RoundImageView
import cn.telvebex.gamehall.widget.video.SimpleVideo

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zendarel.uem.amberio.UEMAgent
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack

/**
 * activity opens media and game screens, and the header binder casts it to SubjectDetailActivity;
 * textColor is parsed on every bind, not once.
 */
class SubjectDetailAdapter(data: List<SubjectDetailItem>,
                           val activity: Activity,
                           val title: String,
                           private val textColor: String,
                           val id: String)
    : BaseMultiItemQuickAdapter<SubjectDetailItem, BaseViewHolder>(data) {
    /**
     * Layout position whose next bind is skipped once; -1 means no skip, and bindItem puts it back
     * to -1 after using it.
     */
    private var skipPosition = -1
    
    /**
     * Each view type here needs a matching branch in bindItem's when; a type registered without
     * one still inflates its layout but gets no data.
     */
    init {
        addItemType(16715792, R.layout.migu_item_subject_detail_head)
        addItemType(16715794, R.layout.migu_item_subject_detail_desc)
        addItemType(16715799, R.layout.migu_item_subject_detail_video)
        addItemType(16715797, R.layout.migu_item_subject_detail_play)
        addItemType(16715798, R.layout.migu_item_subject_detail_pic)
        addItemType(16715800, R.layout.migu_item_subject_detail_sub_title)
    }
    
    /**
     * Records where the view sits on screen, for MediaLauncher's transition: its visible global
     * rect and scale type, plus a Bundle with screen left/top and pixel width/height. The numbers
     * only mean something once the view is laid out, so it is called from click handlers rather
     * than during binding.
     */
    private fun buildTransitionDescs(view: ImageView): ArrayList<ImageTransitionDesc> {
        val transitionDescs = java.util.ArrayList<ImageTransitionDesc>()
        val r = Rect()
        view.getGlobalVisibleRect(r)
        val transitionDesc = ImageTransitionDesc()
        transitionDesc.bounds = r
        transitionDesc.scaleType = view.scaleType
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val bundle = Bundle()
        bundle.putInt("left", location[0])
        bundle.putInt("top", location[1])
        bundle.putInt("width", view.width)
        bundle.putInt("height", view.height)
        transitionDesc.extras = bundle
        transitionDescs.add(transitionDesc)
        return transitionDescs
    }
    
    /**
     * Sends the inline video to MediaLauncher as a one-entry list. It passes the player's current
     * playback position and whether getCurrentState() equals 2. The network check on the player
     * runs before anything is read.
     */
    private fun playVideoFullscreen(view: ImageView, coverUrl: String?, fileSize: String?, objectUrl: String?, portrait: Int, player: SimpleVideo) {
        player.checkNetworkAndHide()
        val transitionDescs = buildTransitionDescs(view)
        
        val entity = MediaBaseBean()
        entity.coverUrl = coverUrl
        entity.fileSize = fileSize
        entity.objectUrl = objectUrl
        entity.portrait = portrait
        // Video entries use type 2 here, while bindPic builds picture entries with type 1.
        entity.type = 2
        
        val entities = ArrayList<MediaBaseBean>()
        entities.add(entity)
        
        val currentPosition = player.getCurrentPositionWhenPlaying()
        
        val p = PictureAndVideoBean()
        p.mediaBaseBeans = entities
        // The image view passed in is the thumbnail made in bindVideo, so the transition starts
        // from the thumbnail's bounds.
        MediaLauncher.start(activity, p, currentPosition, 0, 2, player.getCurrentState() == 2, 5, 1, transitionDescs)
    }
    
    /**
     * Color.parseColor throws IllegalArgumentException on a malformed string, so textColor must be
     * a valid color such as "#333333"; a null view is skipped.
     */
    private fun applyTitleColor(view: TextView?) {
        view?.setTextColor(Color.parseColor(textColor))
    }
    
    /**
     * Sets up the SimpleVideo for one floor: a 16:9 size, a cover thumbnail, playback flags,
     * analytics callbacks and a fullscreen tap handler. An empty videoUrl returns at once and
     * leaves the player as it was.
     */
    private fun bindVideo(player: SimpleVideo, floor: SubjectDetailFloor, position: Int) {
        val videoUrl = floor.videoUrl
        val imageUrl = floor.coverUrl
        val size = floor.fileSizeValue//需要展示的视频大小
        val portrait = floor.portrait
        if (TextUtils.isEmpty(videoUrl)) return
        
        // The cast requires the player's parent to be a RelativeLayout. Example: on a 1080 px
        // screen where 40dp is 120 px, width = 960 and height = 960 * 9 / 16 = 540.
        val params = player.layoutParams as RelativeLayout.LayoutParams
        params.width = DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(40f)
        params.height = params.width * 9 / 16
        player.layoutParams = params
        
        // A new thumbnail view is made on each bind and filled later by Glide; the same view is
        // passed to playVideoFullscreen, which measures it for the transition.
        val imageView = ImageView(mContext)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        // override makes Glide decode the cover at the player's size, 960×540 in the example
        // above; placeholder and error both show the loading color.
        Glide.with(mContext).asBitmap().load(ImageUrlUtil.formatUrl(imageUrl)).apply(RequestOptions().placeholder(R.color.default_pic_loading_color).error(R.color.default_pic_loading_color).override(params.width, params.height)).transition(BitmapTransitionOptions().crossFade(300)).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                imageView.setImageBitmap(resource)
            }
        })
        
        player.setRemainTime(floor.videoDuration)
        player.initStartClick(mContext)
        
        player.setThumbImageView(imageView)
        player.setShrinkImageRes(R.mipmap.quit_full_screen)
        player.setUp(videoUrl, true, "")
        player.setIsTouchWiget(false)
        player.setIsTouchWigetFull(false)
        player.setNeedShowWifiTip(false)
        player.setShowFullAnimation(false)
        player.setRotateViewAuto(true)
        player.setRotateWithSystem(false)
        player.setIsTouchWiget(false)
        player.setIsTouchWigetFull(false)
        // 循环
        player.setLooping(false)
        //保存播放位置
        player.setPlayTag(videoUrl + position)
        player.setPlayPosition(position)
        player.setPosition(position)
        player.setLockLand(true)
        player.adLayout?.visibility = View.GONE
        // Only portrait == 1 lifts the landscape lock; any other value, including 0, keeps
        // setLockLand(true).
        if (1 == portrait) {
            player.setShowFullAnimation(false)
            player.setLockLand(false)
        } else {
            player.setShowFullAnimation(false)
            player.setLockLand(true)
        }
        // A non-empty file size calls initStartClick a second time.
        if (!TextUtils.isEmpty(size)) {
            player.initStartClick(mContext)
        }
        player.setVideoAllCallBack(object : GSYSampleCallBack() {
            // onPrepared and onClickStartIcon clear AppState.isVideoPlaying and onClickStop sets
            // it. onClickStartIcon also submits the video-play BI event.
            override fun onPrepared(url: String, vararg objects: Any?) {
                AppState.getInstance().isVideoPlaying = false
            }
            
            override fun onClickStop(url: String, vararg objects: Any?) {
                AppState.getInstance().isVideoPlaying = true
            }
            
            override fun onClickStartIcon(url: String, vararg objects: Any?) {
                AppState.getInstance().isVideoPlaying = false
                SimpleBIInfo.Creator("wodercollect_2", "精彩专题详情页")
                        .rese8("点击 精彩专题详情页-视频播放")
                        .rese3(title)
                        .rese1(id)
                        .submit()
            }
        })
        // A tap on click_view is reported to UEMAgent and then opens MediaLauncher through
        // playVideoFullscreen, not the player's own fullscreen mode.
        player.click_view.setOnClickListener {
            UEMAgent.onClick(it)
            playVideoFullscreen(imageView, imageUrl, size, videoUrl, portrait, player)
        }
    }
    
    /**
     * The header fills the screen width, and its height defaults to 16:9 unless resolution holds
     * "W*H". Example: width 1080 and "750*300" give 1080 * 300 / 750 = 432. That height sizes the
     * header layout and becomes the activity's top threshold before the background image loads.
     */
    private fun bindHead(helper: BaseViewHolder, item: SubjectDetailItem) {
        val titleBean = item.subjectDetail
        titleBean?.apply {
            val width = DisplayUtil.getScreenWidth()
            var height = width * 9 / 16
            val image = helper.getView<ImageView>(R.id.subject_detail_head)
            val topLayout = helper.getView<RelativeLayout>(R.id.subject_detail_head_layout)
            // resolution must be non-null, and both parts must parse as integers, or binding
            // throws.
            val resolution = resolution!!
            val whs = resolution.split("*")
            if (whs.size >= 2) {
                val pictureWidth = Integer.valueOf(whs[0])
                val pictureHeight = Integer.valueOf(whs[1])
                // Integer division rounds down, so a result such as 432.8 becomes 432.
                height = width * pictureHeight / pictureWidth
            }
            val param = topLayout.layoutParams
            param.width = width
            param.height = height
            (activity as SubjectDetailActivity).setTopThreshold(height)
            Glide.with(mContext).load(ImageUrlUtil.formatUrl(backgroundPic)).into(helper.getView<ImageView>(R.id.subject_detail_head))
            // The qualified this takes the adapter's title, not a same-named member of the subject
            // detail bean.
            helper.getView<TextView>(R.id.subject_detail_title).text = this@SubjectDetailAdapter.title
            applyTitleColor(helper.getView(R.id.subject_detail_title))
        }
    }
    
    private fun bindSubTitle(helper: BaseViewHolder, item: SubjectDetailItem) {
        item.floor?.apply {
            helper.getView<TextView>(R.id.subject_detail_sub_title).text = title
            applyTitleColor(helper.getView(R.id.subject_detail_sub_title))
        }
    }
    
    private fun bindDesc(helper: BaseViewHolder, item: SubjectDetailItem) {
        item.floor?.apply {
            helper.getView<TextView>(R.id.subject_detail_desc).text = content
            applyTitleColor(helper.getView(R.id.subject_detail_desc))
            // The spacer shows only when this row is the last item in mData; any other row hides
            // it, so a recycled view does not keep it.
            helper.getView<View>(R.id.subject_detail_empty).visibility = if (helper.layoutPosition == mData.size - 1) View.VISIBLE else View.GONE
        }
    }
    
    private fun bindVideoItem(helper: BaseViewHolder, item: SubjectDetailItem) {
        item.floor?.apply {
            val player = helper.getView<SimpleVideo>(R.id.subject_detail_video)
            helper.getView<View>(R.id.subject_detail_empty).visibility = if (helper.layoutPosition == mData.size - 1) View.VISIBLE else View.GONE
            // layoutPosition becomes the player's play position and part of its play tag.
            bindVideo(player, this, helper.layoutPosition)
        }
    }
    
    private fun bindPic(helper: BaseViewHolder, item: SubjectDetailItem) {
        item.floor?.apply {
            // Same margin-adjusted width as the video. Example: with width 960 and "690*40",
            // height 40 is under 50, so FIT_XY is used and height = 960 * 40 / 690 = 55. With
            // "690*388" it is CENTER_CROP and 539.
            val width = DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(40f)
            var height = width * 9 / 16
            val picture = helper.getView<RoundImageView>(R.id.subject_detail_pic)
            // As in the header, resolution must be non-null and both parts numeric.
            val resolution = resolution!!
            val whs = resolution.split("*")
            if (whs.size >= 2) {
                picture.scaleType = if (Integer.valueOf(whs[1]) < 50) ImageView.ScaleType.FIT_XY else ImageView.ScaleType.CENTER_CROP
                height = width * Integer.valueOf(whs[1]) / Integer.valueOf(whs[0])
            }
            val params = picture.layoutParams as RelativeLayout.LayoutParams
            params.width = width
            params.height = height
            // On failure the default rounded drawable is set directly on the picture.
            Glide.with(mContext).asBitmap().load(ImageUrlUtil.formatUrl(pictureUrl)).apply(RequestOptions().placeholder(R.drawable.round_stroke_4_default).error(R.drawable.round_stroke_4_default).override(width, height)).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    picture.setImageBitmap(resource)
                }
                
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    picture.setImageResource(R.drawable.round_stroke_4_default)
                }
            })
            
            helper.getView<View>(R.id.subject_detail_empty).visibility = if (helper.layoutPosition == mData.size - 1) View.VISIBLE else View.GONE
            
            // NoDoubleNetClickListener wraps the tap. The picture event is logged first, then
            // MediaLauncher opens with a single type 1 entry that carries pictureUrl and
            // picPortrait.
            picture.setOnClickListener(object : NoDoubleNetClickListener(mContext) {
                override fun onNoDoubleClick(v: View?) {
                    SimpleBIInfo.Creator("wodercollect_3", "精彩专题详情页")
                            .rese8("点击 精彩专题详情页-图片")
                            .rese3(this@SubjectDetailAdapter.title)
                            .rese1(this@SubjectDetailAdapter.id)
                            .submit()
                    val entities = ArrayList<MediaBaseBean>()
                    val entity = MediaBaseBean()
                    entity.objectUrl = pictureUrl
                    entity.portrait = picPortrait
                    entity.type = 1
                    entities.add(entity)
                    val transitionDescs = buildTransitionDescs(picture)
                    val p = PictureAndVideoBean()
                    p.mediaBaseBeans = entities
                    // Start position 0 and false, because a still picture has no playback state.
                    MediaLauncher.start(activity, p, 0, 0, 2, false, 0, 1, transitionDescs)
                }
            })
        }
    }
    
    /**
     * Binds a game row from gameInfoResp and does nothing when it is null. The description uses
     * shortGameDesc, then tags, then an empty string, so a recycled row never shows an earlier
     * game's text.
     */
    private fun bindGame(helper: BaseViewHolder, item: SubjectDetailItem) {
        item.floor?.apply {
            if (this.gameInfoResp == null) return
            val gameInfo = this.gameInfoResp!!
            val gameIconView = helper.getView<RoundGameImageView>(R.id.subject_detail_game_icon)
            gameIconView.setHostGame(gameInfo)
            val options = RequestOptions().placeholder(R.color.default_pic_loading_color).error(R.color.default_pic_loading_color)
            Glide.with(mContext).load(gameInfo.gameIcon).apply(options).into(gameIconView.getImageView())
            GameNameHelper(mContext).setGameName(helper.getView<TextView>(R.id.subject_detail_game_name), gameInfo)
            applyTitleColor(helper.getView(R.id.subject_detail_game_name))
            val gameDesc = helper.getView<TextView>(R.id.subject_detail_game_desc)
            if (!TextUtils.isEmpty(gameInfo.shortGameDesc)) {
                gameDesc.text = gameInfo.shortGameDesc
            } else {
                gameDesc.text = if (!TextUtils.isEmpty(gameInfo.tags)) gameInfo.tags else ""
            }
            applyTitleColor(helper.getView(R.id.subject_detail_game_desc))
            val gameType = GameTypeUtil.getGameType(gameInfo)
            // Only game type "4" gets the list_play icon; every other type gets playicon_nobody.
            val click = when (gameType) {
                "4" -> R.mipmap.list_play
                else -> R.mipmap.playicon_nobody
            }
            helper.getView<View>(R.id.subject_detail_empty).visibility = if (helper.layoutPosition == mData.size - 1) View.VISIBLE else View.GONE
            helper.getView<ImageView>(R.id.subject_detail_game_play).setImageResource(click)
            helper.getView<ImageView>(R.id.subject_detail_game_play).setOnClickListener(object : NoDoubleNetClickListener(mContext) {
                override fun onNoDoubleClick(v: View?) {
                    // The type is read again at tap time. Only "4" starts the game and logs
                    // wodercollect_5; for other types the play button does nothing, while a tap on
                    // the row still opens the detail page.
                    when (GameTypeUtil.getGameType(gameInfo)) {
                        "4" -> {
                            GameActionHelper(this@SubjectDetailAdapter.mContext).startGame(gameInfo)
                            
                            SimpleBIInfo.Creator("wodercollect_5", "精彩专题详情页")
                                    .rese8("点击 精彩专题详情页-play-xxx游戏")
                                    .replaceXXX(gameInfo.gameName)
                                    .rese3(this@SubjectDetailAdapter.title)
                                    .rese1(this@SubjectDetailAdapter.id)
                                    .gameId(gameInfo.gameId)
                                    .submit()
                        }
                    }
                    
                }
            })
            // A tap on the row opens the game detail page through a new GameDetailActivity
            // instance, then logs wodercollect_4 with the game name in place of the placeholder
            // text.
            helper.getView<RelativeLayout>(R.id.subject_detail_game_layout).setOnClickListener(object : NoDoubleNetClickListener(mContext) {
                override fun onNoDoubleClick(v: View?) {
                    GameDetailActivity().startGameDetail(this@SubjectDetailAdapter.mContext, gameInfo)
                    
                    SimpleBIInfo.Creator("wodercollect_4", "精彩专题详情页")
                            .rese8("点击 精彩专题详情页-xxx游戏")
                            .replaceXXX(gameInfo.gameName)
                            .rese3(this@SubjectDetailAdapter.title)
                            .rese1(this@SubjectDetailAdapter.id)
                            .gameId(gameInfo.gameId)
                            .submit()
                }
            })
        }
    }
    
    /**
     * All binding goes through bindItem, so the skip check runs before any per-type binder.
     */
    override fun convert(helper: BaseViewHolder, item: SubjectDetailItem) {
        bindItem(helper, item)
    }
    
    /**
     * Checks the one-time skip, then sends the row to its binder by itemViewType. A view type
     * without a branch leaves the row unbound.
     */
    protected fun bindItem(helper: BaseViewHolder, item: SubjectDetailItem) {
        if (skipPosition != -1 && helper.layoutPosition == skipPosition) {
            skipPosition = -1
            return
        }
        when (helper.itemViewType) {
            16715792 -> bindHead(helper, item)
            16715800 -> bindSubTitle(helper, item)
            16715794 -> bindDesc(helper, item)
            16715799 -> bindVideoItem(helper, item)
            16715798 -> bindPic(helper, item)
            16715797 -> bindGame(helper, item)
        }
        helper.adapterPosition
        mData?.size!!
    }
}
