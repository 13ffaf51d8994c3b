package com.cmcc.valrerex.mgpersonalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

/** Share award: the "My" page's entry opens the invite screen, which asks the box SDK's share service for the invite state and checks the number typed. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareAwardActivityTest {

    @After
    public void clearProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void opensFromTheMyPageAndChecksTheInvitedNumber() throws Exception {
        // As the start runs the app: the box maker's hosts reach this machine through the proxy setting.
        com.cmcc.valrerex.start.Host.proxyToServer(PayTestSupport.startAppAtServer());
        SignedIn.throughLoginScreen("91234567", "password2");
        Activity award = SignedIn.myPageEntry("邀请有礼");
        assertTrue(award instanceof ShareAwardActivity);
        // The invite state is asked for on opening; unanswered, the invite entry stays open with its tip.
        assertTrue(PayTestSupport.idleUntil(() -> award.findViewById(R.id.tv_js_invite_tips).getVisibility() == View.VISIBLE, 15000));
        EditText phone = award.findViewById(R.id.et_invite_share);
        assertEquals(View.VISIBLE, phone.getVisibility());

        // A number too short gets the code's own message and is not sent.
        phone.setText("139");
        award.findViewById(R.id.btn_invite_share).performClick();
        assertEquals(award.getString(R.string.share_award_input_right_no), ShadowToast.getTextOfLatestToast());
    }
}
