/*
 * Tests RouterRule together with ARouter under Robolectric. Before each test, startApp starts a
 * fresh server and rebinds ARouter to the test's application. route() passes a JSON action string
 * to processAction and polls the application's shadow for the started intent, returning null when
 * nothing opens within the wait. The tests check which activity class an action opens, and that a
 * page needing a user opens LoginActivity until a sign-in succeeds. They also check that malformed
 * actions open nothing, and how web-page URLs, read back from RouterParams, are rewritten with the
 * signed-in user's token, sign and gender.
 */
package com.cmcc.valrerex.foundation.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.layout.web.WebBrowserActivity;
import com.cmcc.valrerex.mgpersonalcenter.PayTestSupport;
import com.cmcc.valrerex.mgpersonalcenter.SignedIn;
import com.cmcc.valrerex.mgpersonalcenter.PersonalCenterUserCollectActivity;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalUserRecordActivity;
import com.cmcc.valrerex.start.Host;
import com.zendarel.unionsdk.migusso.ui.activity.LoginActivity;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

/** Navigation: an ActionBean handed to RouterRule opens the screen of its ARouter path, behind the login gate. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RouterRuleTest {

    /**
     * Set by startApp before each test; route() starts activities from it, so their intents appear
     * on its shadow.
     */
    private Application app;

    @Before
    public void startApp() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        app = RuntimeEnvironment.getApplication();
        // ARouter keeps its tables in statics: bind them to this test's application.
        ARouter.openDebug();
        try {
            // destroy throws InitException until ARouter has been initialised once in this
            // process. destroy followed by init then rebinds the tables for this test.
            ARouter.getInstance().destroy();
        } catch (InitException notYet) {
            // first use
        }
        ARouter.init(app);
    }

    /** Hands the action to the router and returns the screen it started (navigation passes ARouter's interceptor thread). */
    private Intent route(String action) throws InterruptedException {
        // processAction is given a JSON string here, while other tests in this file pass a parsed
        // ActionBean.
        RouterRule.getInstance().processAction(app, action);
        Intent started = null;
        // Up to 300 rounds of 50 ms simulated looper time plus a 10 ms real sleep, so giving up
        // takes at least 3 s of real time. The null returned on timeout is what
        // brokenActionsOpenNothing asserts.
        for (int i = 0; i < 300 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            started = shadowOf(app).getNextStartedActivity();
        }
        return started;
    }

    /**
     * The page id is spliced in unescaped, so it must not contain quotes. For example,
     * innerPage("MY_FAVORITE") gives
     * {"type":"JUMP_INNER_NEW_PAGE","params":{"pageID":"MY_FAVORITE"}}.
     */
    private static String innerPage(String pageId) {
        return "{\"type\":\"JUMP_INNER_NEW_PAGE\",\"params\":{\"pageID\":\"" + pageId + "\"}}";
    }

    @Test
    public void innerPageOpensTheScreenOfItsRoute() throws Exception {
        Intent started = route(innerPage("MY_VIEW_HISTORY"));
        assertEquals(PersonalUserRecordActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void screenThatNeedsAUserOpensLoginFirst() throws Exception {
        // Before any sign-in, this route yields LoginActivity instead of the page.
        Intent started = route(innerPage("MY_FAVORITE"));
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());

        // the user signs in on that login screen; the screen then opens
        Host.wireSso();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().visible().get();
        ((EditText) login.findViewById(com.cmcc.valrerex.R.id.sso_atv_email)).setText("user@example.com");
        ((EditText) login.findViewById(com.cmcc.valrerex.R.id.sso_et_password)).setText("password1");
        login.findViewById(com.cmcc.valrerex.R.id.sso_btn_email_sign_in).performClick();
        // Waits up to 15000 ms for the login screen to finish and the account to become active, so
        // the second route sees a signed-in user.
        PayTestSupport.idleUntil(() -> login.isFinishing() && UserService.getInstance(app).hasActiveAccount(), 15000);
        started = route(innerPage("MY_FAVORITE"));
        assertEquals(PersonalCenterUserCollectActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void brokenActionsOpenNothing() throws Exception {
        // no type, and a page whose path has no screen: nothing opens
        assertNull(route("{\"params\":{\"pageID\":\"MY_VIEW_HISTORY\"}}"));
        assertNull(route(innerPage("TV_SET")));
        // a detail page without a content id: the code's own message
        assertNull(route("{\"type\":\"JUMP_DETAIL_PAGE\",\"params\":{\"pageID\":\"p1\"}}"));
        // lastToast reads the app's custom toast view; the expected text is the
        // foundation_params_error string.
        assertEquals(app.getString(com.zendarel.mgfoundation.R.string.foundation_params_error), lastToast());
        // an inner tab switch to a frame nobody registered
        assertNull(route("{\"type\":\"JUMP_INNER_PAGE\",\"params\":{\"frameID\":\"f\",\"pageID\":\"p\"}}"));
    }

    @Test
    public void webPageThatTakesTheSsoTokenOpensWithTheUsersToken() throws Exception {
        SignedIn.throughLoginScreen("user@example.com", "password1");

        // The literal SSOTOKEN text in the URL is expected to be replaced by the user's token
        // while the token= key stays.
        Intent started = route("{\"type\":\"JUMP_H5_BY_WEB_VIEW\",\"params\":{\"url\":\"http://127.0.0.1/h5?token=SSOTOKEN\"}}");
        assertEquals(WebBrowserActivity.class.getName(), started.getComponent().getClassName());
        // RouterParams is read with the WebBrowserActivity class name and index 1 to get the URL
        // handed to that screen.
        String url = (String) RouterParams.getInstance().getParam(WebBrowserActivity.class.getName(), 1);
        assertFalse(url, url.contains("SSOTOKEN"));
        assertTrue(url, url.contains("token="));
    }

    @Test
    public void signedWebPageTakesTheUsersGenderAsItsSex() throws Exception {
        SignedIn.throughLoginScreen("user@example.com", "password1");
        // the user's profile: gender 1 (as the edit screen stores it), hobbies football
        UserService users = UserService.getInstance(app);
        com.cmcc.valrerex.foundation.login.bean.User user = users.getActiveAccountInfo();
        user.setGender("1");
        user.setAvatar("football");
        users.updateActiveAccountInfo(user);

        // The URL starts with sex=0, so a sex=1 in the result can only come from the stored
        // profile.
        Intent started = route("{\"type\":\"JUMP_H5_BY_WEB_VIEW\",\"params\":{\"url\":\"http://127.0.0.1/h5?miguToken=__mguser.token&sex=0\"}}");
        assertEquals(WebBrowserActivity.class.getName(), started.getComponent().getClassName());
        String url = (String) RouterParams.getInstance().getParam(WebBrowserActivity.class.getName(), 1);
        assertTrue(url, url.contains("sign=") && url.contains("&sex=1"));
    }

    @Test
    public void webPageWithoutSchemeOpensAndAMissingOuterAppCrashesNothing() throws Exception {
        Intent started = route("{\"type\":\"JUMP_H5_BY_WEB_VIEW\",\"params\":{\"url\":\"www.example.com/page\"}}");
        assertEquals(WebBrowserActivity.class.getName(), started.getComponent().getClassName());

        // as on a phone: no installed app takes the link
        android.app.Activity screen = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        shadowOf(app).checkActivities(true);
        RouterRule.getInstance().processAction(screen, new com.google.gson.Gson().fromJson(
                "{\"type\":\"JUMP_OUTTER_APP\",\"params\":{\"url\":\"noapp://open\"}}", com.cmcc.valrerex.foundation.router.bean.ActionBean.class));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Prefers the uniform_msg text view inside the toast's custom view. When there is no toast, no
     * view or no such text view, it falls back to ShadowToast's text of the latest toast.
     */
    static String lastToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        android.view.View view = toast == null ? null : toast.getView();
        android.widget.TextView text = view == null ? null : view.findViewById(com.zendarel.mgfoundation.R.id.uniform_msg);
        return text != null ? String.valueOf(text.getText()) : ShadowToast.getTextOfLatestToast();
    }
}
