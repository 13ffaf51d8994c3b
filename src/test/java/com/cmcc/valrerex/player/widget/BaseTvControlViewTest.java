/*
 * Robolectric test of casting a home-page video to a TV bound by scanning, plus static helpers
 * that TvControlChangeDeviceTest also uses. idleUntil polls a condition while advancing the main
 * looper, and castFromHome binds the TV, plays a video and casts it. The test waits for the cast
 * control to show the casting string. It then checks that the stub multi-screen server plays the
 * video on stb-0001, that the TV name is shown and that the control type setting is 1. Finally it
 * taps quit and expects both the TV state and the control type back at 0.
 */
package com.cmcc.valrerex.player.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.cmcc.valrerex.MainActivity;
import com.cmcc.valrerex.foundation.download.SettingManager;
import com.cmcc.valrerex.foundation.download.TVManager;
import com.cmcc.valrerex.player.R;
import com.cmcc.valrerex.player.activity.TvBindStateActivityTest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import stubs.server.MultiScreenServer;

/** Casting what plays: the home player's cast control shows the bound TV's state, and its quit ends the casting. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BaseTvControlViewTest {

    /**
     * Polls up to 400 times; each round moves the looper 100 ms and sleeps 20 ms of real time for
     * background threads, so the limit is 40 s of looper time. On timeout it returns silently, and
     * the assert that follows reports the failure.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Depth-first walk that adds every shown RecyclerView under v to out and returns out, so a
     * caller can pass a fresh list inline.
     */
    private static List<RecyclerView> lists(View v, List<RecyclerView> out) {
        if (v instanceof RecyclerView && v.isShown()) {
            out.add((RecyclerView) v);
        }
        // The ViewGroup check sits in the loop condition, so for a plain view the loop ends
        // without visiting anything.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            lists(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /** Binds the TV by its code, plays the home page's first video and taps its TV button; returns the home screen. */
    static MainActivity castFromHome() throws Exception {
        TvBindStateActivityTest.bindByScan(TvBindStateActivityTest.tvCode(TvBindStateActivityTest.startLoggedIn()));
        MainActivity home = TvBindStateActivityTest.home;
        // The home page's recommended channel plays a short video inline; its TV button casts it.
        View[] play = {null};
        // Up to 30 rounds: each round scrolls every shown list 300 px down and idles 100 ms until
        // a play button appears; if none appears, play[0] stays null and the click below fails the
        // test.
        for (int i = 0; i < 30 && (play[0] = home.findViewById(R.id.play_button)) == null; i++) {
            for (RecyclerView list : lists(home.getWindow().getDecorView(), new ArrayList<>())) {
                list.scrollBy(0, 300);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        play[0].performClick();
        View[] tv = {null};
        // The TV button must be both found and shown, because it can be in the layout while
        // hidden.
        idleUntil(() -> (tv[0] = home.findViewById(R.id.iv_tv)) != null && tv[0].isShown());
        tv[0].performClick();
        return home;
    }

    @Test
    public void castFromTheHomePlayerShowsTheTvAndQuitEndsIt() throws Exception {
        MainActivity home = castFromHome();
        String casting = home.getString(R.string.mgplayer_throw_screen_ing);
        idleUntil(() -> home.findViewById(R.id.show_tv_title) != null
                && casting.equals(((TextView) home.findViewById(R.id.show_tv_title)).getText().toString()));
        assertEquals(casting, ((TextView) home.findViewById(R.id.show_tv_title)).getText().toString());
        assertTrue(MultiScreenServer.playing("stb-0001").contains("晨光小镇"));
        assertEquals("客厅电视", ((TextView) home.findViewById(R.id.show_tv_name)).getText().toString());
        // The control type reads 1 while casting; after quit the test expects 0.
        assertEquals(1, SettingManager.getInstance(home).getmStartTVControlType());

        home.findViewById(R.id.quit_tv_play_img).performClick();
        // Quit ends the cast asynchronously, so the test waits for the TV state to reach 0 before
        // reading the setting.
        idleUntil(() -> TVManager.getInstance().getmTvState() == 0);

        assertEquals(0, SettingManager.getInstance(home).getmStartTVControlType());
        assertEquals(0, TVManager.getInstance().getmTvState());
    }

}
