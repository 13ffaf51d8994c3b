/*
 * Plays video inside a GL render view that this view creates and adds as a full-size child, and
 * shows it through an MDVRLibrary set to glass display and cardboard-motion interaction, with a
 * bitmap backdrop supplied by a background loader. Setting a background by URI or asset name tears
 * down any previous library and loader, installs a new loader, then builds and resumes a library
 * on the current renderer; the library pulls bitmaps from the loader through its provider
 * callback. The loader's first reported bitmap size resizes the library texture and fires the
 * ready callback once. Player events arrive through the inner PlayerListener, which updates the
 * player manager's states and starts playback or shows the controller.
 */
package com.ixvevik.player.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;

import com.asha.vrlib.MD360Director;
import com.asha.vrlib.MD360DirectorFactory;
import com.asha.vrlib.MDVRLibrary;
import com.asha.vrlib.model.BarrelDistortionConfig;
import com.asha.vrlib.model.MDPinchConfig;
import com.asha.vrlib.plugins.hotspot.MDAbsView;
import com.asha.vrlib.texture.MD360BitmapTexture.Callback;
import com.ixvevik.player.IMGPlayer;
import com.ixvevik.player.IMGPlayer.MGChangeQualityMode;
import com.ixvevik.player.playerConfig.MGSequenceConfig;
import com.ixvevik.player.utils.AssetsBmpLoader;
import com.ixvevik.player.utils.MultiFishEyeProjectionFactory;
import com.ixvevik.player.utils.PicassoBmpLoader;
import com.ixvevik.player.view.MGVRVideoView.MGVRDisplayMode;
import com.ixvevik.player.view.MGVRVideoView.MGVRInteractiveMode;

public class MGVirtualCinemaVideoView extends MGBaseVideoView {
	private static final String TAG = "MGVirtualCinemaVideoView";
	/**
	 * Output surface handed in by startOnSurfaceReady; setVideoVisual binds it again or binds null
	 * in its place.
	 */
	private Surface surface = null;
	/**
	 * Null until a background is set; rebuilt on each background change and dropped by onDestroy,
	 * detach or setupVisualizer.
	 */
	private MDVRLibrary vrLibrary;
	/**
	 * Kept so that a library rebuilt in initVR receives the last value passed to
	 * setAntiModeEnable.
	 */
	boolean antiDistortionEnabled = false;
	/**
	 * Set by onDestroy; once true, startOnSurfaceReady ignores new surfaces.
	 */
	private boolean destroyed = false;
	private IBackgroundReadyCallback backgroundReadyCallback;
	/**
	 * True after the render view was removed by setupVisualizer or detach; onAttachedToWindow uses
	 * it to create a new one.
	 */
	private boolean renderRemoved = false;

	public interface IBackgroundReadyCallback {
		/**
		 * current background loader has valid Bitmap
		 */
		void onBackgroundReady();
	}

	/**
	 * Holds two bitmap slots, primary (isLeft true) and secondary, and usePrimary picks the one
	 * pushed to the texture callback. The loading flags keep a second request for a slot from
	 * starting while one is outstanding; subclasses only supply loadBitmap.
	 */
	abstract static class BackgroundLoader {
		public interface TextureSizeListener {
			public void onSizeChanged(int width, int height, boolean isLeft);
		}

		protected Context context;
		protected Bitmap primaryBitmap;
		protected Bitmap secondaryBitmap;
		protected Callback textureCallback;
		protected boolean released;
		protected boolean primaryLoading;
		protected boolean secondaryLoading;
		/**
		 * When false, loaded bitmaps are not stored, so each show of a slot starts a new load and
		 * refresh does not preload the other slot.
		 */
		protected boolean cacheEnabled = true;
		protected boolean usePrimary = true;

		TextureSizeListener sizeListener = null;

		public BackgroundLoader(Context context,
				TextureSizeListener sizeListener, boolean isCacheEnabled) {
			this.context = context;
			this.sizeListener = sizeListener;
			this.cacheEnabled = isCacheEnabled;
		}

		/**
		 * Null detaches the callback; if the selected slot is already cached, it is pushed at once
		 * so the library need not wait for a load.
		 */
		public void registerCallback(Callback callback) {
			this.textureCallback = callback;
			Bitmap b = usePrimary ? primaryBitmap : secondaryBitmap;
			if (b != null && textureCallback != null) {
				textureCallback.texture(b);
			}
		}

