/*
 * Adapts StandardGSYVideoPlayer so that touches, tap-to-play and the thumbnail follow this app's
 * shared state. A touch that ends within 5 pixels of where it began counts as a tap and goes
 * through clickStartIcon, which also sets the AlarmConfig flags. A longer move goes to the
 * callback's E_ instead. Each changeUiTo method sets the thumbnail and start-button visibility,
 * then calls updateStartImage to match the icon to mCurrentState. The mute flag lives in AppState
 * and is applied again on every prepareVideo.
 */
package cn.telvebex.gamehall.widget.video

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import cn.telvebex.gamehall.R
import cn.telvebex.gamehall.config.AlarmConfig
import cn.telvebex.gamehall.config.AppState
import cn.telvebex.gamehall.util.Logger
import cn.telvebex.gamehall.util.NetworkUtil

import com.zendarel.uem.amberio.UEMAgent
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class FullVideo : StandardGSYVideoPlayer {
    private var downX = 0.0
    private var downY = 0.0
    private var upX = 0.0
    private var upY = 0.0

    private var startImage: ImageView? = null
    /**
     * A value of 1 makes resolveThumbImage stretch the thumbnail to MATCH_PARENT; any other value
     * keeps the thumbnail's own size.
     */
    private var portrait = 0

    override fun getLayoutId(): Int {
        return R.layout.migu_full_video
    }

    constructor(context: Context) : super(context) {
        initVideoType(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initVideoType(context, attrs)
    }

    override fun init(context: Context) {
        super.init(context)
        startImage = findViewById(R.id.start)
        val loadingView = findViewById<ProgressBar>(R.id.loadingView)
    }

    /**
     * 初始化绘制方式
     */
    private fun initVideoType(context: Context, attrs: AttributeSet?) {
        // This is a static GSYVideoType setting, so it is not limited to this instance.
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT)
    }

    override fun prepareVideo() {
        super.prepareVideo()
        // Applies the stored mute flag again so each newly prepared video keeps it; null is passed
        // because there is no icon to update here.
        setMuted(AppState.getInstance().muted, null)
        mThumbImageViewLayout.visibility = View.VISIBLE
    }

    /**
     * Writes the shared AppState flag, swaps the icon when a view is given, and tells
     * GSYVideoManager to mute or unmute.
     */
    fun setMuted(muted: Boolean, muteView: ImageView?) {
        AppState.getInstance().muted = muted
        if (muted) {
            muteView?.setImageResource(R.drawable.vocal_off)
        } else {
            muteView?.setImageResource(R.drawable.vocal_on)
        }
        GSYVideoManager.instance().setNeedMute(muted)
    }

    override fun changeUiToPlayingShow() {
        hideThumbLayoutDelayed()
        mStartButton.visibility = View.GONE
        updateStartImage()
    }

    override fun changeUiToError() {
        mThumbImageViewLayout.visibility = View.VISIBLE
        mStartButton.visibility = View.VISIBLE
        if (mVideoAllCallBack != null) {
            // Reports the error to the registered callback before the icon is refreshed.
            mVideoAllCallBack.D_()
        }
        updateStartImage()
    }

    override fun changeUiToNormal() {
        mThumbImageViewLayout.visibility = View.VISIBLE
        // Because && binds tighter than ||, autoplay hides the button only on Wi-Fi. For example,
        // autoPlay on, no Wi-Fi and both AlarmConfig flags false shows the button.
        mStartButton.visibility = if (AppState.getInstance().autoPlay && NetworkUtil.isWifi() || AlarmConfig.hasClickedStart || AlarmConfig.hasStartedPlay) View.GONE else View.VISIBLE
        updateStartImage()
    }

    override fun changeUiToPauseShow() {
        mStartButton.visibility = View.VISIBLE
        updateStartImage()
    }

    override fun onClickUiToggle() {
        Logger.d("bugs", "onClickUiToggle")
        clickStartIcon()
    }

    /**
     * Returns true for every event, so this view consumes all touches.
     */
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event!!.x.toDouble()
                downY = event.y.toDouble()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                upX = event!!.x.toDouble()
                upY = event.y.toDouble()
                // Down at (10,10) and up at (13,14) gives a distance of 5, which is not below 5,
                // so E_ is called. Up at (12,12) gives about 2.83, which counts as a tap.
                val offset = Math.hypot(upX - downX, upY - downY)
                // 移动距离很小时视为点击
                if (offset < 5) {
                    onClickUiToggle()
                } else {
                    if (mVideoAllCallBack != null) {
                        mVideoAllCallBack.E_()
                    }
                }
            }
            else -> {
            }
        }
        return true
    }

    override fun clickStartIcon() {
        super.clickStartIcon()
        // These flags stay in AlarmConfig, and from then on changeUiToNormal hides the start
        // button.
        AlarmConfig.hasClickedStart = true
        AlarmConfig.hasStartedPlay = true
    }

    private fun hideThumbLayoutDelayed() {
        val relativeLayout = mThumbImageViewLayout
        if(relativeLayout.visibility == View.GONE) return
        // The runnable reads mThumbImageViewLayout when it runs, so the layout is hidden 200 ms
        // later even if it was shown again in between.
        Handler().postDelayed(Runnable {

            mThumbImageViewLayout.visibility = View.GONE
        }, 200)
    }

    override fun resolveThumbImage(thumbImageView: View?) {
        if (mThumbImageViewLayout != null && thumbImageView != null) {
            mThumbImageViewLayout.removeAllViews()
            mThumbImageViewLayout.addView(thumbImageView)
            // A tap on the thumbnail is reported to UEMAgent and then toggles playback just like a
            // tap on the video.
            mThumbImageViewLayout.setOnClickListener(OnClickListener { v ->
                UEMAgent.onClick(v)
                onClickUiToggle()
            })

            // 固定居中
            val layoutParams = thumbImageView.getLayoutParams() as RelativeLayout.LayoutParams
            if (portrait == 1) {
                layoutParams.width = LayoutParams.MATCH_PARENT
                layoutParams.height = LayoutParams.MATCH_PARENT
            }
            // The centering rule is added in both modes. The cast above works because addView into
            // the RelativeLayout gave the thumbnail RelativeLayout params.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
            thumbImageView.setLayoutParams(layoutParams)
        }
    }

    override fun updateStartImage() {
        if (startImage != null) {
            // Only PLAYING shows the play drawable; pause, error and every other state show the
            // pause drawable.
            if (mCurrentState == CURRENT_STATE_PAUSE || mCurrentState == CURRENT_STATE_ERROR) {
                startImage!!.setImageResource(R.drawable.recommend_video_pause)
            } else if (mCurrentState == CURRENT_STATE_PLAYING) {
                startImage!!.setImageResource(R.drawable.recommend_video_play)
            } else {
                startImage!!.setImageResource(R.drawable.recommend_video_pause)
            }
        }
    }

    /**
     * Only stores the value, which takes effect the next time resolveThumbImage runs.
     */
    fun setPortrait(portrait: Int) {
        this.portrait = portrait
    }
}
