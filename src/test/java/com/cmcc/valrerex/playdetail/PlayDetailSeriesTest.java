package com.cmcc.valrerex.playdetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import com.cmcc.valrerex.foundation.player.IxveVik;
import com.cmcc.valrerex.layout.playerfragment.PlayerFragment;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.util.ReflectionHelpers;

import static com.cmcc.valrerex.playdetail.PlayDetailActivityTest.hotTab;
import static com.cmcc.valrerex.playdetail.PlayDetailActivityTest.idleUntil;
import static com.cmcc.valrerex.playdetail.PlayDetailActivityTest.scrollToText;
import static com.cmcc.valrerex.playdetail.PlayDetailActivityTest.startApp;
import static com.cmcc.valrerex.playdetail.PlayDetailActivityTest.tap;

/**
 * A series played to its end, in a JVM of its own: the server's play history that it leaves (the
 * first episode seen to its end) opens the series at its second episode for the tests after it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlayDetailSeriesTest {

    @Test
    public void aSeriesGoesOnToItsNextEpisodeAtTheEnd() throws Exception {
        startApp();
        ActivityController<PlayDetailActivity> page = Robolectric.buildActivity(PlayDetailActivity.class, tap(hotTab(), "老屋新事")).setup().visible();
        PlayDetailActivity activity = page.get();
        // the set's id plays its first episode; which one it is (the page below the player names it) is
        // known once the set's details are in, and the player may start before
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fl_detail_container) != null);
        RecyclerView details = ((PlayerFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fl_detail_container)).mainView;
        idleUntil(() -> details.getAdapter() != null && scrollToText(details, "老屋新事 1") != null
                && scrollToText(details, "老屋新事 1").getId() == R.id.title_text
                && ReflectionHelpers.getField(activity, "mPlayer") != null
                && ((IxveVik) ReflectionHelpers.getField(activity, "mPlayer")).isPlaying());
        IxveVik first = ReflectionHelpers.getField(activity, "mPlayer");
        assertEquals("60000020101", first.getVideo().getId());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(125));
        idleUntil(() -> ReflectionHelpers.getField(activity, "mPlayer") != first
                && ReflectionHelpers.getField(activity, "mPlayer") != null
                && ((IxveVik) ReflectionHelpers.getField(activity, "mPlayer")).isPlaying());
        assertEquals("60000020102", ((IxveVik) ReflectionHelpers.getField(activity, "mPlayer")).getVideo().getId());
        // the page names the episode now playing
        idleUntil(() -> scrollToText(details, "老屋新事 2") != null && scrollToText(details, "老屋新事 2").getId() == R.id.title_text);
        assertEquals(R.id.title_text, scrollToText(details, "老屋新事 2").getId());
        page.pause().stop().destroy();
    }
}
