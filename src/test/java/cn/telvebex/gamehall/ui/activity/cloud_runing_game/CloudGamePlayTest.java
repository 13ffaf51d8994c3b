/*
 * Drives the cloud-play path end to end under Robolectric. Each flow case starts the local server
 * with Host, points the app at it and signs in. It then hands a game id to playFromDetail, which
 * taps play on the detail page and keeps building whatever screens the app asks to start,
 * recording their simple names, until a screen of the wanted type is on top. The cases check that
 * recorded chain and the texts on the last screen. The resolution case instead binds
 * ResolutionInfoAdapter rows by hand on a plain host activity. The signed-in user lives in the
 * LoginManager singleton, so the @After hook clears it to keep cases apart.
 */
package cn.telvebex.gamehall.ui.activity.cloud_runing_game;

import cn.telvebex.gamehall.GameHallSignIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.ui.adapter.ResolutionInfoAdapter;
import cn.telvebex.gamehall.ui.activity.game_detail.GameDetailActivity;
import cn.telvebex.gamehall.util.AppContextHolder;
import cn.telvebex.gamehall.util.PreferenceUtil;
import cn.telvebex.gamehall.util.user.LoginManager;
import com.cmcc.valrerex.start.Host;
import com.cmcc.valrerex.start.ShadowAESSecretUtil;
import com.haima.hmcp.beans.ResolutionInfo;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Playing a cloud game: launch screen, queue and loading, the SDK stand-in's stream, the time-out page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ShadowAESSecretUtil.class)
public class CloudGamePlayTest {

    /**
     * Sleeps a few real milliseconds so other threads can post their work, then advances the
     * paused main looper by ms of virtual time so whatever is due runs.
     */
    private static void idle(long ms) throws InterruptedException {
        Thread.sleep(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The user logs in on the app's login screen and opens 我的游戏; the hall logs in with that session. */
    static void signIn(String account, String password) throws Exception {
        // Kept as a one-line wrapper so the cases read as user steps; the hall that openHall
        // returns is not used here.
        GameHallSignIn.openHall(account, password);
    }

    /**
     * Clears the user held by the LoginManager singleton after each case, so a sign-in made by one
     * case does not carry into the next in the same process.
     */
    @After
    public void signOut() {
        LoginManager.getInstance().userInfo = null;
    }

    /**
     * Opens the game's page, taps play and follows the screens the app starts until one of type
     * last; the screen turns as the top one asks, and a screen that finished is destroyed, as the
     * system does.
     */
    private static Activity playFromDetail(String gameId, Class<? extends Activity> last, List<String> chain) throws Exception {
        // The detail page learns which game to show only through the gameid extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class).putExtra("gameid", gameId);
        Activity top = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
        TextView name = top.findViewById(R.id.detail_gameinfo_subname);
        // Waits up to 100 rounds of 50 ms of looper time for the game name to be filled, so the
        // tap on play happens on a page that has loaded its game.
        for (int i = 0; i < 100 && name.getText().length() == 0; i++) {
            idle(50);
        }
        top.findViewById(R.id.detail_bottom_play_icon).performClick();
        // Controllers of every screen started so far, in start order; the last one is the top
        // screen, and keeping the controllers lets the loop tear down the screens that finish.
        List<ActivityController<? extends Activity>> screens = new ArrayList<>();
        // At most 600 rounds: the first 200 advance 100 ms each (20 s), later ones 5 s each (2000
        // s), so up to 2020 s of looper time covers a session that runs through a 30-minute
        // allowance.
        for (int i = 0; i < 600 && !last.isInstance(top); i++) {
            idle(i < 200 ? 100 : 5000);
            // the screen turns when the top screen asks for it, as a phone's does
            if (!screens.isEmpty() && Host.turnAsAsked(screens.get(screens.size() - 1))) {
                // top is read again from the controller after a turn, because both the loop
                // condition and the return look at it.
                top = screens.get(screens.size() - 1).get();
            }
            // Robolectric records startActivity calls instead of launching them; each call pops
            // one recorded intent, so at most one new screen is built per round and any others
            // wait for later rounds.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                // The class comes from the intent's explicit component, so each started intent
                // must name its target class.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // setup() takes the new screen through create, start, resume and visible; its
                // controller is kept for the teardown below.
                screens.add(Robolectric.buildActivity(type, next).setup());
                top = screens.get(screens.size() - 1).get();
                // Names are kept in start order, and the cases compare the whole list, so an extra
                // or missing screen changes the result.
                chain.add(type.getSimpleName());
            }
            // A screen that called finish() is taken through pause, stop and destroy once; the
            // isDestroyed check stops an already destroyed screen from being torn down again.
            for (ActivityController<? extends Activity> screen : screens) {
                if (screen.get().isFinishing() && !screen.get().isDestroyed()) {
                    screen.pause().stop().destroy();
                }
            }
        }
        // If the wanted type never shows up within the rounds, the last top screen is returned and
        // the caller's assertions report the mismatch.
        return top;
    }

    @Test
    public void memberlessUserPlaysToTheTimeOutPage() throws Exception {
        // Each case starts its own server and points the app at it before anything makes a
        // request.
        Host.pointAppAtServer(Host.startServer());
        signIn("user@example.com", "password1");
        assertTrue(LoginManager.getInstance().isLogin());

        List<String> chain = new ArrayList<>();
        Activity top = playFromDetail("g1001", BaseGamePlayTimeFinishActivity.class, chain);
        // Membership-less user: a queue of 3 on the server, then the stream until the 30 minutes of
        // the account are used up. The launch screen turns the screen and keeps its one loading screen.
        assertEquals("[CloudGameAnimActivity, GameLoadingLandActivity, SAASPlayLandScapeActivity, GamePlayTimeFinishLandActivity]",
                chain.toString());
        // The game name and texts are read from the time-out page itself; this user gets the
        // trial_reminder_member4 wording on the button.
        assertEquals("星际远征", ((TextView) top.findViewById(R.id.game_name)).getText().toString());
        assertEquals(top.getString(R.string.member_time_runoutof), ((TextView) top.findViewById(R.id.trail_title)).getText().toString());
        assertEquals(top.getString(R.string.trial_reminder_member4), ((TextView) top.findViewById(R.id.get_vip)).getText().toString());
    }

    @Test
    public void aMinutePlayedUsesUpTheOneMinuteAccount() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        // The server gives this account one minute of play; it plays until the time-out page.
        signIn("91234567", "password2");
        // Only the minute is used up here; the chain of this first run is not checked.
        playFromDetail("g1001", BaseGamePlayTimeFinishActivity.class, new ArrayList<>());

        // The next play reads the time left from the server, none: the play screen times out at once.
        long start = SystemClock.uptimeMillis();
        List<String> chain = new ArrayList<>();
        Activity top = playFromDetail("g1001", BaseGamePlayTimeFinishActivity.class, chain);
        assertEquals("[CloudGameAnimActivity, GameLoadingLandActivity, SAASPlayLandScapeActivity, GamePlayTimeFinishLandActivity]",
                chain.toString());
        // uptimeMillis follows the looper's virtual clock, so the second run must reach the
        // time-out page in under 60 s of looper time, less than a further minute of play would
        // take.
        assertTrue(SystemClock.uptimeMillis() - start < 60000);
        assertEquals(top.getString(R.string.member_time_runoutof), ((TextView) top.findViewById(R.id.trail_title)).getText().toString());
    }

