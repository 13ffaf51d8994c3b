/*
 * Starts the upload source page from a router action and sends its local-upload request to
 * whichever device activity resolves for it. That activity's result goes back to the source, and
 * the edit page is then built from the source's next-step intent. Each activity is built from the
 * intent the one before it started, so the clicks must come in this order. The check at the end is
 * that the edit page's large cover holds a real bitmap.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities;

import static com.cmcc.valrerex.mgpersonalcenter.PayTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.mgpersonalcenter.PayTestSupport;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.start.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Uploading a clip from the device: the system picker's video comes back, and the edit page takes its first frame as the cover. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GGuestUploadSourceActivityTest {

    @Test
    public void aPickedVideoGoesToTheEditPageWithItsFrameAsCover() throws Exception {
        PayTestSupport.startAppAtServer();
        Host.installDevicePickers();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The action's page ID selects the upload page. processAction starts an activity on the
        // application instead of returning one, so the test polls the application for the started
        // intent.
        ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        action.params.pageID = "GK_UPLOAD_PAGE";
        RouterRule.getInstance().processAction(app, action);
        Intent[] started = new Intent[1];
        // The one-element array carries the intent found inside the lambda back out. idleUntil
        // gives up after 8000 ms, and the assertion then fails.
        assertTrue(idleUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, 8000));
        GGuestUploadSourceActivity source = Robolectric.buildActivity(GGuestUploadSourceActivity.class, started[0]).setup().visible().get();

        // The device's picker answers the app's request with a video.
        source.findViewById(R.id.but_upload_local).performClick();
        Intent pick = shadowOf(source).getNextStartedActivityForResult().intent;
        // Resolving through the package manager finds the activity that answers the pick intent.
        // If nothing matches, the assertNotNull message names the intent.
        ResolveInfo picker = app.getPackageManager().resolveActivity(pick, 0);
        assertNotNull("the device has a picker for " + pick, picker);
        ActivityController<? extends Activity> device = Robolectric.buildActivity(
                Class.forName(picker.activityInfo.name).asSubclass(Activity.class), new Intent(pick)).setup();
        // The picker is expected to finish during setup() with RESULT_OK, so its result is
        // complete before it is handed to the source.
        assertTrue(device.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(device.get()).getResultCode());
        Host.returnResult(device.get(), source);
        // A condition that never holds makes idleUntil run the main looper for the full 500 ms,
        // giving the source time to handle the returned clip.
        idleUntil(() -> false, 500);

        source.findViewById(R.id.text_next).performClick();
        // The edit page is started for a result, so its intent is read with
        // getNextStartedActivityForResult and not getNextStartedActivity.
        Intent edit = shadowOf(source).getNextStartedActivityForResult().intent;
        GGuestUploadEditActivity editPage = Robolectric.buildActivity(GGuestUploadEditActivity.class, edit).setup().visible().get();
        ImageView cover = editPage.findViewById(R.id.img_cover_large);
        // Requiring a positive bitmap width separates a decoded frame from an empty or missing
        // drawable.
        assertTrue("the clip's frame is the cover", cover.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth() > 0);
    }
}
