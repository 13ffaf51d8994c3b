/*
 * Renders video into an internal Surface whose SurfaceControl is built off-screen on Android Q and
 * later, then reparented under this view's own SurfaceControl and resized to the holder size on
 * every surfaceChanged so it becomes visible. SurfaceCallback follows the holder lifecycle, keeps
 * its latest state and forwards it to registered RenderCallbacks, replaying created/changed to
 * listeners added late. SurfaceHolderImpl, handed to those listeners, points a player at the
 * internal Surface. Size, aspect and rotation go to sizer, whose result onMeasure uses. The
 * internal layer is built at construction or attach, reparented only after the view surface
 * exists, and released on detach.
 */
package com.ixvevik.player.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceControl;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;

import com.ixvevik.player.IMGPlayer;
import com.ixvevik.player.ISurfaceTextureHolder;
import com.ixvevik.player.MediaPlayerAdapter;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 基于 SurfaceControl 的 RenderView 实现
 */
public class NewSurfaceRenderView extends SurfaceView implements RenderView {
    /**
     * Created in every constructor path; all measuring is delegated to it.
     */
    private MeasureHelper sizer;
    private final String tag = "mgNewSurfaceRenderView";

    public NewSurfaceRenderView(Context context) {
        super(context);
        initView(context);
    }

    public NewSurfaceRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewSurfaceRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public NewSurfaceRenderView(Context context, MGBaseVideoView view) {
        super(context);
        initWithVideoView(context, view);
    }

    /**
     * Off-screen layer the player draws into; stays null below Q and becomes null after detach
     * until re-attach rebuilds it.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    private SurfaceControl mInternalSurfaceControl = null;
    @TargetApi(Build.VERSION_CODES.Q)
    private Surface mInternalSurface = null; // 提供一个内置的Surface,通过 SurfaceControl 创建
    /**
     * The view's own layer captured at the last reparent; used only as the parent of the internal
     * layer.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    private SurfaceControl mCurrentSurfaceControl = null;

    private void initView(Context context) {
        sizer = new MeasureHelper(this, null);

        // hold context as weak reference
        mCallback = new SurfaceCallback(this);
        getHolder().addCallback(mCallback);
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
        getHolder().setFixedSize(1920, 1080); //高清1080
        createInternalSurface("initView 1");
    }

    /**
     * Unlike initView, the video view is passed to the MeasureHelper and no fixed holder size is
     * set, so the holder follows the view size until setVideoSize.
     */
    private void initWithVideoView(Context context, MGBaseVideoView view) {
        sizer = new MeasureHelper(this, view);

        // hold context as weak reference
        mCallback = new SurfaceCallback(this);
        getHolder().addCallback(mCallback);
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
        createInternalSurface("initView 2");
    }

    @TargetApi(Build.VERSION_CODES.Q)
    private void createInternalSurface(String methodName) {
        // Below Q no internal Surface exists, so attachPlayer later hands the player a null
        // Surface.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            MGLog.w(tag, "warning! " + methodName + " lowVersion:" + android.os.Build.VERSION.SDK_INT);
            return;
        }

