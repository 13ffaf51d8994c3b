/*
 * Opens the subject page for id 301 with a "tone" extra that is not a colour string and waits for
 * the list to load. It then checks the row count, the first four view types, the title text and
 * the page colours. Next it taps the overlay on the third row's video, checks the viewer intent
 * and its parcelled media, and builds the viewer from that same intent to see playback advance.
 * The controller is kept so the subject page can be paused before the viewer is built. Last, it
 * taps back and expects the page to finish.
 */
package cn.telvebex.gamehall.ui.activity.subject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.model.bean.PictureAndVideoBean;
import cn.telvebex.gamehall.ui.activity.article.ArticleMediaDetailActivity;
import cn.telvebex.gamehall.widget.video.AutoPlayShortVideo;
import com.cmcc.valrerex.start.Host;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** A subject's page: its head, text, games and their videos come from the server, in the subject's colours; a video tapped opens in the viewer. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SubjectDetailActivityTest {

    @Test
    public void showsTheSubjectInItsColours() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubjectDetailActivity.class)
                .putExtra("id", "301").putExtra("tone", "not a colour");
        ActivityController<SubjectDetailActivity> controller = Robolectric.buildActivity(SubjectDetailActivity.class, intent).setup().visible();
        SubjectDetailActivity page = controller.get();
        RecyclerView list = page.findViewById(R.id.swipe_target);
        // The condition is only that an adapter is attached, not that rows exist, so the loop
        // treats an attached adapter as the sign that the data has loaded. It runs at most 200
        // rounds of 30 ms real sleep and 50 ms of looper time.
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Head, the text floor, one floor per game, each under the game's video.
        assertEquals(6, list.getAdapter().getItemCount());
        // The view types are compared as opaque constants in adapter order. Only positions 0 to 3
        // are pinned, and the last two rows are counted but not type-checked.
        assertEquals(16715792, list.getAdapter().getItemViewType(0));
        assertEquals(16715794, list.getAdapter().getItemViewType(1));
        assertEquals(16715799, list.getAdapter().getItemViewType(2));
        assertEquals(16715797, list.getAdapter().getItemViewType(3));
        TextView top = page.findViewById(R.id.subject_detail_top);
        assertEquals("银河探索之旅", top.getText().toString());
        assertEquals(Color.parseColor("#FFFFFF"), top.getCurrentTextColor());
        assertEquals(Color.parseColor("#1A1A2E"),
                ((ColorDrawable) page.findViewById(R.id.subject_detail_layout).getBackground()).getColor());

        // The video's tap lies over the player at its size and opens the viewer on the game's video.
        View video = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.subject_detail_video);
        View tap = video.findViewById(R.id.click_view);
        // Both parts matter: a positive height proves the row was laid out, and equal heights show
        // the overlay covers the whole player, so a tap anywhere on the video reaches it.
        assertTrue(tap.getHeight() > 0 && tap.getHeight() == video.getHeight());
        tap.performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(ArticleMediaDetailActivity.class.getName(), opened.getComponent().getClassName());
        PictureAndVideoBean shown = opened.getParcelableExtra("pictureAndVideoBean");
        // Only the path suffix is checked, which leaves the scheme, host and port of the URL free.
        assertTrue(shown.mediaBaseBeans.get(0).objectUrl.endsWith("/video/g1001.mp4"));
        // The viewer, over the paused page, plays it: the player starts and its position moves.
        controller.pause();
        ArticleMediaDetailActivity viewer = Robolectric.buildActivity(ArticleMediaDetailActivity.class, opened).setup().visible().get();
        AutoPlayShortVideo player = viewer.findViewById(R.id.video);
        // Polls until the viewer's player reports at least 500 ms of position, up to 200 rounds.
        // Each round sleeps 20 ms of real time and advances the looper 100 ms, about 4 s of real
        // time at most.
        for (int i = 0; i < 200 && player.getCurrentPositionWhenPlaying() < 500; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(AutoPlayShortVideo.CURRENT_STATE_PLAYING, player.getCurrentState());
        assertTrue(player.getCurrentPositionWhenPlaying() >= 500);

        // The page's back shows and leaves.
        assertNotNull(((ImageView) page.findViewById(R.id.login_back)).getDrawable());
        // Finishing is checked rather than destruction, because the activity's lifecycle only
        // moves when the test drives it.
        page.findViewById(R.id.login_back).performClick();
        assertTrue(page.isFinishing());
    }
}
