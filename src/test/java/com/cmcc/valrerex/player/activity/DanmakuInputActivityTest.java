package com.cmcc.valrerex.player.activity;

import static com.cmcc.valrerex.playdetail.PlayDetailActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.cmcc.valrerex.MainActivity;
import com.cmcc.valrerex.foundation.player.IxveVik;
import com.cmcc.valrerex.mgpersonalcenter.SignedIn;
import com.cmcc.valrerex.playdetail.PlayDetailActivity;
import com.cmcc.valrerex.playdetail.PlayDetailActivityTest;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.start.Host;
import com.zendarel.unionsdk.migusso.ui.activity.LoginActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A bullet comment typed while a programme plays goes to the server and shows on the video's danmaku layer. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DanmakuInputActivityTest {

    /**
     * The detail page playing 600000201, turned to full screen by its button (the bullet-comment
     * button shows in landscape only), as a phone turns when the page asks.
     */
    private static ActivityController<PlayDetailActivity> playing() throws Exception {
        Intent started = tapShown(PlayDetailActivityTest.hotTab(), "老屋新事");
        ActivityController<PlayDetailActivity> page = Robolectric.buildActivity(PlayDetailActivity.class, started).setup();
        PlayDetailActivity detail = page.get();
        idleUntil(() -> ReflectionHelpers.getField(detail, "mPlayer") != null
                && ((IxveVik) ReflectionHelpers.getField(detail, "mPlayer")).getCurrentPosition() > 0);
        fullScreen(page);
        idleUntil(() -> detail.findViewById(R.id.tv_danmaku_input).getWidth() > 0);
        return page;
    }

    /** Taps the player's full-screen button (in and out); the phone turns as the page asks. */
    private static void fullScreen(ActivityController<PlayDetailActivity> page) {
        tap(page.get().findViewById(R.id.iv_full_screen));
        assertTrue(Host.turnAsAsked(page));
    }

    /** A finger's tap: only on a shown view that has a size. */
    private static void tap(View v) {
        assertTrue(v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        v.performClick();
    }

    /**
     * Taps the row showing the text on screen (the home tab's rows with the same programme lie off
     * screen beside the hot tab) and returns the activity intent its route starts.
     */
    private static Intent tapShown(MainActivity home, String text) throws InterruptedException {
        View row = shown(home.getWindow().getDecorView(), text);
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        tap(row);
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The first text view under v that shows the text and has an area on the screen, or null. */
    private static View shown(View v, String text) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = shown(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Types the text in the input the player's button opens and sends it. */
    private static DanmakuInputActivity send(PlayDetailActivity detail, String text) throws InterruptedException {
        tap(detail.findViewById(R.id.tv_danmaku_input));
        Intent input = shadowOf(detail).getNextStartedActivity();
        assertEquals(DanmakuInputActivity.class.getName(), input.getComponent().getClassName());
        DanmakuInputActivity page = Robolectric.buildActivity(DanmakuInputActivity.class, input).setup().get();
        ((EditText) page.findViewById(R.id.et_danmaku)).setText(text);
        idleUntil(() -> page.findViewById(R.id.tv_send).getWidth() > 0);
        tap(page.findViewById(R.id.tv_send));
        return page;
    }

    /** The texts of the bullet comments on the detail page's danmaku layer (the layer pads each with spaces). */
    private static List<String> layer(PlayDetailActivity detail) {
        Object view = ReflectionHelpers.getField(ReflectionHelpers.getField(detail, "mPlayManager"), "mDanmakuView");
        List<String> texts = new ArrayList<>();
        for (Object item : new ArrayList<>((List<?>) ReflectionHelpers.getField(view, "items"))) {
            Object danmaku = ReflectionHelpers.getField(item, "danmaku");
            texts.add(String.valueOf((Object) ReflectionHelpers.getField(danmaku, "text")).trim());
        }
        return texts;
    }

    private static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        TextView text = t == null || t.getView() == null ? null : t.getView().findViewById(com.zendarel.mgfoundation.R.id.uniform_msg);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void sentBulletCommentShowsOnThePlayingVideo() throws Exception {
        PlayDetailActivityTest.startApp();
        SignedIn.throughLoginScreen("user@example.com", "password1");
        PlayDetailActivity detail = playing().get();

        DanmakuInputActivity page = send(detail, "What a river");
        assertTrue(page.isFinishing());
        idleUntil(() -> layer(detail).contains("What a river"));
        assertTrue(layer(detail).contains("What a river"));
    }

    @Test
    public void bulletCommentWithQuotesShowsAsTyped() throws Exception {
        PlayDetailActivityTest.startApp();
        SignedIn.throughLoginScreen("user@example.com", "password1");
        PlayDetailActivity detail = playing().get();

        send(detail, "He said \"wow\"");
        idleUntil(() -> layer(detail).contains("He said \"wow\""));
        assertTrue(layer(detail).contains("He said \"wow\""));
    }

    @Test
    public void signedOutInputOpensNothingAndARefusedWordIsShown() throws Exception {
        PlayDetailActivityTest.startApp();
        ActivityController<PlayDetailActivity> signedOut = playing();
        tap(signedOut.get().findViewById(R.id.tv_danmaku_input));
        Intent next = shadowOf(signedOut.get()).getNextStartedActivity();
        assertTrue(next == null || next.getComponent() == null
                || !DanmakuInputActivity.class.getName().equals(next.getComponent().getClassName()));

        // signed in meanwhile, the same page's input opens
        SignedIn.throughLoginScreen("user@example.com", "password1");
        PlayDetailActivity detail = signedOut.get();
        send(detail, "big spoiler ahead");
        idleUntil(() -> "spoiler".equals(toast()));
        assertEquals("spoiler", toast());
        assertFalse(layer(detail).contains("big spoiler ahead"));
    }

    @Test
    public void guestSignsInOnTheLoginMadeAgainUpright() throws Exception {
        PlayDetailActivityTest.startApp();
        Host.wireSso();
        // allowed at the first start's permission pop-up
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        PlayDetailActivity detail = playing().get();
        tap(detail.findViewById(R.id.tv_danmaku_input));
        Intent asked = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), asked.getComponent().getClassName());
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, asked).setup().visible();

        // full screen asks for none: the phone turns back upright and the login is made again
        assertTrue(Host.turnAsAsked(login));
        LoginActivity shown = login.get();
        ((EditText) shown.findViewById(R.id.sso_atv_email)).setText("user@example.com");
        ((EditText) shown.findViewById(R.id.sso_et_password)).setText("password1");
        tap(shown.findViewById(R.id.sso_btn_email_sign_in));
        idleUntil(shown::isFinishing);
        assertTrue(shown.isFinishing());
    }
}
