/*
 * Starts a local server, points the app at it, and opens the developer page for "Fast Games"
 * through the intent extra. It then waits for the list to fill and checks the row count and the
 * first game's name. Tapping that row must start the game detail page, and the recorded intent is
 * read back to confirm the target class and the "gameid" extra.
 */
package cn.telvebex.gamehall.ui.activity.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.ui.activity.game_detail.GameDetailActivity;
import com.cmcc.valrerex.start.Host;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** A developer's games: the server's games of that developer are listed and one opens its page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeveloperDetailActivityTest {

    @Test
    public void listsTheDevelopersGamesAndOpensOne() throws Exception {
        // The server is started and the app pointed at it before the activity is built, so
        // whatever the page requests during setup goes to that server.
        Host.pointAppAtServer(Host.startServer());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeveloperDetailActivity.class)
                .putExtra("game_developer_name", "Fast Games");
        DeveloperDetailActivity page = Robolectric.buildActivity(DeveloperDetailActivity.class, intent).setup().visible().get();
        RecyclerView list = page.findViewById(R.id.search_label_recyclerview);
        // Polls up to 200 times, stopping as soon as any row exists. Each round sleeps 30 ms of
        // real time so background work can answer, then advances the main looper 50 ms so the
        // posted results run. That allows about 6 s of real time at most, and a timeout falls
        // through to the assertion below.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(2, list.getAdapter().getItemCount());
        // A further 800 ms of looper time lets the list lay out its rows, because
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("极速赛车", ((TextView) row.itemView.findViewById(R.id.develop_item_game_gamename)).getText().toString());

        row.itemView.findViewById(R.id.develop_item_game_layout).performClick();
        // getNextStartedActivity returns the intent the click recorded without launching it, so
        // the target class and extras can be read directly.
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("g1003", started.getStringExtra("gameid"));
    }
}
