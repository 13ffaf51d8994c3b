/*
 * Walks the avatar change from My page to the profile screen, into the album choice and through
 * two device screens, an album picker and a crop screen, whose answers are fed back to the
 * profile. `deviceAnswers` pops the last intent the profile started for a result, resolves it to
 * an activity through the package manager, starts that activity and returns its result, so the two
 * calls must follow the order the profile starts them in. The test then waits for the uploaded
 * avatar to appear as a bitmap and checks its size.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import com.cmcc.valrerex.mgpersonalcenter.PayTestSupport;
import com.cmcc.valrerex.mgpersonalcenter.PersonalCenterActivity;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.SignedIn;
import com.cmcc.valrerex.start.Host;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The profile page: a new avatar from the album goes through the device's crop screen and the upload. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PersonalUserEditActivityTest {

    /** The device's screen that the app started last for its result, run as the user confirms it, its answer handed back. */
    private static void deviceAnswers(Activity caller) {
        // Removes the pending for-result intent, so each call answers the next screen in order;
        // calling it with none pending fails.
        Intent asked = shadowOf(caller).getNextStartedActivityForResult().intent;
        // The screen must be registered to resolve; `Host.installDevicePickers` runs before the
        // flow for this.
        ResolveInfo device = caller.getPackageManager().resolveActivity(asked, 0);
        assertNotNull("the device answers " + asked, device);
        try {
            // The screen is given a copy of the asked intent, built and set up, and its result is
            // then passed back to the caller by `Host.returnResult`.
            Activity screen = Robolectric.buildActivity(Class.forName(device.activityInfo.name).asSubclass(Activity.class), new Intent(asked))
                    .setup().get();
            Host.returnResult(screen, caller);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void anAlbumPictureIsCroppedSquareUploadedAndShown() throws Exception {
        PayTestSupport.startAppAtServer();
        SignedIn.throughLoginScreen("user@example.com", "password1");
        // Granted first, since the avatar menu needs camera and storage permissions before it
        // opens the album.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Host.installDevicePickers();
        PersonalCenterActivity my = Robolectric.buildActivity(PersonalCenterActivity.class).setup().visible().get();
        my.findViewById(R.id.personal_head_tv_nickname).performClick();
        Activity profile = SignedIn.openNext(my);
        assertTrue(profile instanceof PersonalUserEditActivity);

        profile.findViewById(R.id.head_edit_linear).performClick();
        ArrayList<View> album = new ArrayList<>();
        // The album choice is found by its label in the whole window, since the menu shows above
        // the profile's own layout.
        profile.getWindow().getDecorView().findViewsWithText(album, "从相册选择", View.FIND_VIEWS_WITH_TEXT);
        album.get(0).performClick();
        deviceAnswers(profile); // the album: a 320x240 picture
        deviceAnswers(profile); // the crop screen, 1:1

        ImageView head = profile.findViewById(R.id.login_head_edit_iv);
        assertTrue("the upload is answered", PayTestSupport.idleUntil(() -> head.getDrawable() instanceof BitmapDrawable, 15000));
        Bitmap shown = ((BitmapDrawable) head.getDrawable()).getBitmap();
        // A 1:1 crop of the 320 by 240 album picture keeps the shorter side, 240 by 240, and the
        // shown avatar has that size.
        assertEquals(240, shown.getWidth());
        assertEquals(240, shown.getHeight());
    }
}
