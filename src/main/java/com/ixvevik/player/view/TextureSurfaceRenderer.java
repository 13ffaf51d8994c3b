/*
 * Draws frames arriving in a SurfaceTexture onto a quad with OpenGL ES 2.0, applies sharpening,
 * brightness, contrast and saturation in the fragment shader, and can capture the drawn image as
 * PNG bytes. A producer writes into the SurfaceTexture; its frame callback, setSplitScreen and the
 * adjustment setters call signalFrameReady, which wakes drawFrame waiting on the base class's
 * frameLock. initializeGl must run on the GL thread before any draw: it builds the buffers, the
 * external texture with its SurfaceTexture, and the program, which stays in use afterwards.
 * Setters only store a level and raise a volatile flag, and applyAdjustments uploads the value on
 * the GL thread. A snapshot request is a flag served by the next drawFrame, which hands the
 * read-back pixels to a separate encoding thread.
 */
package com.ixvevik.player.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import cn.valrerex.xlncz.javadish.MGLogUtil.MGLog;

import com.ixvevik.player.utils.GlShaderUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.concurrent.CountDownLatch;

import javax.microedition.khronos.opengles.GL10;

/**
 * TextureSurface上GL渲染用的Renderer 创建一个Texture,提供一个SurfaceTexture对象
 *
 */
public class TextureSurfaceRenderer extends GlRenderer implements SurfaceTexture.OnFrameAvailableListener {

	/** OpenGL顶点Shader */
	private static final String VERTEX_SHADER = "attribute vec4 vPosition;\n" + "attribute vec4 vTexCoordinate;\n"
			+ "uniform mat4 textureTransform;\n" + "varying vec2 v_TexCoordinate;\n"
			+ "uniform float imageWidthFactor;\n" + "uniform float imageHeightFactor;\n" + "uniform float sharpness;\n"
			+ "varying vec2 leftTextureCoordinate;\n" + "varying vec2 rightTextureCoordinate;\n"
			+ "varying vec2 topTextureCoordinate;\n" + "varying vec2 bottomTextureCoordinate;\n"
			+ "varying float centerMultiplier;\n" + "varying float edgeMultiplier;\n" + "void main () {\n"
			+ "\t  v_TexCoordinate = (textureTransform * vTexCoordinate).xy;\n" + "\t gl_Position = vPosition;\n"
			+ "vec2 widthStep = vec2(imageWidthFactor, 0.0);\n" + "vec2 heightStep = vec2(0.0, imageHeightFactor);\n"
			+ "leftTextureCoordinate = v_TexCoordinate - widthStep;\n"
			+ "rightTextureCoordinate = v_TexCoordinate + widthStep;\n"
			+ "topTextureCoordinate = v_TexCoordinate + heightStep;\n"
			+ "bottomTextureCoordinate = v_TexCoordinate - heightStep;\n"
			+ "centerMultiplier = 1.0 + 4.0 * sharpness;\n" + "edgeMultiplier = sharpness;\n" + "}";

