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

class ArticleMediaDetailActivity : BaseActivity() {

    inner class ImageTarget(
        private val view: PhotoView?,
        private val position: Int,
        private val progressBar: ProgressBar?,
        private val layout: RelativeLayout?,
        private val media: MediaBaseBean
    ) : SimpleTarget<Bitmap>() {

        override fun a(drawable: Drawable?) {
            super.a(drawable)
            progressBar?.visibility = View.GONE
            layout?.visibility = View.VISIBLE
        }
        override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.f.b.f_2<in Bitmap>?) {
            view?.setImageBitmap(resource)
            bitmapCache().put(position, resource)
            progressBar?.visibility = View.GONE
            layout?.visibility = View.GONE

            // Only the page on screen plays the entry transition; other pages load directly.
            if (currentPosition() == position) {
                view?.visibility = View.INVISIBLE
                transitionHelper()?.let { helper ->
                    helper.startTransition(view)
                }
                view?.viewTreeObserver?.let { observer ->
                    observer.addOnGlobalLayoutListener(LayoutReadyListener(resource))
                }
            } else {
                loadImage(media.objectUrl, view, progressBar, resource.width, resource.height, position, resource)
            }
        }
        inner class LayoutReadyListener(private val bitmap: Bitmap) : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Same rule as below: wait for a non-zero width, then run once.
                if (view!!.width > 0) {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    transitionHelper()?.let { helper ->
                        helper.whenReady(LayoutReadyLoader())
                    }
                }
            }

            private inner class LayoutReadyLoader : ImageTransitionHelper.ViewReadyCallback {
                override fun onLayoutReady() {
                    loadImage(media.objectUrl, view, progressBar, bitmap.width, bitmap.height, position, bitmap)
                }
            }
        }
    }
    inner class PhotoTarget(
        private val position: Int?,
        private val view: PhotoView?,
        private val progressBar: ProgressBar?,
        private val layout: RelativeLayout?,
        private val url: String
    ) : SimpleTarget<Bitmap>() {

        private inner class ReloadRunnable : Runnable {
            override fun run() {
                if (!destroyed && !isLoadingPhoto) {
                    // position must be non-null here, or this throws.
                    loadImage(url, view, layout, progressBar, false, position!!)
                }
            }
        }

        inner class RatioLayoutListener(private val ratio: Float) : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Layout can run before the view is measured. The listener stays until a real
                // width appears, then removes itself so it fires once. It is only registered
                // through a non-null view, so the assertion holds.
                if (view!!.width > 0) {
                    view!!.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                    // Images proportionally taller than the screen get an extra 100 ms wait first.
                    // A 1000×4000 bitmap has ratio 0.25, below 1080/1920 = 0.5625.
                    if (ratio < DisplayUtil.screenWidth().toFloat() / DisplayUtil.screenHeight()) {
                        if (!destroyed)
                            Handler().postDelayed(LayoutWaitRunnable(), 100)
                    } else {
                        transitionHelper()?.let { helper ->
                            helper.whenReady(RetryLoadCallback())
                        }
                    }
                }
            }

            private inner class LayoutWaitRunnable : Runnable {
                override fun run() {
                    transitionHelper()?.let { helper ->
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
                                loadImage(url, view, layout, progressBar, true, position!!)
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
                            loadImage(url, view, layout, progressBar, true, position!!)
                        }
                    }
                }
            }
        }

        override fun a(drawable: Drawable?) {
            super.a(drawable)
            progressBar?.visibility = View.GONE
            layout?.visibility = View.VISIBLE
        }

        override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.f.b.f_2<in Bitmap>?) {
            if (currentPosition() == position) {
                view?.visibility = View.INVISIBLE
            }
            val width = resource.width
            val height = resource.height
            val ratio = width.toFloat() / height
            // Tall images start zoomed so that they fill the screen width; others start unscaled
            var scale = DisplayUtil.screenWidth() / width.toFloat() * (height.toFloat() / DisplayUtil.screenHeight())
            // Wide images and those whose fill-width scale is below 1 start unscaled. On a
            // 1080×1920 screen, a 1000×4000 bitmap gives 1080/1000 × 4000/1920 ≈ 2.25, while a
            // 1080×1200 bitmap gives 0.625 and is reset to 1.
            if (scale < 1 || width >= height) {
                scale = 1.0f
            }
            progressBar?.visibility = View.GONE
            layout?.visibility = View.GONE
            view?.setImageBitmap(resource)
            view?.run {
                // Minimum zoom is the starting scale; medium and maximum are both four times it,
                // so a 2.25 start allows zoom up to 9.
                setScaleLevels(scale, 4 * scale, 4 * scale)
                // Anchored at the top-left without animation, so a zoomed tall image opens at its
                // top.
                setScale(scale, 0.0f, 0.0f, false)
            }
            // Cached before the position check, so off-screen pages are cached too.
            bitmapCache().put(position, resource)
            if (currentPosition() != position) {
                // Off-screen pages reload after one second, unless the activity is destroyed or a
                // photo is already loading by then.
                Handler().postDelayed(ReloadRunnable(), 1000)
            } else {
                view?.visibility = View.INVISIBLE
                transitionHelper()?.startTransition(view)
                view?.viewTreeObserver?.run {
                    addOnGlobalLayoutListener(RatioLayoutListener(ratio))
                }
            }

        }
    }

    class HideOnAnimationEnd(private val view: View?) : Animation.AnimationListener {
        override fun onAnimationEnd(animation: Animation) {
            // A null view makes the end callback a no-op.
            if (view != null) {
                view.visibility = View.GONE
            }
        }

        override fun onAnimationRepeat(animation: Animation) {}

        override fun onAnimationStart(animation: Animation) {}
    }

    private class DownloadProgressLogger(private val downloaded: Long, private val total: Long) : Runnable {
        override fun run() {
            // 512 of 2048 logs 25. A total of 0 gives NaN (logged as 0) or Infinity (logged as
            // Int.MAX_VALUE).
            Logger.log("rom--download---", (downloaded.toFloat() / total * 100).toInt())
        }
    }

    private object UemClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            UEMAgent.onClick(v)
        }
    }
}