		/**
		 * After showing the selected slot, preloads the other one when caching, so switchSource
		 * can show it without loading; with usePrimary true and secondaryBitmap null this calls
		 * loadBitmap(false).
		 */
		public void refresh() {
			showCurrentBitmap();
			if (cacheEnabled) {
				Bitmap b = usePrimary ? secondaryBitmap : primaryBitmap;
				if (b == null) {
					loadBitmap(!usePrimary);
				}
			}
		}

		/**
		 * If the chosen slot is cached the callback gets it now; otherwise a load starts and
		 * onBitmapLoaded delivers it if that slot is still selected then.
		 */
		public void switchSource(boolean usePrimary) {
			this.usePrimary = usePrimary;
			showCurrentBitmap();
		}

		private void showCurrentBitmap() {
			Bitmap b = usePrimary ? primaryBitmap : secondaryBitmap;
			if (b != null) {
				if (textureCallback != null) {
					textureCallback.texture(b);
				}
			} else {
				loadBitmap(usePrimary);
			}
		}

		/**
		 * Sets released so late load results are ignored, and recycles both cached bitmaps, which
		 * therefore must not be handed out afterwards; also asks both loader helpers to cancel
		 * pending work.
		 */
		public void release() {
			released = true;
			textureCallback = null;
			context = null;
			primaryLoading = false;
			secondaryLoading = false;
			sizeListener = null;
			if (primaryBitmap != null) {
				primaryBitmap.recycle();
				primaryBitmap = null;
			}
			if (secondaryBitmap != null) {
				secondaryBitmap.recycle();
				secondaryBitmap = null;
			}

			AssetsBmpLoader.cancelAll();
			PicassoBmpLoader.cancelAll();
		}

		/**
		 * Clears the slot's loading flag and stores the bitmap only when caching; the size
		 * listener hears of every result, but the view's listener acts on the first alone.
		 */
		protected void onBitmapLoaded(Bitmap bmp, boolean isLeft) {
			if (released) {
				return;
			}
			if (isLeft) {
				primaryLoading = false;
				if (cacheEnabled) {
					primaryBitmap = bmp;
				}
			} else {
				secondaryLoading = false;
				if (cacheEnabled) {
					secondaryBitmap = bmp;
				}
			}
			// A result for the unselected slot is only cached, not shown, so a switch away during
			// a load does not flash the old slot.
			if (textureCallback != null && usePrimary == isLeft) {
				textureCallback.texture(bmp);
			}
			if (sizeListener != null) {
				sizeListener
						.onSizeChanged(bmp.getWidth(), bmp.getHeight(), isLeft);
			}
		}

		/**
		 * Only clears the flag, so a later refresh or switchSource can retry; nothing reaches the
		 * texture callback.
		 */
		protected void onLoadFailed(boolean isLeft) {
			if (isLeft) {
				primaryLoading = false;
			} else {
				secondaryLoading = false;
			}
		}

		/**
		 * Implementations must end each request with onBitmapLoaded or onLoadFailed for the same
		 * isLeft, or that slot's loading flag stays set and blocks further requests.
		 */
		protected abstract void loadBitmap(boolean isLeft);
	}

	private BackgroundLoader backgroundLoader = null;

	/**
	 * Set once the first loaded bitmap size has been handled; onDestroy clears it.
	 */
	private boolean backgroundSizeReported = false;
	/**
	 * Acts only on the first size it receives: resizes the library texture to that bitmap's width
	 * and height, then tells the ready callback.
	 */
	BackgroundLoader.TextureSizeListener textureSizeListener = new BackgroundLoader.TextureSizeListener() {
		@Override
		public void onSizeChanged(int width, int height, boolean isLeft) {
			if (!backgroundSizeReported) {
				if (vrLibrary != null) {
					vrLibrary.onTextureResize(width, height);
				}
				if (backgroundReadyCallback != null) {
					backgroundReadyCallback.onBackgroundReady();
				}
				backgroundSizeReported = true;
			}
		}
	};

	static class UriBackgroundLoader extends BackgroundLoader {
		private Uri primaryUri;
		private Uri secondaryUri;

		public UriBackgroundLoader(Context context, Uri primary,
				Uri secondary, TextureSizeListener sizeListener,
				boolean isCacheEnabled) {
			super(context, sizeListener, isCacheEnabled);
			primaryUri = primary;
			secondaryUri = secondary;
		}

