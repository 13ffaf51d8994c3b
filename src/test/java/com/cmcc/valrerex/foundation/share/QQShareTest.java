/*
 * Checks that a QQ share, with QQ's package present on the device, starts QQEntryActivity with the
 * share's fields in its intent extras. The test registers the package on Robolectric's shadow
 * package manager. It then runs the ThirdPartContext builder chain on a bare Activity and reads
 * the intent that activity started.
 */
package com.cmcc.valrerex.foundation.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import com.cmcc.valrerex.HomeTests;
import com.cmcc.valrerex.foundation.QQEntryActivity;
import com.cmcc.valrerex.foundation.ThirdPartContext;
import com.cmcc.valrerex.foundation.util.Platform;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Share to QQ, with QQ on the phone: the QQ screen gets what the share was given. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class QQShareTest {

    @Test
    public void theQQScreenGetsTheTitleSummaryPictureAndLink() throws Exception {
        HomeTests.startAppAtServer();
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // The share is checked with QQ present, so the package has to be registered before share()
        // runs.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ThirdPartContext.getShareContext(activity, Platform.QQ).withTitle("A title").withSubTitle("A subtitle")
                .withImg("http://img.example/cover.jpg").withRedirectUrl("http://share.example/c-share").share();

        // getNextStartedActivity returns null if share() started nothing, and the next line would
        // then fail with a NullPointerException.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(QQEntryActivity.class.getName(), started.getComponent().getClassName());
        // The default of 0 makes a missing type extra fail the check against 1.
        assertEquals(1, started.getIntExtra("type", 0));
        assertEquals("A title", started.getStringExtra("title"));
        assertEquals("A subtitle", started.getStringExtra("summary"));
        assertEquals(Collections.singletonList("http://img.example/cover.jpg"), started.getStringArrayListExtra("imageUrl"));
        assertEquals("http://share.example/c-share", started.getStringExtra("targetUrl"));
    }
}
