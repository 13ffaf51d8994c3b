/*
 * Builds GameDetailActivity for a game id and checks what the server's game makes the page show
 * and what its buttons do. open() waits until the page shows the game name or any toast exists.
 * Cases that need a user sign in through GameHallSignIn, which leaves the user in LoginManager.
 * The two recommend-adapter cases skip the page and bind rows by hand on a plain host activity,
 * using games() and row(). ShadowToast keeps the latest toast across calls within a case, so the
 * unknown-game and subscribe checks read their toast after the action.
 */
package cn.telvebex.gamehall.ui.activity.game_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.ui.activity.cloud_runing_game.CloudGameAnimActivity;
import cn.telvebex.gamehall.ui.adapter.gameDetail.ConsoleRecommendAdapter;
import cn.telvebex.gamehall.ui.adapter.gameDetail.RecommendAdapter;
import cn.telvebex.gamehall.util.AppContextHolder;
import cn.telvebex.gamehall.util.game.GameUtil;
import com.cmcc.valrerex.start.Host;
import java.time.Duration;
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
import org.robolectric.shadows.ShadowToast;

/** A game's page: the server's game is shown with its description, play opens the launch screen; a member game shows its price and the VIP offer; a coming game offers subscribe, and an unsubscribe says so; collect toggles its word; a free game's countdown, once ended, stays ended when the user comes back. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameDetailActivityTest {

    /**
     * Builds the page for gameId and returns it once it has loaded or given up.
     */
    private static GameDetailActivity open(String gameId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class).putExtra("gameid", gameId);
        GameDetailActivity activity = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.detail_gameinfo_subname);
        // Polls up to 200 rounds of 50 ms real and 50 ms looper time, stopping when the name is
        // filled or any toast exists; an error toast ends the wait early, and so does a toast left
        // from an earlier step.
        for (int i = 0; i < 200 && name.getText().length() == 0 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return activity;
    }

    @Test
    public void showsTheGameAndPlayOpensTheLaunchScreen() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        GameDetailActivity activity = open("g1001");

        assertEquals("星际远征", ((TextView) activity.findViewById(R.id.detail_gameinfo_subname)).getText().toString());
        // This game has no price shown, unlike the member game g1003 below.
        assertEquals(View.GONE, activity.findViewById(R.id.detail_gameinfo_price).getVisibility());
        assertEquals("驾驶战舰探索银河，与舰队一起对抗星际海盗。", ((TextView) activity.findViewById(R.id.detail_game_desc)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.detail_game_desc_layout).getVisibility());
        View play = activity.findViewById(R.id.detail_bottom_play_icon);
        assertEquals(View.VISIBLE, play.getVisibility());

        // Idling runs anything the tap posted before the started intent is read.
        play.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CloudGameAnimActivity.class.getName(), started.getComponent().getClassName());
        // The launch intent carries the game in a bundle that GameUtil unpacks.
        GameDetail game = GameUtil.getGameDetail(GameUtil.getBundle(started));
        assertEquals("g1001", game.gameId);
    }

    @Test
    public void memberGameShowsPriceAndVipComingGameOffersSubscribeUnknownGameIsToldOffline() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        GameDetailActivity member = open("g1003");
        // The price and its source label both come from the server's member game.
        assertEquals("45", ((TextView) member.findViewById(R.id.detail_gameinfo_price)).getText().toString());
        assertEquals("GooglePlay售价", ((TextView) member.findViewById(R.id.detail_gameinfo_source)).getText().toString());
        assertEquals(View.VISIBLE, member.findViewById(R.id.detail_open_vip_layout).getVisibility());

        GameDetailActivity coming = open("g1005");
        // The coming game shows its planned date, offers subscribe and hides the price.
        assertEquals("计划上架时间: 01月15日", ((TextView) coming.findViewById(R.id.detail_gameinfo_putawayTime)).getText().toString());
        assertEquals(View.VISIBLE, coming.findViewById(R.id.detail_gameinfo_subscribe_layout).getVisibility());
        assertEquals(coming.getString(R.string.game_subscribe_no),
                ((TextView) coming.findViewById(R.id.detail_gameinfo_subscribe_desc)).getText().toString());
        assertEquals(View.GONE, coming.findViewById(R.id.detail_gameinfo_price).getVisibility());

        // The unknown id makes the page show the net_disable toast; the page itself is not kept,
        // only the toast is read.
        open("nope");
        assertEquals(coming.getString(R.string.net_disable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectSaysSoAndToggles() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        // Collect is exercised with a signed-in user.
        cn.telvebex.gamehall.GameHallSignIn.openHall("91234567", "password2");
        GameDetailActivity game = open("g1001");
        ImageView icon = game.findViewById(R.id.detail_collect_icon);
        // getCreatedFromResId tells which mipmap the icon was last set from, so the toggle is
        // checked without comparing bitmaps.
        assertEquals(R.mipmap.game_uncollect, shadowOf(icon.getDrawable()).getCreatedFromResId());
        game.findViewById(R.id.detail_collect_layout).performClick();
        // The icon changes within the click itself, with no looper idling.
        assertEquals(R.mipmap.game_collect, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The sleep gets past the repeat-tap guard; a second tap sooner than that would be
        // dropped.
        Thread.sleep(700);
        game.findViewById(R.id.detail_collect_layout).performClick();
        assertEquals(R.mipmap.game_uncollect, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void unsubscribingSaysSo() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        cn.telvebex.gamehall.GameHallSignIn.openHall("user@example.com", "password1");
        // Clears toasts left by the sign-in so the wait below sees only this tap's toast.
        ShadowToast.reset();
        GameDetailActivity coming = open("g1005");
        View subscribe = coming.findViewById(R.id.detail_gameinfo_subscribe_layout);
        subscribe.performClick();
        // Waits up to 100 rounds for the subscribe reply's toast.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(coming.getString(R.string.order_sucess_toast), ShadowToast.getTextOfLatestToast());
        // Cleared again so the second wait sees only the unsubscribe toast.
        ShadowToast.reset();
        subscribe.performClick();
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The unsubscribe message is checked as a literal, not as a string resource.
        assertEquals("已取消预约", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void freeGameCountdownThatEndedStaysEndedWhenTheUserComesBack() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        cn.telvebex.gamehall.GameHallSignIn.openHall("user@example.com", "password1");
        ActivityController<GameDetailActivity> page = Robolectric.buildActivity(GameDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class).putExtra("gameid", "g1004")).setup();
        // The countdown bar of the free game g1004.
        View timer = page.get().findViewById(R.id.detail_bottom_timer_layout);
        for (int i = 0; i < 200 && timer.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(View.VISIBLE, timer.getVisibility());
        // Eleven seconds of looper time run the countdown to its end, which hides the bar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(View.GONE, timer.getVisibility());

        // Pausing and resuming plays out the user coming back; the loop then gives the page up to
        // 40 rounds to show the bar again, which it must not do.
        page.pause().resume();
        for (int i = 0; i < 40 && timer.getVisibility() == View.GONE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(View.GONE, timer.getVisibility());
        // With the countdown over, play is offered instead.
        assertEquals(View.VISIBLE, page.get().findViewById(R.id.detail_bottom_play_icon).getVisibility());
    }

    /** Games g1 to gN, named 游戏1 to 游戏N. */
    private static ArrayList<GameDetail> games(int count) {
        // A count of 0 gives an empty list; only the id and name are set on each game.
        ArrayList<GameDetail> games = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            GameDetail game = new GameDetail();
            game.gameId = "g" + i;
            game.gameName = "游戏" + i;
            games.add(game);
        }
        return games;
    }

    /** The adapter's row at position, bound as the list binds it. */
    private static View row(RecyclerView.Adapter adapter, Activity host, int position) {
        // The list serves only as parent for the holder; every row is created with view type 0.
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host, LinearLayoutManager.HORIZONTAL, false));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void recommendedGamesShowTheFirstFiveAndATapOpensTheGame() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // as the hall's first screen does
        AppContextHolder.init(host);
        // Seven games go in and five rows come out.
        RecommendAdapter adapter = new RecommendAdapter(host, games(7), true, "g1001");
        assertEquals(5, adapter.getItemCount());
        // Position 2 is the third row, so it names 游戏3 and its tap opens g3.
        View third = row(adapter, host, 2);
        assertEquals("游戏3", ((TextView) third.findViewById(R.id.recommend_gameName)).getText().toString());
        // past the hall's double-tap guard, which another case's tap may have set
        Thread.sleep(700);
        third.findViewById(R.id.recommend_layout).performClick();
        // The tap starts the detail page on the host activity, carrying the game's id as gameid.
        assertEquals("g3", shadowOf(host).getNextStartedActivity().getStringExtra("gameid"));
    }

    @Test
    public void consoleRecommendedGamesShowTheFirstFiveAndATapOpensTheGame() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // as the hall's first screen does
        AppContextHolder.init(host);
        // Three games, fewer than five, so each of them gets a row.
        ConsoleRecommendAdapter adapter = new ConsoleRecommendAdapter(host, games(3), false, "g1001");
        assertEquals(3, adapter.getItemCount());
        View second = row(adapter, host, 1);
        assertEquals("游戏2", ((TextView) second.findViewById(R.id.recommend_gameName)).getText().toString());
        // past the hall's double-tap guard, which another case's tap may have set
        Thread.sleep(700);
        // The tap starts the detail page with g2, the id of the row bound at position 1.
        second.findViewById(R.id.recommend_layout).performClick();
        assertEquals("g2", shadowOf(host).getNextStartedActivity().getStringExtra("gameid"));
    }
}
