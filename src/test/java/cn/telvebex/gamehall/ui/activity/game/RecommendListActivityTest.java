/*
 * Follows one path through the app. The hall loads, the 今日推荐 floor is found by its shown title,
 * and its more link opens RecommendListActivity. That page is then built from the recorded intent
 * and polled until its adapter fills. The case checks the names, the title, the row layout and the
 * row types, opens the second game's page from its row, and leaves through the back button. Every
 * wait pairs a short real sleep with looper time so that loading on other threads can post its
 * results.
 */
package cn.telvebex.gamehall.ui.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.ui.activity.game_detail.GameDetailActivity;
import cn.telvebex.gamehall.ui.adapter.game.GameRecommendListAdapter;
import com.cmcc.valrerex.start.Host;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** All recommendations: the server's recommended games are listed and a row opens the game's page; the back leaves. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecommendListActivityTest {

    @Test
    public void listsTheRecommendedGamesAndOpensOne() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        // The hall's recommended floor holds more games than it shows: its "more" opens them all.
        GameActivity hall = Robolectric.buildActivity(GameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)).setup().visible().get();
        View floor = null;
        // Finds the floor title by its text through GameActivityTest.find; if the title never
        // appears, floor stays null and the walk below throws.
        for (int i = 0; i < 300 && floor == null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            floor = GameActivityTest.find(hall.getWindow().getDecorView(), "今日推荐");
        }
        // Climbs from the title to the nearest ancestor whose subtree holds the more link, which
        // is treated as the floor's view.
        while (floor.findViewById(R.id.list_more_ll) == null) {
            floor = (View) floor.getParent();
        }
        View more = floor.findViewById(R.id.list_more_ll);
        // The link must be shown and laid out with a width, not merely present in the tree.
        assertTrue(more.isShown() && more.getWidth() > 0);
        // Sleeps past the 600 ms repeat-tap guard before tapping.
        Thread.sleep(700);
        more.performClick();
        Intent opened = shadowOf(hall).getNextStartedActivity();
        assertEquals(RecommendListActivity.class.getName(), opened.getComponent().getClassName());
        // The page is built from the recorded intent, as the system would start it.
        RecommendListActivity page = Robolectric.buildActivity(RecommendListActivity.class, opened).setup().visible().get();
        RecyclerView list = page.findViewById(R.id.swipe_target);
        GameRecommendListAdapter adapter = (GameRecommendListAdapter) list.getAdapter();
        for (int i = 0; i < 200 && adapter.getData().isEmpty(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        List<String> names = new ArrayList<>();
        for (Object game : adapter.getData()) {
            names.add(((GameDetail) game).gameName);
        }
        assertEquals("[星际远征, 方块消除, 花园物语, 数字拼图]", names.toString());
        assertEquals("全部推荐", ((TextView) page.findViewById(R.id.title_view).findViewById(R.id.title_tv)).getText().toString());
        // several games a screen: the third row starts within the list
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Needs at least three laid-out children, with the third starting above the list's bottom,
        // so several rows fit on one screen.
        assertTrue(list.getChildCount() >= 3 && list.getChildAt(2).getTop() < list.getHeight());
        // A game with a video gets the video row, one without the picture row.
        assertEquals(adapter.itemTypeVideo, adapter.getItemViewType(0));
        assertEquals(adapter.itemTypeNormal, adapter.getItemViewType(1));

        // Loaded covers can make a row taller than the screen: bring the second row into view.
        RecyclerView.ViewHolder row = null;
        // Scrolls and lays out again for up to 100 rounds until row 1 has a holder;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        for (int i = 0; i < 100 && row == null; i++) {
            Thread.sleep(30);
            list.scrollToPosition(1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            row = list.findViewHolderForAdapterPosition(1);
        }
        assertEquals("方块消除", ((TextView) row.itemView.findViewById(R.id.game_name_tv)).getText().toString());
        // The tap goes to game_rl inside the row rather than to the row view itself.
        row.itemView.findViewById(R.id.game_rl).performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("g1002", started.getStringExtra("gameid"));

        // The title bar's back shows its image and leaves the page.
        assertNotNull(((ImageView) ((ViewGroup) page.findViewById(R.id.back_rl)).getChildAt(0)).getDrawable());
        page.findViewById(R.id.back_rl).performClick();
        // Finishing is checked straight after the click, with no looper idling.
        assertTrue(page.isFinishing());
    }
}