	/** OpenGL片段Shader */
	private static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n precision highp float;\n"
			+ "uniform samplerExternalOES texture;\n" + "uniform int  ui_SharpenEnable;\n"
			+ "uniform   lowp  float brightness;\n" + "uniform   lowp  float contrast;\n"
			+ "uniform   lowp  float saturation;\n" + "varying vec2 v_TexCoordinate;\n"
			+ "varying highp vec2 leftTextureCoordinate;\n" + "varying highp vec2 rightTextureCoordinate;\n"
			+ "varying highp vec2 topTextureCoordinate;\n" + "varying highp vec2 bottomTextureCoordinate;\n"
			+ "varying highp float centerMultiplier;\n" + "varying highp float edgeMultiplier;\n"
			+ "const mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n"
			+ "void main () {\n\t vec3 color;\n" + "if (ui_SharpenEnable == 0) {\n" + "\tcolor = texture2D(texture, v_TexCoordinate).rgb;\n"
			+ "\t} else { \n" + "\tmediump vec3 textureColor;\n"
			+ "mediump vec3 leftTextureColor;\n" + "mediump vec3 rightTextureColor;\n"
			+ "mediump vec3 topTextureColor;\n" + "mediump vec3 bottomTextureColor;\n"
			+ "textureColor = texture2D(texture, v_TexCoordinate).rgb;\n"
			+ "leftTextureColor = texture2D(texture, leftTextureCoordinate).rgb;\n"
			+ "rightTextureColor = texture2D(texture, rightTextureCoordinate).rgb;\n"
			+ "topTextureColor = texture2D(texture, topTextureCoordinate).rgb;\n"
			+ "bottomTextureColor = texture2D(texture, bottomTextureCoordinate).rgb;\n"
			+ "color = textureColor * centerMultiplier - (leftTextureColor + rightTextureColor + topTextureColor + bottomTextureColor) * edgeMultiplier;\n" + "}"
			+ "highp vec4 adjustColor = vec4((color.rgb - vec3(0.5)) * contrast + vec3(0.5)  + vec3(brightness), 1);\n"
			+ "if ((saturation - 1.0) < 0.001 && (saturation - 1.0) > -0.001) {\n" + "gl_FragColor = adjustColor;\n"
			+ "} else {\n" + "lowp float luminance = dot(adjustColor.rgb, luminanceWeighting);\n"
			+ "lowp vec3 greyScaleColor = vec3(luminance);\n"
			+ "gl_FragColor = vec4(mix(greyScaleColor, adjustColor.rgb, saturation), adjustColor.w);\n" + "}\n"
			+ "}";

	public static final String TAG = "TextureSurfaceRenderer";

	// Quad sizes
	private static float QUAD_EXTENT = 1;
	// Quad vertices
	private static float[] QUAD_VERTICES = new float[] { -QUAD_EXTENT, QUAD_EXTENT, -QUAD_EXTENT, -QUAD_EXTENT, QUAD_EXTENT,
			-QUAD_EXTENT, QUAD_EXTENT, QUAD_EXTENT };
	// 顶点索引顺序：左上->左下->右下，左上->右下->右上
	private static short[] QUAD_INDICES = new short[] { 0, 1, 2, 0, 2, 3 };
	/**
	 * Direct, native-order buffers filled once in initStaticBuffers and passed to GL on every
	 * drawTexture call.
	 */
	private FloatBuffer vertexBuffer;
	private ShortBuffer indexBuffer;

	/**
	 * Per-vertex texture coordinates, four floats per vertex, copied from textureCoords in
	 * createTextures.
	 */
	private FloatBuffer textureCoordBuffer;

	/**
	 * Holds the single external texture name generated in createTextures; the SurfaceTexture is
	 * bound to it and releaseGl deletes it.
	 */
	private int[] textureIds = new int[1];
	private SurfaceTexture surfaceTexture;
	private int program;

	/**
	 * Guarded by frameLock: set by signalFrameReady, cleared by drawFrame once the frame has been
	 * latched.
	 */
	private boolean frameAvailable = false;

	// transform matrix of the SurfaceTexture for the latest frame
	private float[] transformMatrix = new float[16];

	/**
	 * Shader locations looked up in createProgram; GL returns -1 for a name that is not an active
	 * uniform or attribute of the linked program.
	 */
	int textureLocation;
	int texCoordLocation;
	int positionLocation;
	int transformLocation;
	int sharpenEnableLocation;
	int sharpnessLocation;
	int brightnessLocation;
	int contrastLocation;
	int saturationLocation;

	int widthFactorLocation;
	int heightFactorLocation;
	int stepOffsetLocation;

	/**
	 * Each adjustment maps a setter level of 0..100 linearly onto its MIN..MAX range; the defaults
	 * are the values at which the shader leaves the image unchanged.
	 */
	private static float MIN_SHARPNESS = 0.0f;
	private static float MAX_SHARPNESS = 4.0f;
	private static float DEFAULT_SHARPNESS = 0.0f;

	private static float MIN_BRIGHTNESS = -1.0f;
	private static float MAX_BRIGHTNESS = 1.0f;
	private static float DEFAULT_BRIGHTNESS = 0.0f;

	private static float MIN_CONTRAST = 0.0f;
	private static float MAX_CONTRAST = 4.0f;
	private static float DEFAULT_CONTRAST = 1.0f;

