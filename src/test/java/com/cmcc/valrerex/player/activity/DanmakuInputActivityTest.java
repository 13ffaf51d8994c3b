package com.cmcc.valrerex.player.activity;

import static com.cmcc.valrerex.playdetail.PlayDetailActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.cmcc.valrerex.foundation.player.IxveVik;
import com.cmcc.valrerex.mgpersonalcenter.SignedIn;
import com.cmcc.valrerex.playdetail.PlayDetailActivity;
import com.cmcc.valrerex.playdetail.PlayDetailActivityTest;
import com.cmcc.valrerex.player.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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

    /** The detail page playing 600000201. */
    private static PlayDetailActivity playing() throws Exception {
        Intent started = PlayDetailActivityTest.tap(PlayDetailActivityTest.hotTab(), "老屋新事");
        PlayDetailActivity detail = Robolectric.buildActivity(PlayDetailActivity.class, started).setup().get();
        idleUntil(() -> ReflectionHelpers.getField(detail, "mPlayer") != null
                && ((IxveVik) ReflectionHelpers.getField(detail, "mPlayer")).getCurrentPosition() > 0);
        return detail;
    }

    /** Types the text in the input the player's button opens and sends it. */
    private static DanmakuInputActivity send(PlayDetailActivity detail, String text) {
        detail.findViewById(R.id.tv_danmaku_input).performClick();
        Intent input = shadowOf(detail).getNextStartedActivity();
        assertEquals(DanmakuInputActivity.class.getName(), input.getComponent().getClassName());
        DanmakuInputActivity page = Robolectric.buildActivity(DanmakuInputActivity.class, input).setup().get();
        ((EditText) page.findViewById(R.id.et_danmaku)).setText(text);
        page.findViewById(R.id.tv_send).performClick();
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
        PlayDetailActivity detail = playing();

        DanmakuInputActivity page = send(detail, "What a river");
        assertTrue(page.isFinishing());
        idleUntil(() -> layer(detail).contains("What a river"));
        assertTrue(layer(detail).contains("What a river"));
    }

    @Test
    public void signedOutInputOpensNothingAndARefusedWordIsShown() throws Exception {
        PlayDetailActivityTest.startApp();
        PlayDetailActivity signedOut = playing();
        signedOut.findViewById(R.id.tv_danmaku_input).performClick();
        Intent next = shadowOf(signedOut).getNextStartedActivity();
        assertTrue(next == null || next.getComponent() == null
                || !DanmakuInputActivity.class.getName().equals(next.getComponent().getClassName()));

        SignedIn.throughLoginScreen("user@example.com", "password1");
        PlayDetailActivity detail = playing();
        send(detail, "big spoiler ahead");
        idleUntil(() -> "spoiler".equals(toast()));
        assertEquals("spoiler", toast());
        assertFalse(layer(detail).contains("big spoiler ahead"));
    }
}
