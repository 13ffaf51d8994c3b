/*
 * Records the device's GPU strings once and serves them afterwards from SharedPreferences. init
 * installs MiGuRenderer on a GLSurfaceView, and when that view's surface is created the renderer
 * reads the renderer, vendor, version and extension strings from GL and stores each under its own
 * key. The four static getters only read those stored values, so they return an empty string until
 * a surface has been created at least once, on this run or an earlier one.
 */
package com.cmcc.valrerex.foundation.util;

import android.opengl.GLSurfaceView;
import android.text.TextUtils;

import com.cmcc.valrerex.foundation.SharedPreferencesHelper;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class RendererUtil {
    /**
     * These preference keys are shared by the getters and by MiGuRenderer, so renaming one strands
     * any value already stored under the old name.
     */
    private static String KEY_GL_RENDERER = "key_gl_renderer";
    private static String KEY_GL_VENDOR = "key_gl_vendor";
    private static String KEY_GL_VERSION = "key_gl_version";
    private static String KEY_GL_EXTENSIONS = "key_gl_extensions";

    public void init(GLSurfaceView glSurfaceView) {
        try {
            // Requests an OpenGL ES 1.x context, which the GL10 queries in MiGuRenderer use.
            // GLSurfaceView throws if this or the config chooser is set after setRenderer, so
            // calling init twice on one view lands in the catch.
            glSurfaceView.setEGLContextClientVersion(1);
            // Asks for 8 bits each of red, green, blue and alpha and no depth or stencil buffer,
            // since nothing is drawn.
            glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 0, 0);
            glSurfaceView.setRenderer(new MiGuRenderer());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取GPU数据渲染
    public static String getRenderer() {
        String renderer = SharedPreferencesHelper.getInstance(ApplicationContext.application.getApplicationContext())
                .getValue(KEY_GL_RENDERER);
        // A key that was never written and an empty value both come back as "", so callers never
        // receive null; the other getters do the same.
        return TextUtils.isEmpty(renderer) ? "" : renderer;
    }

    // 获取GPU的制造商
    public static String getVendor() {
        String vender = SharedPreferencesHelper.getInstance(ApplicationContext.application.getApplicationContext())
                .getValue(KEY_GL_VENDOR);
        return TextUtils.isEmpty(vender) ? "" : vender;
    }

    // 获取OpenGL版本以及生产商的信息
    public static String getVersion() {
        String version = SharedPreferencesHelper.getInstance(ApplicationContext.application.getApplicationContext())
                .getValue(KEY_GL_VERSION);
        return TextUtils.isEmpty(version) ? "" : version;

    }

    // 获取扩展       例:GL_OES_EGL_image GL_OES_EGL_image_external
    public static String getExtensions(){
        String extensions = SharedPreferencesHelper.getInstance(ApplicationContext.application.getApplicationContext())
                .getValue(KEY_GL_EXTENSIONS);
        return TextUtils.isEmpty(extensions) ? "" : extensions;
    }

    class MiGuRenderer implements GLSurfaceView.Renderer {
        public String mRenderer = null;
        public String mVendor = null;
        public String mVersion = null;
        public String mExtensions = null;

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            try {
                // Runs on the GL thread with a current context, which glGetString needs. A lost
                // context brings another onSurfaceCreated, so the stored values are written again
                // each time.
                mRenderer = gl.glGetString(GL10.GL_RENDERER);
                mVendor = gl.glGetString(GL10.GL_VENDOR);
                mVersion = gl.glGetString(GL10.GL_VERSION);
                mExtensions = gl.glGetString(GL10.GL_EXTENSIONS);
                SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getInstance(ApplicationContext.application.getApplicationContext());
                sharedPreferencesHelper.setValue(KEY_GL_RENDERER, mRenderer);
                sharedPreferencesHelper.setValue(KEY_GL_VENDOR, mVendor);
                sharedPreferencesHelper.setValue(KEY_GL_VERSION, mVersion);
                sharedPreferencesHelper.setValue(KEY_GL_EXTENSIONS, mExtensions);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {

        }

        @Override
        public void onDrawFrame(GL10 gl) {

        }
    }
}