	private static float MIN_SATURATION = 0.0f;
	private static float MAX_SATURATION = 2.0f;
	private static float DEFAULT_SATURATION = 1.0f;

	/**
	 * When true, drawFrame draws the frame twice, side by side, each at half the view size.
	 */
	private boolean splitScreen = false;

	/**
	 * Levels are written by setter threads and read on the GL thread; the volatile changed flags
	 * start true so the first draw uploads every uniform.
	 */
	private float sharpnessLevel = DEFAULT_SHARPNESS;
	private volatile boolean sharpnessChanged = true;

	private volatile boolean brightnessChanged = true;
	private float brightnessLevel = DEFAULT_BRIGHTNESS;

	private volatile boolean contrastChanged = true;
	private float contrastLevel = DEFAULT_CONTRAST;

	private volatile boolean saturationChanged = true;
	private float saturationLevel = DEFAULT_SATURATION;

	/**
	 * Parameters of the one pending snapshot, set by requestSnapshot and read in drawFrame while
	 * snapshotPending is true.
	 */
	private IMGVideoView.ISnapShotListener snapshotListener;
	private int snapshotWidth;
	private int snapshotHeight;
	private float snapshotRotation;
	private volatile boolean snapshotPending = false;

	float[] stepOffsets = new float[2];

	private float[] textureCoords;

	/**
	 * splitType picks which part of the texture the quad samples, as (s, t, 0, 1) per vertex in
	 * the order top-left, bottom-left, bottom-right, top-right: 1 samples s from 0 to 0.5, 2
	 * samples t from 0 to 0.5, and 0 or any other value samples the whole range. The
	 * SurfaceTexture transform is applied to these in the vertex shader.
	 */
	public TextureSurfaceRenderer(SurfaceTexture st, CountDownLatch latch, int splitType) {
		super(st, latch);
		switch (splitType) {
		case 1:
			textureCoords = new float[] { 0.0f, 1.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.5f, 0.0f, 0.0f, 1.0f, 0.5f,
					1.0f, 0.0f, 1.0f };
			break;
		case 2:
			textureCoords = new float[] { 0.0f, 0.5f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f,
					0.5f, 0.0f, 1.0f };
			break;
		case 0:
		default:
			textureCoords = new float[] { 0.0f, 1.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f,
					1.0f, 0.0f, 1.0f };
			break;
		}
	}

	@Override
	public void startRendering() {
		super.startRendering();
	}

	/**
	 * Compiles both shaders, links them and makes the program current; no other code binds a
	 * program, so the uniform calls in applyAdjustments depend on this glUseProgram staying in
	 * effect.
	 */
	private void createProgram() {
		// load vertex and fragment shader source
		int vertexShader = GlShaderUtils.loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
		int fragmentShader = GlShaderUtils.loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);

		program = GlShaderUtils.linkProgram(vertexShader, fragmentShader, new String[] { "texture", "vPosition",
				"vTexCoordinate", "textureTransform" });

		// get the uniforms and attributes
		GLES20.glUseProgram(program);
		textureLocation = GLES20.glGetUniformLocation(program, "texture");
		texCoordLocation = GLES20.glGetAttribLocation(program, "vTexCoordinate");
		positionLocation = GLES20.glGetAttribLocation(program, "vPosition");
		transformLocation = GLES20.glGetUniformLocation(program, "textureTransform");
		sharpenEnableLocation = GLES20.glGetUniformLocation(program, "ui_SharpenEnable");