        // The null check makes repeated calls, such as the constructor followed by
        // onAttachedToWindow, build only one layer.
        if (mInternalSurfaceControl == null) {
            mInternalSurfaceControl = new SurfaceControl.Builder()
                    .setName("mgNewSurfaceControl")
                    .setBufferSize(640, 480)
                    .build();

            // This Surface is what players render into; the buffer size given to the builder is
            // replaced by the holder size at reparent.
            mInternalSurface = new Surface(mInternalSurfaceControl);
            MGLog.w(tag, "WxH:[" + getWidth() + "x" + getHeight() + "]");
            MGLog.w(tag, "out " + methodName + " _getSurfaceControl :"
                    + mInternalSurfaceControl.hashCode() + " mInternalSurface " + mInternalSurface.hashCode());
        } else {
            MGLog.e(tag, methodName + " alreadyCreate mInternalSurface" + mInternalSurface);
        }
    }

    // 因为是动态创建的 所以必须确保在 surfaceCreated 之后调用
    // reparent surface
    @TargetApi(Build.VERSION_CODES.Q)
    private void reparentSurface(int width, int height) {
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            MGLog.e(tag, "warning! lowVersion:" + android.os.Build.VERSION.SDK_INT);
            return;
        }

        mCurrentSurfaceControl = null;
        // getSurfaceControl yields the view's layer only once its surface exists, which is why
        // this runs from surfaceChanged.
        mCurrentSurfaceControl = getSurfaceControl();
        if (mInternalSurfaceControl != null) {
            // Reparent, resize and show are applied together in one transaction; for example
            // surfaceChanged with 1280x720 makes the internal buffer 1280x720 under the view's
            // layer and visible.
            new SurfaceControl.Transaction().reparent(mInternalSurfaceControl, mCurrentSurfaceControl)
                    .setBufferSize(mInternalSurfaceControl, width, height)
                    .setVisibility(mInternalSurfaceControl, true).apply();
            MGLog.w(tag, "_reparent --> OK! mInternalSurfaceControl: " + mInternalSurfaceControl.toString() + ", mCurrentSurfaceControl: @0x"
                    + Integer.toHexString(mCurrentSurfaceControl.hashCode()));
            MGLog.i(tag, "_reparent this.WxH:[" + getWidth() + "x" + getHeight() + "], inParamWxH:[" + width + "x" + height + "]");
        } else {
            MGLog.e(tag, "ERROR! mCurrentSurfaceControl : null");
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After onDetachedFromWindow the fields are null, so attaching again rebuilds the layer.
        if (mInternalSurfaceControl == null) {
            createInternalSurface("onAttachedToWindow");
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.Q)
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The Surface is released before its control, and the fields are nulled so a later attach
        // or reparent sees no stale layer.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && mInternalSurfaceControl != null) {
            mInternalSurface.release();
            mInternalSurfaceControl.release();
            mInternalSurface = null;
            mInternalSurfaceControl = null;
            mCurrentSurfaceControl = null;
        }
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Non-positive sizes are ignored, so a 0x0 report keeps the previous size and buffer.
        if (videoWidth > 0 && videoHeight > 0) {
            sizer.setVideoSize(videoWidth, videoHeight);
            // Changing the holder's fixed size can raise surfaceChanged, which reparents the
            // internal layer with the new size.
            getHolder().setFixedSize(videoWidth, videoHeight);
            requestLayout();
        }
    }

    @Override
    public void setDisplaySize(int videoSarNum, int videoSarDen) {
        if (videoSarNum > 0 || videoSarDen > 0) {
            sizer.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
            requestLayout();
        }
    }

    @Override
    public void setVideoRotation(int degree) {
        MGLog.e("", "SurfaceView doesn't support rotation (" + degree + ")!\n");
        // The angle is stored for measuring and is also applied as a rotation of the whole view.
        sizer.setVideoRotation(degree);
        setRotation(degree);
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        sizer.setScaleMode(aspectRatio);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured size comes from sizer alone; the superclass measure is not called.
        sizer.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(sizer.getMeasuredWidth(), sizer.getMeasuredHeight());
    }

    /**
     * Assigned in both init paths before any listener can be added, which add/removeRenderCallback
     * rely on.
     */
    private SurfaceCallback mCallback = null;

    @Override
    public void addRenderCallback(@NonNull RenderCallback callback) {
        mCallback.addListener(callback);
    }

    @Override
    public void removeRenderCallback(@NonNull RenderCallback callback) {
        mCallback.removeListener(callback);
    }

    /**
     * Wrapper passed to RenderCallbacks; each lifecycle event builds a fresh one around the
     * current holder.
     */
    private final class SurfaceHolderImpl implements RenderHolder {
        private SurfaceHolder mSurfaceHolder;
        private NewSurfaceRenderView mSurfaceView;

        public SurfaceHolderImpl(@NonNull NewSurfaceRenderView surfaceView, @Nullable SurfaceHolder surfaceHolder) {
            mSurfaceView = surfaceView;
            mSurfaceHolder = surfaceHolder;
        }

        @Override
        public void attachPlayer(IMGPlayer player) {
            // A null player is ignored.
            if (player != null) {
                // Clears any SurfaceTexture on players that support one, so output goes to the
                // Surface set next.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && player instanceof ISurfaceTextureHolder) {
                    ((ISurfaceTextureHolder) player).setSurfaceTexture(null);
                }
                // 使用内置的 Surface 进行渲染
                player.setSurface(NewSurfaceRenderView.this.mInternalSurface);
                // Only a MediaPlayerAdapter is prepared here; other players are left to their
                // owners.
                if (player instanceof MediaPlayerAdapter) {
                    player.prepareAsync();
                }
            }
        }

        @NonNull
        @Override
        public RenderView getRenderView() {
            return mSurfaceView;
        }

        @Nullable
        @Override
        public SurfaceHolder getSurfaceHolder() {
            return mSurfaceHolder;
        }

        @Nullable
        @Override
        public Surface getSurface() {
            // Returns the holder's Surface, not the internal one given to players; null in the
            // wrapper built by surfaceDestroyed.
            return mSurfaceHolder == null ? null : mSurfaceHolder.getSurface();
        }

        @Nullable
        @Override
        public void setParams(GlRenderer glRenderer) {

        }

        @Nullable
        @Override
        public SurfaceTexture getSurfaceTexture() {
            return null;
        }

        @Nullable
        @Override
        public GlRenderer getParams() {
            return null;
        }
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(NewSurfaceRenderView.class.getName());
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            info.setClassName(NewSurfaceRenderView.class.getName());
        }
    }

    @Override
    public boolean isReady() {
        // Reports ready unconditionally, even before any surface exists.
        return true;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Holder listener that records the last state and forwards each event to every registered
     * RenderCallback.
     */
    private final class SurfaceCallback implements SurfaceHolder.Callback {
        private SurfaceHolder mSurfaceHolder;
        private boolean mIsFormatChanged = false;
        private int mFormat;
        private int mWidth;
        private int mHeight;
        /**
         * Weak reference so the callback does not keep the view alive.
         */
        private WeakReference<NewSurfaceRenderView> mWeakSurfaceView;
        /**
         * Listener and value are the same object, so adding one twice keeps a single entry; the
         * concurrent map lets dispatch loops iterate while listeners are added or removed.
         */
        private Map<RenderCallback, Object> mRenderCallbackMap = new ConcurrentHashMap<RenderCallback, Object>();


        public SurfaceCallback(@NonNull NewSurfaceRenderView surfaceView) {
            mWeakSurfaceView = new WeakReference<NewSurfaceRenderView>(surfaceView);
        }

        public void addListener(@NonNull RenderCallback listener) {
            mRenderCallbackMap.put(listener, listener);

            RenderHolder surfaceHolder = null;
            // A listener added after the surface exists is told at once, with the last recorded
            // size.
            if (mSurfaceHolder != null) {
                surfaceHolder = new SurfaceHolderImpl(mWeakSurfaceView.get(), mSurfaceHolder);
                listener.onSurfaceCreated(surfaceHolder, mWidth, mHeight);
            }

            // True only after a surfaceChanged and before the next create or destroy, so the
            // replay includes the change only then.
            if (mIsFormatChanged) {
                if (surfaceHolder == null)
                    surfaceHolder = new SurfaceHolderImpl(mWeakSurfaceView.get(), mSurfaceHolder);
                listener.onSurfaceChanged(surfaceHolder, mFormat, mWidth, mHeight);
            }
        }

        public void removeListener(@NonNull RenderCallback listener) {
            mRenderCallbackMap.remove(listener);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Size and format reset to 0, so a listener added before the first surfaceChanged gets
            // onSurfaceCreated with 0x0 and no change event.
            mSurfaceHolder = holder;
            mIsFormatChanged = false;
            mFormat = 0;
            mWidth = 0;
            mHeight = 0;

            MGLog.i("mgNewSurfaceRenderView", "surfaceCreated ");
            RenderHolder surfaceHolder = new SurfaceHolderImpl(mWeakSurfaceView.get(), mSurfaceHolder);

            for (RenderCallback renderCallback : mRenderCallbackMap.keySet()) {
                renderCallback.onSurfaceCreated(surfaceHolder, 0, 0);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            mSurfaceHolder = null;
            mIsFormatChanged = false;
            mFormat = 0;
            mWidth = 0;
            mHeight = 0;

            MGLog.w("mgNewSurfaceRenderView", "surfaceDestroyed ");
            // mSurfaceHolder is already null here, so listeners get a wrapper whose getSurface
            // returns null.
            RenderHolder surfaceHolder = new SurfaceHolderImpl(mWeakSurfaceView.get(), mSurfaceHolder);

            for (RenderCallback renderCallback : mRenderCallbackMap.keySet()) {
                renderCallback.onSurfaceDestroyed(surfaceHolder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            mSurfaceHolder = holder;
            mIsFormatChanged = true;
            mFormat = format;
            mWidth = width;
            mHeight = height;

            RenderHolder surfaceHolder = new SurfaceHolderImpl(mWeakSurfaceView.get(), mSurfaceHolder);

            for (RenderCallback renderCallback : mRenderCallbackMap.keySet()) {
                renderCallback.onSurfaceChanged(surfaceHolder, format, width, height);
            }
            MGLog.i("mgNewSurfaceRenderView", "surfaceChanged WxH:[" + width + " x " + height + "], holder:" + holder);

            // Runs after listeners are notified, on each change, so the internal layer always
            // tracks the latest holder size.
            NewSurfaceRenderView.this.reparentSurface(width, height);
        }
    }
}
