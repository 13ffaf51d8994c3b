package com.cmcc.valrerex.mgpersonalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

/** Invite friends and share: the screen opened from its page, the invite entry and its number check. */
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
    public void opensFromItsPageAndChecksTheInvitedNumber() throws Exception {
        // As the start runs the app: the box maker's hosts reach this machine through the proxy setting.
        com.cmcc.valrerex.start.Host.proxyToServer(PayTestSupport.startAppAtServer());
        PayTestSupport.signIn("u-share-1", "13800002222", true);
        Activity award = open();
        // The invite state is asked for on opening; with no answer the invite entry stays open.
        assertTrue(PayTestSupport.idleUntil(() -> award.findViewById(R.id.rl_js_invite).getVisibility() == View.VISIBLE, 15000));
        EditText phone = award.findViewById(R.id.et_invite_share);
        assertEquals(View.VISIBLE, phone.getVisibility());

        // A number too short gets the code's own message and is not sent.
        phone.setText("139");
        award.findViewById(R.id.btn_invite_share).performClick();
        assertEquals(award.getString(R.string.share_award_input_right_no), ShadowToast.getTextOfLatestToast());
    }

    /** What an entry with the SHARE_AWARD page does. */
    private static Activity open() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        action.params.pageID = "SHARE_AWARD";
        RouterRule.getInstance().processAction(app, action);
        Intent[] next = new Intent[1];
        PayTestSupport.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 8000);
        assertEquals(ShareAwardActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(ShareAwardActivity.class, next[0]).setup().get();
    }
}
