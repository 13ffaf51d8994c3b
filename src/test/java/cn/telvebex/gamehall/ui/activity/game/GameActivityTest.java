/*
 * Runs the hall activity against the local server and polls the main looper until its floors, a
 * game title or the user's name appear. The cases then check the floor count, the header name and
 * that tapping a game starts its detail page. find() is a depth-first search for a shown TextView
 * with a given text; RecommendListActivityTest reuses it, which is why it is static and
 * package-visible.
 */
package cn.telvebex.gamehall.ui.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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

/** The game hall: the server's floors are listed and a game in them opens its page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameActivityTest {

    /**
     * Searches depth-first, children in index order; the first shown TextView whose text equals
     * text wins, and null means none was found. isShown needs the view and all its ancestors
     * visible, so text in hidden views is skipped.
     */
    static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void listsTheServersFloors() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        GameActivity hall = Robolectric.buildActivity(GameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)).setup().visible().get();
        RecyclerView floors = hall.findViewById(R.id.recyclerview);
        // Each round gives other threads 30 ms of real time and the looper 100 ms, for up to 300
        // rounds, and stops once seven rows are there.
        for (int i = 0; i < 300 && floors.getAdapter().getItemCount() < 7; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Written as 1 + 6: one row more than the six floors counted from the server.
        assertEquals(1 + 6, floors.getAdapter().getItemCount());
    }

    @Test
    public void theHeaderNamesTheSignedInUser() throws Exception {
        // This case takes its hall from openHall instead of building one itself.
        GameActivity hall = cn.telvebex.gamehall.GameHallSignIn.openHall("user@example.com", "password1");
        TextView name = null;
        for (int i = 0; i < 300 && (name == null || name.getText().length() == 0); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The view is looked up again each round, since it may not be in the tree until the
            // header has loaded.
            name = hall.findViewById(R.id.tv_top_name);
        }
        assertEquals("Example User", name.getText().toString());
    }

    @Test
    public void floorsListTheGamesAndAGameOpensItsPage() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        GameActivity hall = Robolectric.buildActivity(GameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)).setup().visible().get();
        View root = hall.getWindow().getDecorView();
        TextView game = null;
        for (int i = 0; i < 300 && game == null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            game = find(root, "星际远征");
        }
        assertNotNull(game);

        // The title may not take clicks itself, so the walk climbs parents until one has an
        // OnClickListener or the root is reached.
        View clickable = game;
        while (!clickable.hasOnClickListeners() && clickable.getParent() instanceof View) {
            clickable = (View) clickable.getParent();
        }
        // Waits past the 600 ms repeat-tap guard, which an earlier tap in the same process may
        // have set.
        Thread.sleep(700);
        clickable.performClick();
        Intent started = shadowOf(hall).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), started.getComponent().getClassName());
        // The detail page receives the game only by its id extra.
        assertEquals("g1001", started.getStringExtra("gameid"));
    }
}
