package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import com.cmcc.valrerex.HomeTests;
import com.cmcc.valrerex.MainActivity;
import com.cmcc.valrerex.playdetail.PlayDetailActivity;
import com.cmcc.valrerex.playdetail.PlayDetailActivityTest;
import com.cmcc.valrerex.mgpersonalcenter.PayTestSupport;
import com.cmcc.valrerex.mgpersonalcenter.PersonalCenterActivity;
import com.cmcc.valrerex.mgpersonalcenter.PersonalCenterUserCollectActivity;
import com.cmcc.valrerex.mgpersonalcenter.PhurceHistoryActivity;
import com.cmcc.valrerex.mgpersonalcenter.SportMemberActivity;
import com.cmcc.valrerex.mgpersonalcenter.UserMemberActivity;
import com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities.GGuestPersonalHomePageActivity;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalUserCacheActivity;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalUserRecordActivity;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities.PersonalUserSetActivity;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.layout.web.WebBrowserActivity;
import com.cmcc.valrerex.mgpersonalcenter.SignedIn;
import com.cmcc.valrerex.start.Host;
import com.cmcc.valrerex.start.ShadowWebViewPage;
import com.zendarel.unionsdk.migusso.ui.activity.LoginActivity;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadow.api.Shadow;

/**
 * The "My" page: the login entry, the signed-in user right after a login and the login entry right after a logout, and the
 * service entries the server lists; its sign button reads the day's sign state, signed once its page is opened;
 * its 看单 count is the number of the user's favourites.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PersonalCenterMainFragmentTest {

    @Test
    public void followsLoginAndLogoutAtOnceAndListsTheServerEntries() throws Exception {
        PayTestSupport.startAppAtServer();
        Host.wireSso();
        Application app = RuntimeEnvironment.getApplication();
        // The device's part: the phone permission the login entry asks for is allowed.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        PersonalCenterActivity my = Robolectric.buildActivity(PersonalCenterActivity.class).setup().visible().get();
        TextView nickname = my.findViewById(R.id.personal_head_tv_nickname);
        GridView services = my.findViewById(R.id.personal_server_list);
        PayTestSupport.idleUntil(() -> services.getAdapter().getCount() > 0, 15000);
        assertEquals(my.getString(R.string.personal_log_in), nickname.getText().toString());
        // the entry limited to another province is left out
        assertEquals(8, services.getAdapter().getCount());

        // The login entry opens the sign-in screen; the page shows the user as soon as the login ends.
        nickname.performClick();
        Activity login = PayTestSupport.awaitNext(my);
        assertTrue(login instanceof LoginActivity);
        ((EditText) login.findViewById(com.cmcc.valrerex.R.id.sso_atv_email)).setText("user@example.com");
        ((EditText) login.findViewById(com.cmcc.valrerex.R.id.sso_et_password)).setText("password1");
        login.findViewById(com.cmcc.valrerex.R.id.sso_btn_email_sign_in).performClick();
        assertTrue(PayTestSupport.idleUntil(() -> "Example User".equals(nickname.getText().toString()), 15000));

        // Its entries open their screens through the app's routes.
        Object[][] entries = {{R.id.personal_center_relat_3, PersonalUserRecordActivity.class},
                {R.id.personal_center_relat_4, PersonalUserCacheActivity.class}, {R.id.personal_center_relat_5, PersonalCenterUserCollectActivity.class},
                {R.id.my_vip_renew_bt, UserMemberActivity.class}, {R.id.set_bt, PersonalUserSetActivity.class}};
        Intent[] next = {null};
        for (Object[] entry : entries) {
            my.findViewById((Integer) entry[0]).performClick();
            PayTestSupport.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 8000);
            assertEquals(((Class<?>) entry[1]).getName(), next[0].getComponent().getClassName());
        }

        // The served entries after the first four: purchase history, sports center, the user's creator page.
        Class<?>[] served = {PhurceHistoryActivity.class, SportMemberActivity.class, GGuestPersonalHomePageActivity.class};
        for (int i = 0; i < served.length; i++) {
            Thread.sleep(1100); // the grid drops a tap within a second of the last one
            services.performItemClick(services.getChildAt(4 + i), 4 + i, 4 + i);
            Intent[] opened = {null};
            PayTestSupport.idleUntil(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null, 8000);
            assertEquals(served[i].getName(), opened[0].getComponent().getClassName());
        }

        // Logging out in the settings: the page shows the login entry at once.
        Activity settings = Robolectric.buildActivity(PersonalUserSetActivity.class, next[0]).setup().visible().get();
        settings.findViewById(R.id.uesr_set_logout).performClick();
        ArrayList<View> sure = new ArrayList<>();
        settings.getWindow().getDecorView().findViewsWithText(sure, settings.getString(R.string.mgpersonal_sure), View.FIND_VIEWS_WITH_TEXT);
        // the button reads just that word; the question above it contains it too
        sure.removeIf(v -> !settings.getString(R.string.mgpersonal_sure).contentEquals(((TextView) v).getText()));
        sure.get(0).performClick();
        assertTrue(PayTestSupport.idleUntil(() -> my.getString(R.string.personal_log_in).equals(nickname.getText().toString()), 15000));
    }

    @Test
    public void signingInForPointsTurnsTheButtonToSigned() throws Exception {
        PayTestSupport.startAppAtServer();
        SignedIn.throughLoginScreen("user@example.com", "password1");
        ActivityController<PersonalCenterActivity> page = Robolectric.buildActivity(PersonalCenterActivity.class).setup().visible();
        PersonalCenterActivity my = page.get();
        TextView sign = my.findViewById(R.id.sign_info_comp_title);
        assertTrue(PayTestSupport.idleUntil(() -> "签到领积分".equals(sign.getText().toString()), 15000));

        // The button opens the sign-in page, which the signed-in user's cookies sign in for the day.
        my.findViewById(R.id.sign_in_ll_contain).performClick();
        Intent[] next = {null};
        PayTestSupport.idleUntil(() -> (next[0] = shadowOf(my).getNextStartedActivity()) != null, 8000);
        page.pause();
        WebBrowserActivity web = Robolectric.buildActivity(WebBrowserActivity.class, next[0]).setup().visible().get();
        ShadowWebViewPage loaded = Shadow.extract(web.findViewById(com.cmcc.valrerex.layout.R.id.content));
        assertTrue(PayTestSupport.idleUntil(() -> loaded.status == 200, 15000));
        assertTrue(loaded.page, loaded.page.contains("签到成功"));
        web.finish();
        page.resume();
        assertTrue(PayTestSupport.idleUntil(() -> "已签到".equals(sign.getText().toString()), 15000));
    }

    @Test
    public void watchListCountsTheUsersFavourites() throws Exception {
        PayTestSupport.startAppAtServer();
        Host.wireSso();
        // The device's part: the phone permission that the first run's pop-up allows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        HomeTests.idleUntil(() -> HomeTests.texts(home).contains("老屋新事"));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // A guest taps 收藏 on a home programme's detail page: the sign-in screen opens first.
        PlayDetailActivity detail = Robolectric.buildActivity(PlayDetailActivity.class, PlayDetailActivityTest.tap(home, "老屋新事")).setup().visible().get();
        SignedIn.idleUntil(() -> detail.findViewById(com.cmcc.valrerex.R.id.iv_collect) != null);
        detail.findViewById(com.cmcc.valrerex.R.id.iv_collect).performClick();
        Activity login = PayTestSupport.awaitNext(detail);
        ((EditText) login.findViewById(com.cmcc.valrerex.R.id.sso_atv_email)).setText("linqiao@example.com");
        ((EditText) login.findViewById(com.cmcc.valrerex.R.id.sso_et_password)).setText("creator88");
        login.findViewById(com.cmcc.valrerex.R.id.sso_btn_email_sign_in).performClick();
        SignedIn.idleUntil(login::isFinishing);
        detail.findViewById(com.cmcc.valrerex.R.id.iv_collect).performClick();
        SignedIn.idleUntil(() -> "已加入收藏".equals(PayTestSupport.lastToast()));
        detail.finish();

        HomeTests.clickText(home, "我的");
        TextView[] watch = {null};
        SignedIn.idleUntil(() -> (watch[0] = home.findViewById(R.id.personal_head_tv_watch_account)) != null && "1".equals(watch[0].getText().toString()));
        assertEquals("1", watch[0].getText().toString());
    }
}
