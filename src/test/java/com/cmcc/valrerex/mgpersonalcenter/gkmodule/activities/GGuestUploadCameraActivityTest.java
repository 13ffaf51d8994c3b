/*
 * Tests the camera page with camera and microphone permission granted. Two taps on the capture
 * button, 4 s apart, start and stop a recording, and the confirm button asks for it to be
 * compiled. Success is judged after the page finishes: result code 201, and a result intent whose
 * path names a non-empty file whose name the filename extra repeats.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities;

import static com.cmcc.valrerex.mgpersonalcenter.PayTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import com.cmcc.valrerex.mgpersonalcenter.PayTestSupport;
import com.cmcc.valrerex.mgpersonalcenter.R;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowActivity;

/** Recording a clip through the recorder of com.zendarel.mgvideo and compiling it to a finished file. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GGuestUploadCameraActivityTest {

    @Test
    public void aRecordingIsCompiledToAFileAndHandedBack() throws Exception {
        PayTestSupport.startAppAtServer();
        // Granted before the activity is set up, so the page can open the camera without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        GGuestUploadCameraActivity camera = Robolectric.buildActivity(GGuestUploadCameraActivity.class).setup().visible().get();
        ShadowActivity shadow = shadowOf(camera);

        // The first tap starts recording.
        camera.findViewById(R.id.mCapture).performClick();
        // The recorder refuses to compile less than three seconds.
        idleUntil(() -> false, 4000);
        // The second tap stops it after 4000 ms, longer than the three-second minimum.
        camera.findViewById(R.id.mCapture).performClick();
        // A short pause so the stop settles before confirming.
        idleUntil(() -> false, 300);
        camera.findViewById(R.id.tv_ensure).performClick();

        // The failure message carries the last toast, so a refused compile shows its reason.
        assertTrue("compiled: " + PayTestSupport.lastToast(), idleUntil(camera::isFinishing, 8000));
        // 201 is the result code that the page sets on success.
        assertEquals(201, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        // The path extra names the compiled file.
        File file = new File(result.getStringExtra("path"));
        assertTrue(file.isFile() && file.length() > 0);
        assertEquals(file.getName(), result.getStringExtra("filename"));
    }
}