		widthFactorLocation = GLES20.glGetUniformLocation(program, "imageWidthFactor");
		heightFactorLocation = GLES20.glGetUniformLocation(program, "imageHeightFactor");
		sharpnessLocation = GLES20.glGetUniformLocation(program, "sharpness");
		brightnessLocation = GLES20.glGetUniformLocation(program, "brightness");
		contrastLocation = GLES20.glGetUniformLocation(program, "contrast");
		saturationLocation = GLES20.glGetUniformLocation(program, "saturation");
		stepOffsetLocation = GLES20.glGetUniformLocation(program, "singleStepOffset");
	}

	/**
	 * Sizes the buffers in bytes: two per short index and four per float coordinate. Rewinding
	 * each to position 0 makes GL read from the first element.
	 */
	private void initStaticBuffers() {
		// 顶点繪制索引的buffer
		ByteBuffer tempBuffer = ByteBuffer.allocateDirect(QUAD_INDICES.length * 2);
		tempBuffer.order(ByteOrder.nativeOrder());
		indexBuffer = tempBuffer.asShortBuffer();
		indexBuffer.put(QUAD_INDICES);
		((Buffer) indexBuffer).position(0);

		// 顶点绘制的buffer
		tempBuffer = ByteBuffer.allocateDirect(QUAD_VERTICES.length * 4);
		tempBuffer.order(ByteOrder.nativeOrder());
		vertexBuffer = tempBuffer.asFloatBuffer();
		vertexBuffer.put(QUAD_VERTICES);
		((Buffer) vertexBuffer).position(0);
	}

	/**
	 * Creates the coordinate buffers, the external texture and the SurfaceTexture bound to it.
	 *
	 */
	private void createTextures() {
		MGLog.i(TAG, "setupTexture");
		MGLog.i(TAG, "textureCoords =" + textureCoords + "  textureCoords.length=" + textureCoords.length);
		ByteBuffer textururCoordBB = ByteBuffer.allocateDirect(textureCoords.length * 4);
		textururCoordBB.order(ByteOrder.nativeOrder());
		textureCoordBuffer = textururCoordBB.asFloatBuffer();
		textureCoordBuffer.put(textureCoords);
		((Buffer) textureCoordBuffer).position(0);

		// Backing buffer for the two step offsets, rewritten in applyAdjustments whenever
		// sharpness changes.
		ByteBuffer stepBB = ByteBuffer.allocateDirect(stepOffsets.length * 4);
		stepBB.order(ByteOrder.nativeOrder());
		stepOffsetBuffer = stepBB.asFloatBuffer();
		stepOffsetBuffer.put(stepOffsets);
		((Buffer) stepOffsetBuffer).position(0);

		// Generate the actual texture
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		// GL_TEXTURE0 is made active first, and it is the only unit used, matching the sampler
		// value 0 set in drawTexture.
		GLES20.glGenTextures(1, textureIds, 0);
		checkGlError("Texture generate");

		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureIds[0]);
		checkGlError("Texture bind");

		// The SurfaceTexture feeds decoded frames into this external texture; registering this
		// renderer as listener is what drives drawFrame.
		surfaceTexture = new SurfaceTexture(textureIds[0]);
		surfaceTexture.setOnFrameAvailableListener(this);
	}

	@Override
	protected boolean drawFrame() {
		// Waits in a loop so a spurious wakeup cannot proceed without a frame. updateTexImage
		// latches the newest image into the texture on this GL thread, and its transform matrix is
		// kept for the vertex shader. Any exception is printed and the frame is still drawn.
		frameLock.lock();
		try {
			while (!frameAvailable) {
				frameCondition.await();
			}

			surfaceTexture.updateTexImage();
			surfaceTexture.getTransformMatrix(transformMatrix);

			frameAvailable = false;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			frameLock.unlock();
		}

		GLES20.glClearColor(0, 0, 0, 0);
		GLES20.glClear(GL10.GL_COLOR_BUFFER_BIT);
		// Before the first draw the previous size is used; after it, the current view size.
		int viewWidth_local = hasDrawn ? viewWidth : lastWidth;
		int viewHeight_local = hasDrawn ? viewHeight : lastHeight;
		try {
			if (!splitScreen) {
				GLES20.glViewport(0, 0, viewWidth_local, viewHeight_local);
				drawTexture();
			} else {
				// Each copy gets half the width and half the height, offset by a quarter of the
				// height so it is centred vertically. For a 1920x1080 view the viewports are (0,
				// 270, 960, 540) and (960, 270, 960, 540).
				GLES20.glViewport(0, viewHeight_local / 4, viewWidth_local / 2, viewHeight_local / 2);
				drawTexture();

				GLES20.glViewport(viewWidth_local / 2, viewHeight_local / 4, viewWidth_local / 2, viewHeight_local / 2);
				drawTexture();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Records the size just used, which the next frame reads through lastWidth and lastHeight
		// while hasDrawn is false.
		hasDrawn = true;
		lastWidth = viewWidth;
		lastHeight = viewHeight;

		// Read-back happens right after drawing so the pixels show this frame; encoding runs on
		// its own thread to keep the GL thread free. Clearing the flag allows a new
		// requestSnapshot.
		if (snapshotPending) {
			ByteBuffer snapBuffer = readPixels();
			if (snapBuffer != null) {
				SnapshotThread thread = new SnapshotThread(snapBuffer, viewWidth, viewHeight, snapshotWidth,
						snapshotHeight, snapshotRotation, snapshotListener);
				thread.start();
			}
			snapshotPending = false;
		}
		return true;
	}

	/**
	 * Reads the whole view as RGBA, four bytes per pixel, so a 1920x1080 view needs 8294400 bytes.
	 * Rows come back bottom row first, which SnapshotThread flips.
	 */
	ByteBuffer readPixels() {
		ByteBuffer pixelBuffer = ByteBuffer.allocateDirect(viewWidth * viewHeight * 4);
		((Buffer) pixelBuffer).position(0);
		GLES20.glReadPixels(0, 0, viewWidth, viewHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
		return pixelBuffer;
	}

	private FloatBuffer stepOffsetBuffer;

	/**
	 * Uploads only the values whose flag is set, then clears the flag; with split screen the
	 * second drawTexture call therefore uploads nothing.
	 */
	private void applyAdjustments() {
		// sharpness
		int viewWidth_local = hasDrawn ? viewWidth : lastWidth;
		int viewHeight_local = hasDrawn ? viewHeight : lastHeight;
		if (sharpnessChanged) {
			sharpnessChanged = false;
			// Texel steps for the vertex shader's four neighbour coordinates; for a 1920-wide view
			// the horizontal step is 1/1920. These are recomputed only when sharpnessChanged is
			// set, not on each frame.
			float widthFactor = 1.0f / viewWidth_local;
			float heightFactor = 1.0f / viewHeight_local;

			GLES20.glUniform1f(widthFactorLocation, widthFactor);
			GLES20.glUniform1f(heightFactorLocation, heightFactor);

			stepOffsets[0] = 2f / viewWidth_local;
			stepOffsets[1] = 2f / viewHeight_local;

			stepOffsetBuffer.put(stepOffsets);
			((Buffer) stepOffsetBuffer).position(0);

			GLES20.glUniform2fv(stepOffsetLocation, 1, stepOffsetBuffer);
			// Sharpening is off below 0.001. With sharpness s the shader computes centre * (1 +
			// 4s) minus the sum of the four neighbours * s, so at s = 1 that is 5 * centre minus
			// the neighbours.
			GLES20.glUniform1i(sharpenEnableLocation, sharpnessLevel > 0.001f ? 1 : 0);
			GLES20.glUniform1f(sharpnessLocation, sharpnessLevel);
		}

		if (brightnessChanged) {
			brightnessChanged = false;
			MGLog.i(TAG, "colorAdjust mBrightnessLevel : " + brightnessLevel);
			GLES20.glUniform1f(brightnessLocation, brightnessLevel);
		}
		if (contrastChanged) {
			contrastChanged = false;
			MGLog.i(TAG, "colorAdjust mContrastLevel : " + contrastLevel);
			GLES20.glUniform1f(contrastLocation, contrastLevel);
		}
		if (saturationChanged) {
			saturationChanged = false;
			MGLog.i(TAG, "colorAdjust mSaturationLevel : " + saturationLevel);
			GLES20.glUniform1f(saturationLocation, saturationLevel);
		}
	}

	/**
	 * Sets uniforms, attributes and the texture for the current viewport and draws the quad once;
	 * drawFrame calls it once per viewport.
	 */
	private void drawTexture() {

		applyAdjustments();

		// activate attr of position
		GLES20.glEnableVertexAttribArray(positionLocation);
		// set vetices data
		if (vertexBuffer != null) {
			GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
		}

		// Set the texture
		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureIds[0]);
		// Binding comes before activating the unit, which works because GL_TEXTURE0 is already the
		// active unit from createTextures.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glUniform1i(textureLocation, 0);

		// actiate Attr of texCoord
		GLES20.glEnableVertexAttribArray(texCoordLocation);
		if (textureCoordBuffer != null) {
			// Four components per vertex match the (s, t, 0, 1) layout of textureCoords, so the
			// transform matrix can multiply them directly.
			GLES20.glVertexAttribPointer(texCoordLocation, 4, GLES20.GL_FLOAT, false, 0, textureCoordBuffer);
		}

		// update the texture matrix
		GLES20.glUniformMatrix4fv(transformLocation, 1, false, transformMatrix, 0);

		if (indexBuffer != null) {
			GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, QUAD_INDICES.length, GLES20.GL_UNSIGNED_SHORT, indexBuffer);
		}

		// Both arrays are disabled after the draw so no other GL code inherits them enabled.
		GLES20.glDisableVertexAttribArray(positionLocation);
		GLES20.glDisableVertexAttribArray(texCoordLocation);
	}

	/**
	 * Order matters: createTextures needs the coordinate arrays from the constructor, and
	 * createProgram comes last so its program is the current one when drawing starts.
	 */
	@Override
	protected void initializeGl() {
		initStaticBuffers();
		createTextures();
		createProgram();
	}

	/**
	 * The listener is cleared before releasing so no frame callback reaches this renderer
	 * afterwards.
	 */
	@Override
	protected void releaseGl() {
		GLES20.glDeleteTextures(1, textureIds, 0);
		GLES20.glDeleteProgram(program);

		surfaceTexture.setOnFrameAvailableListener(null);
		surfaceTexture.release();
	}

	/**
	 * Drains the GL error queue, logging each pending error until GL_NO_ERROR.
	 */
	public void checkGlError(String op) {
		int error;
		while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
			Log.e("SurfaceTest", op + ": glError " + GLUtils.getEGLErrorString(error));
		}
	}

	/**
	 * Marks a frame as ready and wakes the thread blocked in drawFrame; setters use it to force a
	 * redraw without a new frame.
	 */
	private void signalFrameReady() {
		frameLock.lock();
		try {
			frameAvailable = true;
			frameCondition.signal();
		} finally {
			frameLock.unlock();
		}
	}

	@Override
	public SurfaceTexture getSurfaceTexture() {
		return surfaceTexture;
	}

	@Override
	public void onFrameAvailable(SurfaceTexture surfaceTexture) {
		signalFrameReady();
	}

	/**
	 * Signals at once so the new layout is drawn even while the video is paused.
	 */
	@Override
	public void setSplitScreen(boolean splitScreen) {
		this.splitScreen = splitScreen;
		// refresh the view when state changed
		signalFrameReady();
	}

	/**
	 * Maps level 0..100 to sharpness 0..4, so level 25 gives 1.0. A change below 0.05 is ignored
	 * but still returns true: one level step is 0.04, so moving by a single level from the current
	 * value has no effect. Levels outside 0..100 return false.
	 */
	@Override
	public boolean setSharpness(int level) {
		MGLog.d(TAG, "setSharpnessLevel :" + level);
		if (level >= 0 && level <= 100) {
			float newSharpness = MIN_SHARPNESS + (level * (MAX_SHARPNESS - MIN_SHARPNESS)) / 100.0f;
			if (Math.abs(sharpnessLevel - newSharpness) < 0.05f) {
				return true;
			}
			sharpnessLevel = newSharpness;
			sharpnessChanged = true;
			if (hasDrawn) {
				signalFrameReady();
			}
			return true;
		}
		return false;
	}

	/**
	 * Maps level 0..100 to -1..1, so level 50 gives 0, the value the shader adds to each channel.
	 * Moving from 50 to 52 (0.04) is ignored, while 53 (0.06) is applied.
	 */
	@Override
	public boolean setBrightness(int level) {
		MGLog.d(TAG, "setViewBrightnessLevel :" + level);
		if (level >= 0 && level <= 100) {
			float newBrightness = MIN_BRIGHTNESS + (level * (MAX_BRIGHTNESS - MIN_BRIGHTNESS)) / 100.0f;
			if (Math.abs(brightnessLevel - newBrightness) < 0.05f) {
				return true;
			}
			brightnessLevel = newBrightness;
			brightnessChanged = true;
			if (hasDrawn) {
				signalFrameReady();
			}
			return true;
		}
		return false;
	}

	/**
	 * Maps level 0..100 to 0..4, so level 25 gives 1.0. The shader scales each channel's distance
	 * from 0.5 by this factor.
	 */
	@Override
	public boolean setContrast(int level) {
		MGLog.d(TAG, "setContrastLevel :" + level);
		if (level >= 0 && level <= 100) {
			float newContrast = MIN_CONTRAST + (level * (MAX_CONTRAST - MIN_CONTRAST)) / 100.0f;
			if (Math.abs(contrastLevel - newContrast) < 0.05f) {
				return true;
			}
			contrastLevel = newContrast;
			contrastChanged = true;
			if (hasDrawn) {
				signalFrameReady();
			}
			return true;
		}
		return false;
	}

	/**
	 * Maps level 0..100 to 0..2, so level 50 gives 1.0. The shader skips the grey mix when
	 * saturation is within 0.001 of 1 and otherwise blends from the luminance grey towards the
	 * adjusted colour.
	 */
	@Override
	public boolean setSaturation(int level) {
		MGLog.d(TAG, "setSaturationLevel :" + level);
		if (level >= 0 && level <= 100) {
			float newSaturation = MIN_SATURATION + (level * (MAX_SATURATION - MIN_SATURATION)) / 100.0f;
			if (Math.abs(saturationLevel - newSaturation) < 0.05f) {
				return true;
			}
			saturationLevel = newSaturation;
			saturationChanged = true;
			if (hasDrawn) {
				signalFrameReady();
			}
			return true;
		}
		return false;
	}

	/**
	 * A request made while one is pending, or with a non-positive size, is dropped without
	 * notifying the listener.
	 */
	@Override
	public void requestSnapshot(int width, int height, float rotation, IMGVideoView.ISnapShotListener listener) {
		if (snapshotPending || width <= 0 || height <= 0) {
			return;
		}
		snapshotListener = listener;
		snapshotWidth = width;
		snapshotHeight = height;
		snapshotRotation = rotation;
		snapshotPending = true;
	}

	/**
	 * Converts one read-back RGBA buffer into a scaled, flipped and rotated PNG and passes the
	 * bytes to the listener off the GL thread.
	 */
	protected class SnapshotThread extends Thread {
		private final ByteBuffer pixels;
		private final IMGVideoView.ISnapShotListener listener;
		private final int bitmapWidth, bitmapHeight;
		private final int outputWidth, outputHeight;
		private final float rotation;

		public SnapshotThread(ByteBuffer pixelByteBuffer, int srcWidth, int srcHeight, int outputWidth,
				int outputHeight, float rotation, IMGVideoView.ISnapShotListener listener) {
			pixels = pixelByteBuffer;
			bitmapWidth = srcWidth;
			bitmapHeight = srcHeight;
			this.outputWidth = outputWidth;
			this.outputHeight = outputHeight;
			this.listener = listener;
			this.rotation = rotation;
		}

		@Override
		public void run() {
			MGLog.i(TAG, "snapshotAsync tid run start");
			ByteArrayOutputStream bos = null;
			try {
				bos = new ByteArrayOutputStream();
				Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
				bitmap.copyPixelsFromBuffer(pixels);

				Matrix matrix = new Matrix();

				// Scales from view size to the requested size; a 1920x1080 view with a 960x540
				// request gives sx = sy = 0.5.
				float sx = ((float) outputWidth) / bitmapWidth;
				float sy = ((float) outputHeight) / bitmapHeight;
				matrix.setScale(sx, sy);
				// The vertical flip turns the bottom-up rows from glReadPixels upright, and the
				// rotation is applied after scaling and flipping.
				matrix.postScale(1, -1);
				matrix.postRotate(rotation);
				Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);

				scaledBitmap.compress(Bitmap.CompressFormat.PNG, 90, bos);
				scaledBitmap.recycle();
				bitmap.recycle();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The listener is called here even after an exception, so it can receive whatever
				// bytes were written, possibly an empty array.
				if (bos != null) {
					if (listener != null) {
						listener.onComplete(bos.toByteArray());
					}
					try {
						bos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
