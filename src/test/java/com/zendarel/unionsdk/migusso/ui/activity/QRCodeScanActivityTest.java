package com.zendarel.unionsdk.migusso.ui.activity;

import static app.login.LoginFragmentTest.idleUntil;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cmcc.valrerex.foundation.player.ScanQRManager;
import com.cmcc.valrerex.start.Host;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

/** Scan a QR code: the camera's preview frame holds a code the app's scan listener acts on. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QRCodeScanActivityTest {

    /** A camera preview frame (its luminance plane) showing the QR code of the text, on white. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        int side = Math.min(width, height) - 20;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] luminance = new byte[width * height];
        Arrays.fill(luminance, (byte) 255);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    luminance[(y + 10) * width + x + 10] = 0;
                }
            }
        }
        return luminance;
    }

    @Test
    public void aScannedCodeIsHandedToTheAppAndCloses() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        Host.wireSso();
        Application app = RuntimeEnvironment.getApplication();
        // ARouter and the scan manager keep an earlier test's application in statics (see ARouterRule).
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        ARouter.init(app);
        ScanQRManager.instance = null;
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);

        ScanQRManager.getInstance(app).startScanQR();
        Intent started = shadowOf(app).getNextStartedActivity();
        QRCodeScanActivity scan = Robolectric.buildActivity(QRCodeScanActivity.class, started).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Camera camera = ReflectionHelpers.getField(scan.getCameraManager(), "camera");
        assertNotNull(camera);
        Camera.Size size = camera.getParameters().getPreviewSize();

        idleUntil(() -> shadowOf(camera).isPreviewing());
        // The scan handler asks for a frame once its decode thread runs; a frame before that is lost.
        idleUntil(() -> ReflectionHelpers.getField(shadowOf(camera), "previewCallback") != null);
        shadowOf(camera).invokePreviewCallback(frame(
                "{\"type\":\"JUMP_H5_BY_WEB_VIEW\",\"params\":{\"url\":\"http://127.0.0.1/page.html\"}}", size.width, size.height));
        idleUntil(scan::isFinishing);
        assertTrue(scan.isFinishing());
        // ARouter runs its interceptors on its own thread before it starts the next screen.
        Intent[] next = {null};
        idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
    }
}