    @Test
    public void aQuickDragUpKeepsTheGameMenuButtonOnTheScreen() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        signIn("user@example.com", "password1");
        // g1002 is the web game, whose play screen is a BaseCloudGameActivity and holds the menu
        // button.
        Activity top = playFromDetail("g1002", BaseCloudGameActivity.class, new ArrayList<>());
        View button = top.findViewById(R.id.cloud_game_flow_view);
        // it folds after 2 s and half-hides a second later; then a finger drags it a little and flicks it far up
        idle(4000);
        // Touches start at the button's centre as taken from getX and getY; only the vertical
        // moves matter for the check.
        float x = button.getX() + button.getWidth() / 2f;
        float y = button.getY() + button.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The drag goes 100 px up in 20 ms, then 2000 px up after another 20 ms, well past the
        // screen's 640dp height (1280 px at xhdpi), and lifts there.
        button.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, x, y - 100, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_MOVE, x, y - 2000, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, x, y - 2000, 0));
        // A second of looper time lets work posted by the lift run before the position is read.
        idle(1000);
        // The message carries the actual y; a negative value would mean the button's top has left
        // the screen.
        assertTrue(String.valueOf(button.getY()), button.getY() >= 0);
    }

    @Test
    public void resolutionListShowsTheChoiceAndATapReportsTheNewOne() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        // A plain activity is enough, since the adapter only needs a context, given through
        // AppContextHolder before the adapter is used.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppContextHolder.init(host);
        List<ResolutionInfo> resolutions = new ArrayList<>();
        // Two choices, by id and name; the current one is passed to the adapter below by its name
        // 高清.
        for (String[] idAndName : new String[][]{{"2", "高清"}, {"1", "超清"}}) {
            ResolutionInfo info = new ResolutionInfo();
            info.id = idAndName[0];
            info.name = idAndName[1];
            resolutions.add(info);
        }
        List<String> reported = new ArrayList<>();
        // The first callback gets chosen, id and name on a pick, and the second gets a bare
        // notice; both write into reported so their order can be checked.
        ResolutionInfoAdapter adapter = new ResolutionInfoAdapter(resolutions, "高清", "1", "0",
                (chosen, id, name) -> reported.add(chosen + " " + id + " " + name), () -> reported.add("selected"));
        assertEquals(2, adapter.getItemCount());
        RecyclerView list = new RecyclerView(host);
        // Rows are created and bound by hand with the list only as parent, using view type 0 for
        // both.
        RecyclerView.ViewHolder current = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(current, 0);
        // The row whose name matches the current choice shows its mark, while the other row hides
        // it as GONE rather than INVISIBLE.
        assertEquals(View.VISIBLE, current.itemView.findViewById(R.id.item_select).getVisibility());
        RecyclerView.ViewHolder other = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(other, 1);
        assertEquals(View.GONE, other.itemView.findViewById(R.id.item_select).getVisibility());
        // Tapping the other row reports its id and name before the selected notice, and stores its
        // name under choicedName in preferences.
        other.itemView.performClick();
        assertEquals("[true 1 超清, selected]", reported.toString());
        assertEquals("超清", PreferenceUtil.getString("choicedName"));
    }

    @Test
    public void webGameOpensTheWebPlayScreen() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        signIn("user@example.com", "password1");

        List<String> chain = new ArrayList<>();
        // The web game's chain goes through the portrait loading page and ends in the web screen,
        // with no landscape play screen.
        playFromDetail("g1002", BaseCloudGameActivity.class, chain);
        assertEquals("[CloudGameAnimActivity, GameLoadingPortraitActivity, CloudGameWebActivity]", chain.toString());
    }
}