		@Override
		protected void loadBitmap(boolean isLeft) {
			// isLeft selects exactly one of the two branches; the flag is set after the request is
			// issued and cleared by the listener.
			if (!primaryLoading && isLeft) {
				PicassoBmpLoader.loadUri(context, primaryUri,
						new AssetsBmpLoader.LoadListener() {
							@Override
							public void onLoaded(Bitmap bitmap) {
								onBitmapLoaded(bitmap, true);
							}

							@Override
							public void onFailed() {
								onLoadFailed(true);
							}
						});
				primaryLoading = true;
			}
			if (!secondaryLoading && !isLeft) {
				PicassoBmpLoader.loadUri(context, secondaryUri,
						new AssetsBmpLoader.LoadListener() {
							@Override
							public void onLoaded(Bitmap bitmap) {
								onBitmapLoaded(bitmap, false);
							}

							@Override
							public void onFailed() {
								onLoadFailed(false);
							}
						});
				secondaryLoading = true;
			}
		}
	}

	static class AssetBackgroundLoader extends BackgroundLoader {
		private String primaryAssetName;
		private String secondaryAssetName;

		public AssetBackgroundLoader(Context context, String primary,
				String secondary, BackgroundLoader.TextureSizeListener sizeListener,
				boolean isCacheEnabled) {
			super(context, sizeListener, isCacheEnabled);
			primaryAssetName = primary;
			secondaryAssetName = secondary;
		}

		@Override
		protected void loadBitmap(boolean isLeft) {
			// Same slot logic as the URI loader, reading bitmaps from app assets by name.
			if (!primaryLoading && isLeft) {
				AssetsBmpLoader.loadAsset(context, primaryAssetName,
						new AssetsBmpLoader.LoadListener() {
							@Override
							public void onLoaded(Bitmap bitmap) {
								onBitmapLoaded(bitmap, true);
							}

							@Override
							public void onFailed() {
								onLoadFailed(true);
							}
						});
				primaryLoading = true;
			}
			if (!secondaryLoading && !isLeft) {
				AssetsBmpLoader.loadAsset(context, secondaryAssetName,
						new AssetsBmpLoader.LoadListener() {
							@Override
							public void onLoaded(Bitmap bitmap) {
								onBitmapLoaded(bitmap, false);
							}

							@Override
							public void onFailed() {
								onLoadFailed(false);
							}
						});
				secondaryLoading = true;
			}
		}
	}

	/**
	 * Every constructor ends in initVideoView so the content type and listener are set however the
	 * view is inflated.
	 */
	public MGVirtualCinemaVideoView(Context context) {
		super(context);
		initVideoView(context);
	}

	public MGVirtualCinemaVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initVideoView(context);
	}

	public MGVirtualCinemaVideoView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initVideoView(context);
	}

	public void setBackgroundReadyListener(IBackgroundReadyCallback callback) {
		this.backgroundReadyCallback = callback;
	}

	/**
	 * Both values are assigned before the base setup runs; a listener that is already set is kept.
	 */
	@Override
	public void initVideoView(Context context) {
		contentType = "VR";

		if (playerListener == null) {
			playerListener = new PlayerListener();
		}

		super.initVideoView(context);
	}

	/**
	 * Creates a GLRenderView filling this view only when none is held, so repeated calls from
	 * setVideoPath or reattach do nothing while one exists.
	 */
	@Override
	protected void initPlayer() {
		if (null == this.renderer) {
			this.renderer = new GLRenderView(this.getContext());
			((View) this.renderer).setLayoutParams(new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
			this.addView((View) this.renderer);
			renderRemoved = false;
		}
	}

	/**
	 * The library was built on the removed render view, so it is paused and destroyed with it;
	 * switchRenderView creates a fresh view, but no library exists again until a background is
	 * set.
	 */
	private void setupVisualizer() {
		if (this.renderer != null) {
			MGLog.i(TAG, "+++++++++remove renderview");
			removeView(this.renderer.getView());
			this.renderer = null;

			if (vrLibrary != null) {
				vrLibrary.onPause(getContext());
				vrLibrary.onDestroy();
				vrLibrary = null;
			}
			renderRemoved = true;
		}
	}

	/**
	 * Order matters: the old library and loader go first, then the new loader is installed before
	 * initVR, so the provider registration inside the new library finds it.
	 */
	public void setBackgroundURI(Uri primary, Uri secondary,
			boolean isCacheEnabled) {
		releaseBackground();
		backgroundLoader = new UriBackgroundLoader(getContext(), primary,
				secondary, textureSizeListener, isCacheEnabled);
		initVR();
	}

	public void setBackgroundAssetsFileName(String primary, String secondary,
			boolean isCacheEnabled) {
		releaseBackground();
		backgroundLoader = new AssetBackgroundLoader(getContext(), primary,
				secondary, textureSizeListener, isCacheEnabled);
		initVR();
	}

	/**
	 * The library is paused and destroyed before its bitmap source is released.
	 */
	private void releaseBackground() {
		if (vrLibrary != null) {
			vrLibrary.onPause(getContext());
			vrLibrary.onDestroy();
			vrLibrary = null;
		}
		if (backgroundLoader != null) {
			backgroundLoader.release();
			backgroundLoader = null;
		}
	}

	/**
	 * True selects the primary bitmap, false the secondary.
	 */
	public void switchBackgroundBmp(boolean isLeft) {
		if (backgroundLoader != null) {
			backgroundLoader.switchSource(isLeft);
		}
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// The orientation call needs an Activity, so other contexts skip it.
		if (vrLibrary != null && getContext() instanceof Activity) {
			vrLibrary.onOrientationChanged(((Activity) getContext()));
		}
	}

	/**
	 * Applies the stored anti-distortion flag to the new library and resumes it.
	 */
	private void initVR() {
		MGLog.d(TAG, "initVR");
		vrLibrary = createVRLibrary();
		if (vrLibrary != null) {
			vrLibrary.setAntiDistortionEnabled(antiDistortionEnabled);
			vrLibrary.onResume(getContext());
		}
	}

	/**
	 * Configures glass display, cardboard-motion interaction, a bitmap source backed by the
	 * backgroundLoader field (read when the library registers, so it is whatever loader is
	 * current), pinch zoom from 1.0 to 8.0, barrel distortion at scale 0.95, a multi fish-eye
	 * projection, MSAA, and directors shifted 0.09 on Y. The build uses the current renderer cast
	 * to GLSurfaceView.
	 */
	private MDVRLibrary createVRLibrary() {
		MGLog.d(TAG, "createVRLibrary");
		return MDVRLibrary
				.with(getContext())
				.displayMode(MDVRLibrary.DISPLAY_MODE_GLASS)
				.interactiveMode(MDVRLibrary.INTERACTIVE_MODE_CARDBORAD_MOTION)
				.asBitmap(new MDVRLibrary.IBitmapProvider() {
					@Override
					public void registerBitmapListener(Callback callback) {
						MGLog.i(TAG, "registerBitmapListener");
						if (backgroundLoader != null) {
							backgroundLoader.registerCallback(callback);
							backgroundLoader.refresh();
						}
					}

					@Override
					public void unRegisterBitmapListener(Callback callback) {
						if (backgroundLoader != null) {
							backgroundLoader.registerCallback(null);
						}
					}
				})
				.pinchConfig(
						new MDPinchConfig().setMin(1.0f).setMax(8.0f)
								.setDefaultValue(0.1f))
				.pinchEnabled(true)
				.barrelDistortionConfig(
						new BarrelDistortionConfig().setDefaultEnabled(true)
								.setScale(0.95f))
				.projectionFactory(new MultiFishEyeProjectionFactory())
				.enableMSAA(true)
				.directorFactory(new MD360DirectorFactory() {
					@Override
					public MD360Director createDirector(int index) {
						return MD360Director.builder().setProjectYShift(0.09f)
								.build();
					}
				}).build((GLSurfaceView) renderer);
	}

	/**
	 * Makes sure a render view exists before the base class takes the path.
	 */
	@Override
	public void setVideoPath(String path) {
		MGLog.d(TAG, "setVideoPath GLLayout null, initView");
		initPlayer();
		super.setVideoPath(path);
	}

	/**
	 * Only logs; the base implementation is not called.
	 */
	@Override
	public void initADPlayerPresenter() {
		MGLog.i(TAG, "initADPlayerPresenter");
	}

	/**
	 * Does nothing in this view.
	 */
	@Override
	public void switchVrMoveMode(int mode) {

	}

	/**
	 * Does nothing in this view.
	 */
	@Override
	public void setSubtitleFontSize(float subtitleFontSize) {
	}

	/**
	 * The library resumes after base playback starts; onResume routes here too.
	 */
	@Override
	public void start() {
		super.start();

		if (vrLibrary != null) {
			vrLibrary.onResume(getContext());
		}
	}

	public void onResume() {
		start();
	}

	/**
	 * Pauses playback first, then the library's rendering and sensors.
	 */
	public void onPause() {
		pause();

		if (vrLibrary != null) {
			vrLibrary.onPause(getContext());
		}
	}

	/**
	 * Ignored after destroy; the surface is stored even without a renderer, for later use by
	 * setVideoVisual, but is bound to the current player only when a renderer exists.
	 */
	public void startOnSurfaceReady(Surface surface) {
		MGLog.i(TAG, "startOnSurfaceReady()");

		if (destroyed) {
			return;
		}

		this.surface = surface;

		if (this.renderer != null && null != this.surface) {
			bindSurface(playerManager.getCurrentPlayer(), this.surface);
		}
	}

	public void addPluginView(MDAbsView pluginView) {
		if (vrLibrary != null) {
			vrLibrary.addPlugin(pluginView);
		}
	}

	public MDVRLibrary getVRLibrary() {
		return vrLibrary;
	}

	/**
	 * False binds a null surface to drop video output while the stored surface is kept, so true
	 * restores it.
	 */
	public void setVideoVisual(boolean visualOn) {
		if (visualOn) {
			bindSurface(playerManager.getCurrentPlayer(), surface);
		} else {
			bindSurface(playerManager.getCurrentPlayer(), null);
		}
	}

	/**
	 * Needs a current player; the controller anchors to the render view when one exists, and is
	 * enabled according to canPlaybackState.
	 */
	@Override
	protected void onMediaControllerSet() {
		if (playerManager.getCurrentPlayer() != null && mediaController != null) {
			mediaController.setMediaPlayer(this);
			if (this.renderer != null) {
				mediaController.setAnchorView((View) this.renderer);
			}
			mediaController.setEnabled(canPlaybackState());
		}
	}

	/**
	 * Releasing the loader also clears the size flag, so a later background reports its size
	 * again; the library is paused before being destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		destroyed = true;
		if (backgroundLoader != null) {
			backgroundLoader.release();
			backgroundLoader = null;
			backgroundSizeReported = false;
		}
		surface = null;
		backgroundReadyCallback = null;
		if (vrLibrary != null) {
			MGLog.i(TAG, "onDestroy");
			vrLibrary.onPause(getContext());
			vrLibrary.onDestroy();
			vrLibrary = null;
		}
	}

	@Override
	public void switchRenderView() {
		setupVisualizer();
		initPlayer();
	}

	/**
	 * When a library exists the context must be an Activity, because it is cast without a check;
	 * the overlay uses half width only in glass mode.
	 */
	public void switchDisplayMode(MGVRDisplayMode mode) {
		if (vrLibrary != null) {
			vrLibrary.switchDisplayMode(((Activity) getContext()),
					mode.getValue());
		}

		if (playerManager.getOverlayController() != null) {
			playerManager.getOverlayController()
					.applyHalfWidth(MGVRDisplayMode.MGVR_GLASS == mode);
		}
	}

	/**
	 * Null when no library exists; a library mode other than normal or glass maps to MGVR_INVALID.
	 */
	public MGVRDisplayMode getDisplayMode() {
		MGVRDisplayMode result = null;
		if (vrLibrary != null) {
			int mode = vrLibrary.getDisplayMode();
			switch (mode) {
			case MDVRLibrary.DISPLAY_MODE_NORMAL:
				result = MGVRDisplayMode.MGVR_NORMAL;
				break;
			case MDVRLibrary.DISPLAY_MODE_GLASS:
				result = MGVRDisplayMode.MGVR_GLASS;
				break;
			default:
				result = MGVRDisplayMode.MGVR_INVALID;
				break;
			}
		}

		return result;
	}

	/**
	 * Does nothing on devices without a rotation vector sensor; like switchDisplayMode, it casts
	 * the context to Activity.
	 */
	public void switchInteractiveMode(MGVRInteractiveMode mode, boolean delay) {

		if (!this.isMotionModeSupportted()) {
			return;
		}

		if (vrLibrary != null) {
			vrLibrary.switchInteractiveMode(((Activity) getContext()),
					mode.getValue(), delay);
		}
	}

	/**
	 * Null when no library exists; unknown library codes map to MGVR_INTERACTIVE_INVALID.
	 */
	public MGVRInteractiveMode getInteractiveMode() {
		MGVRInteractiveMode result = null;
		if (vrLibrary != null) {
			int mode = vrLibrary.getInteractiveMode();
			switch (mode) {
			case MDVRLibrary.INTERACTIVE_MODE_MOTION:
				result = MGVRInteractiveMode.MGVR_MOTION;
				break;
			case MDVRLibrary.INTERACTIVE_MODE_TOUCH:
				result = MGVRInteractiveMode.MGVR_TOUCH;
				break;
			case MDVRLibrary.INTERACTIVE_MODE_MOTION_WITH_TOUCH:
				result = MGVRInteractiveMode.MGVR_MOTION_WITH_TOUCH;
				break;
			case MDVRLibrary.INTERACTIVE_MODE_CARDBORAD_MOTION:
				result = MGVRInteractiveMode.MGVR_CARDBORAD_MOTION;
				break;
			case MDVRLibrary.INTERACTIVE_MODE_CARDBORAD_MOTION_WITH_TOUCH:
				result = MGVRInteractiveMode.MGVR_CARDBORAD_MOTION_WITH_TOUCH;
				break;
			default:
				result = MGVRInteractiveMode.MGVR_INTERACTIVE_INVALID;
				break;
			}
		}

		return result;
	}

	/**
	 * The flag is stored even without a library, so the next initVR applies it.
	 */
	public void setAntiModeEnable(boolean enable) {
		if (vrLibrary != null) {
			vrLibrary.setAntiDistortionEnabled(enable);
		}
		antiDistortionEnabled = enable;
	}

	/**
	 * Motion modes are reported as supported only when a rotation vector sensor is present.
	 */
	public boolean isMotionModeSupportted() {
		boolean mMotionModeSupportted = true;
		SensorManager mSensorManager = (SensorManager) getContext()
				.getSystemService(Activity.SENSOR_SERVICE);

		if (mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) == null) {
			MGLog.d(TAG, "Rotation Vector Sensor not found");
			mMotionModeSupportted = false;
		}

		return mMotionModeSupportted;
	}

	/**
	 * Returns false when no library exists to consume the event.
	 */
	public boolean handleTouchEvent(MotionEvent event) {
		return vrLibrary != null && vrLibrary.handleTouchEvent(event);
	}

	/**
	 * Accepts 0 to 100 inclusive, so 101 or -1 return false; unlike the other levels, sharpness is
	 * not stored in a field.
	 */
	@Override
	public boolean setSharpnessLevel(int value) {
		if (value < 0 || value > 100) {
			return false;
		}
		if (null != vrLibrary) {
			return vrLibrary.setSharpnessLevel(value);
		}
		return false;
	}

	@Override
	public boolean setViewBrightnessLevel(int value) {
		// The level is stored only when the value is in range and a library exists to apply it.
		if (value < 0 || value > 100) {
			return false;
		}
		if (null != vrLibrary) {
			brightnessLevel = value;
			return vrLibrary.setViewBrightnessLevel(value);
		}
		return false;
	}

	@Override
	public boolean setContrastLevel(int value) {
		// Same range and storage rule as brightness.
		if (value < 0 || value > 100) {
			return false;
		}
		if (null != vrLibrary) {
			contrastLevel = value;
			return vrLibrary.setContrastLevel(value);
		}
		return false;
	}

	@Override
	public boolean setSaturationLevel(int value) {
		// Same range and storage rule as brightness.
		if (value < 0 || value > 100) {
			return false;
		}
		if (null != vrLibrary) {
			saturationLevel = value;
			return vrLibrary.setSaturationLevel(value);
		}
		return false;
	}

	/**
	 * Does nothing in this view.
	 */
	@Override
	public void startLivePlay(String url) {
		
	}

	/**
	 * Recreates the render view if it was removed; the library is not rebuilt here.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(renderRemoved){
			initPlayer();
		}
	}

	/**
	 * Removes the render view and runs the full onDestroy, releasing loader and library;
	 * renderRemoved makes later detaches no-ops until a reattach recreates the view.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if(!renderRemoved){
			if (renderer != null) {
				removeView((View) renderer);
				onDestroy();
				renderer = null;
				vrLibrary = null;
			}
			renderRemoved = true;
		}
	}

	/**
	 * Unless an opening or ending logo is showing, the banner logos are put up, halved in width in
	 * glass display mode.
	 */
	@Override
	public void configLogo(MGSequenceConfig scenes) {
		super.configLogo(scenes);
		// A null scene list leaves the overlays untouched after the base call.
		if (scenes != null) {
			if (null != playerManager.getOverlayController()
					&& false == playerManager.getOverlayController().isLogoPlaying()) {
				playerManager.getOverlayController().attachOverlaysIfDone();
				playerManager.getOverlayController().applyHalfWidth(
						MGVRDisplayMode.MGVR_GLASS == getDisplayMode());
			}
		}
	}

	/**
	 * Maps player callbacks onto the player manager's state and this view's size, rotation and
	 * buffer fields, with most cases first delegated to the base listener.
	 */
	private class PlayerListener extends PlayerListenerDelegate {

		@Override
		public void onPrepared(IMGPlayer mp) {
			MGLog.i(TAG, "onPrepared() " + mp.getVideoWidth() + "x"
					+ mp.getVideoHeight() + "cached:"
					+ mp.getVideoCachedDuration());

			super.onPrepared(mp);

			// Only the current player moves the state to 2, so another player preparing in the
			// background does not.
			if (mp == playerManager.getCurrentPlayer()) {
				playerManager.setCurrentState(2);
			}

			videoWidth = mp.getVideoWidth();
			videoHeight = mp.getVideoHeight();

			// A 0x0 or 1280x0 report marks the stream audio only, skips any ad and detaches all
			// logos.
			if (videoWidth == 0 || videoHeight == 0) {
				playerManager.setAudioOnly(true);
				if (adPlayerPresenter != null) {
					adPlayerPresenter.skipAd();
				}
				if (playerManager.getOverlayController() != null) {
					playerManager.getOverlayController().detachAllLogos();
				}
			}

			// With video, acting needs a surface: target state 3 starts and shows the controller;
			// otherwise a paused stream past its start shows the controller with 0. Audio only
			// starts on target state 3 with no surface needed.
			if (!playerManager.isAudioOnly()) {
				MGLog.i(TAG, "video size: " + videoWidth + "/"
						+ videoHeight);
				if (surface != null) {
					if (playerManager.getTargetState() == 3) {
						start();
						if (mediaController != null) {
							mediaController.show();
						}
					} else if (!isPlaying()
							&& (getCurrentPosition() > 0)) {
						if (mediaController != null) {
							mediaController.show(0);
						}
					}
				}
			} else if (playerManager.getTargetState() == 3) {
				start();
			}
		}

		@Override
		public void onCompletion(IMGPlayer mp, int errorOrReserved,
				int reserved1, int reserved2) {
			MGLog.i(TAG, "onCompletion: extra = " + errorOrReserved);
			// Only a zero extra value sets both states to 6; other values leave them for the base
			// handler.
			if (0 == errorOrReserved) {
				playerManager.setCurrentState(6);
				playerManager.setTargetState(6);
			}
			super.onCompletion(mp, errorOrReserved, reserved1, reserved2);
		}

		@Override
		public void onBufferingUpdate(IMGPlayer mp, int percent) {
			super.onBufferingUpdate(mp, percent);
			bufferPercentage = percent;
		}

		@Override
		public void onSeekComplete(IMGPlayer mp) {
			super.onSeekComplete(mp);
		}

		@Override
		public void onVideoSizeChanged(IMGPlayer mp, int width, int height,
				int sarNum, int sarDen) {
			MGLog.i(TAG, "onVideoSizeChanged");

			super.onVideoSizeChanged(mp, width, height, sarNum, sarDen);

			// Acts only on a real change while a surface exists; 1920x1080 then 3840x1920 updates
			// the fields, shows the last frame, anchors the controller to this view and requests
			// layout. Without a surface the fields stay stale, so the same size later still counts
			// as a change.
			if ((videoWidth != width || videoHeight != height
					|| videoSarNum != sarNum || videoSarDen != sarDen)
					&& surface != null) {
				videoWidth = width;
				videoHeight = height;
				videoSarNum = sarNum;
				videoSarDen = sarDen;

				MGLog.i(TAG, "setVideoSize " + width + "x" + height);

				showLastFrame();

				if (mediaController != null) {
					mediaController.setAnchorView(MGVirtualCinemaVideoView.this);
				}

				requestLayout();
			}
		}

		@Override
		public boolean onError(IMGPlayer mp, int what, int extra, int arg) {
			// Code 10000023 is consumed and returns true without the base handler; others are
			// delegated, and false is returned whatever the base returns.
			if (10000023 == what) {
				return true;
			} else {
				super.onError(mp, what, extra, arg);
				return false;
			}
		}

		@Override
		public boolean onError(IMGPlayer mp, int what, int extra, Bundle bundle) {
			return super.onError(mp, what, extra, bundle);
		}

		@Override
		public boolean onError(IMGPlayer mp, int what, int extra) {
			MGLog.i(TAG, "Error: " + what + "," + extra + ", datasource:"
					+ mp.getDataSource());

			// A quality switch in progress is ended and reported through playerListener as info
			// 10301 with extra -1.
			if (playerManager.isSwitchingQuality()
					&& playerListener != null) {
				playerManager.setSwitchingQuality(false);
				playerListener.onInfo(playerManager.getCurrentPlayer(),
						10301,
						-1);
			}

			// Code 10000023 falls back to software playback; other codes set both states to -1 and
			// return the base result.
			if (10000023 == what) {
				fallbackToSoftwarePlay();
				return true;
			} else {
				playerManager.setCurrentState(-1);
				playerManager.setTargetState(-1);
				return super.onError(mp, what, extra);
			}
		}

		/**
		 * Does nothing in this view.
		 */
		@Override
		public void onRenderViewDidChange(IMGPlayer mp, int width, int height,
				int videoOrigRenderWidth, int videoOrigRenderHeight) {
		}

		@Override
		public boolean onInfo(IMGPlayer mp, int what, int extra) {
			super.onInfo(mp, what, extra);

			switch (what) {

			// Switching ends only for the current player; an instant-mode quality switch is
			// finished and reported as info 10301 with extra 0.
			case IMGPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
				MGLog.d(TAG, "++++++MEDIA_INFO_VIDEO_RENDERING_START");
				if (mp == playerManager.getCurrentPlayer()) {
					MGLog.d(TAG, "endSwitching");
					endSwitching();
				}

				if (playerManager.isSwitchingQuality()
						&& (MGChangeQualityMode.MG_SWITCH_INSTANT == playerManager
								.getQualityMode())) {
					playerManager.setSwitchingQuality(false);
					if (playerListener != null) {
						playerListener
								.onInfo(
										playerManager.getCurrentPlayer(),
										10301,
										0);
					}
				}
				
				redrawMediaSequence2();
				break;

			case IMGPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
				// Stored for the base view's use; extra carries the new rotation.
				rotation = extra;

				MGLog.i(TAG,
						"MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
				break;

			case IMGPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
				MGLog.d(TAG, "++++++MEDIA_INFO_AUDIO_RENDERING_START");
				// Audio starting on the switch player during a quality switch pauses that player's
				// renderer.
				if (playerManager.isSwitchingQuality()
						&& mp == playerManager.getSwitchPlayer()) {
					playerManager.setRendererPause(mp, true);
				}
				break;

			default:
				break;
			}
			// Always false, whatever the base handler returned.
			return false;
		}

		/**
		 * Does nothing in this view.
		 */
		@Override
		public void onPlayPercent(IMGPlayer mp, int percent) {
		}

		@Override
		public boolean dataCallback(IMGPlayer mp, int type, int size,
				byte[] buf) {
			// The base handler sees the data, but false is always returned.
			super.dataCallback(mp, type, size, buf);

			return false;
		}

		@Override
		public boolean onBitrateChangeReq(IMGPlayer mp, int bitrate, int recvBytes){
			// False is returned whatever the base handler decided.
			super.onBitrateChangeReq(mp,bitrate,recvBytes);
			return false;
		}

		@Override
		public void onAudioRenderDataCallback(IMGPlayer mp, byte[] audioData){
			super.onAudioRenderDataCallback(mp, audioData);
		}

		@Override
		public void onSeiInfo(IMGPlayer mp, byte[] seiInfo){
			super.onSeiInfo(mp, seiInfo);
		}

		@Override
		public void onHttpProxyError(IMGPlayer mp, String url, int errorCode){
			super.onHttpProxyError(mp, url, errorCode);

		}

		/**
		 * Timed text, pre-completion and CDN IP events do nothing in this view.
		 */
		@Override
		public void onTimedText(IMGPlayer mp, final MGTimedText text) {

		}

		@Override
		public void onPreCompletion(IMGPlayer mp) {

		}

		@Override
		public void onCdnIPChange(IMGPlayer mp, String ip) {

		}

		@Override
		public void onBufferSeek(IMGPlayer mp, int timeValue) {
			super.onBufferSeek(mp, timeValue);
		}

		@Override
		public void onIPv6FailedInfo() {
			super.onIPv6FailedInfo();
		}
	}
}
