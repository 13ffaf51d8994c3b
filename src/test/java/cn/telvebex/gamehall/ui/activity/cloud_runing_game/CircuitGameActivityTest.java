/*
 * Tests the line-choice screens that take over after a cloud game ends. Each test signs in through
 * the login screen and the game hall. switchLine then opens a BaseCircuitActivity subclass with
 * the game's start bundle and a sticky GameFinishEvent, as the play screen leaves them.
 * nextStarted runs the looper until the screen starts an activity or shows a dialog newer than the
 * one sign-in left. That single helper therefore serves both the play-screen outcome and the
 * dialog outcome. Opened controllers are destroyed before each new screen and after each test,
 * together with the sticky events and the signed-in user, so no state leaks between screens or
 * tests.
 */
package cn.telvebex.gamehall.ui.activity.cloud_runing_game;

import cn.telvebex.gamehall.GameHallSignIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.event.game.GameFinishEvent;
import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.ui.activity.vip.VipActivity;
import cn.telvebex.gamehall.util.game.GameUtil;
import cn.telvebex.gamehall.util.user.LoginManager;
import com.cmcc.valrerex.start.Host;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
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
import org.robolectric.shadows.ShadowDialog;

/** Line choice: after the running game ends, the user's rights are read again and the game starts on the new line. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CircuitGameActivityTest {

    /**
     * Controllers of the screens switchLine opened, kept so closeAll can destroy them.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    /** The dialog the sign-in left (the login screen's), so that only a later one counts. */
    private static Dialog shownBefore;

    @After
    public void signOut() {
        // Clearing userInfo signs the user out; shownBefore is cleared so the next test records
        // its own sign-in dialog.
        LoginManager.getInstance().userInfo = null;
        shownBefore = null;
        EventBus.getDefault().removeAllStickyEvents();
        closeAll();
    }

    /** A screen left open would take the next screen's sticky event. */
    private void closeAll() {
        for (ActivityController<? extends Activity> screen : opened) {
            screen.destroy();
        }
        opened.clear();
    }

    private static GameDetail game(String id, String name, String portrait, int memberGameLevel, int cloudGameType) {
        GameDetail game = new GameDetail();
        game.gameId = id;
        game.gameName = name;
        game.portrait = portrait;
        game.cloudGameType = cloudGameType;
        game.memberGameLevel = memberGameLevel;
        // The package name follows from the id, e.g. g1001 gives com.example.g1001.
        game.packageName = "com.example." + id;
        return game;
    }

    /** Opens the screen as the play screen leaves it: the game in the bundle, the old game's end posted sticky. */
    private Activity switchLine(Class<? extends BaseCircuitActivity> screen, GameDetail game) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("bundle", GameUtil.buildStartBundle(game, GameUtil.emptyVipInfo(), GameUtil.FROM_LIST, 0f));
        // Earlier screens are destroyed before the sticky event is posted, so only the new screen
        // can take it.
        closeAll();
        // Posted sticky so the screen receives it when it registers during setup.
        EventBus.getDefault().postSticky(new GameFinishEvent());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static Intent nextStarted(Activity page) throws InterruptedException {
        Intent next = null;
        // Stops on a started activity or on a dialog other than shownBefore, or after 300 rounds
        // (about 6 s real time, 30 s looper time). The result is null when a dialog stopped the
        // wait or time ran out.
        for (int i = 0; i < 300 && next == null && ShadowDialog.getLatestDialog() == shownBefore; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(page).getNextStartedActivity();
        }
        return next;
    }

    /** The user logs in on the app's login screen and opens 我的游戏; the hall logs in with that session. */
    private static void signIn() throws Exception {
        GameHallSignIn.openHall("user@example.com", "password1");
        // Recorded so that only dialogs shown after sign-in end nextStarted's wait.
        shownBefore = ShadowDialog.getLatestDialog();
    }

    @Test
    public void theGameStartsAgainOnTheNewLine() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        signIn();

        Activity land = switchLine(CircuitLandGameActivity.class, game("g1001", "星际远征", "0", 0, 1));
        assertEquals("星际远征", ((TextView) land.findViewById(R.id.game_name)).getText().toString());
        Intent started = nextStarted(land);
        Dialog shown = ShadowDialog.getLatestDialog();
        // Passes only when no new dialog appeared; otherwise the failure message is that dialog's
        // text.
        assertNull(shown == shownBefore ? null : ((TextView) shown.findViewById(R.id.dialog_content_id)).getText().toString(), shown == shownBefore ? null : shown);
        assertEquals(SAASPlayLandScapeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("g1001", GameUtil.getGameDetail(started.getBundleExtra("bundle")).gameId);
        // The line screen finishes itself after starting the play screen.
        assertTrue(land.isFinishing());

        Activity portrait = switchLine(CircuitGameActivity.class, game("g1004", "棋牌大师", "1", 0, 1));
        started = nextStarted(portrait);
        assertEquals(SAASPlayActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aMemberGameForANonMemberAsksForMembershipInstead() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        signIn();

        Activity page = switchLine(CircuitLandGameActivity.class, game("g1003", "极速赛车", "0", 1, 1));
        // Null because the membership dialog ends the wait before any start.
        assertNull(nextStarted(page));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("会员游戏仅可试玩5分钟哦\n您的试玩时长已用完",
                ((TextView) dialog.findViewById(R.id.dialog_content_id)).getText().toString());
        assertEquals(page.getString(R.string.open_vip),
                ((TextView) dialog.findViewById(R.id.dialog_button2_id)).getText().toString());

        dialog.findViewById(R.id.dialog_button2_id).performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(VipActivity.class.getName(), started.getComponent().getClassName());
        // Only the VIP screen is started; the game itself does not start.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aGameOfAnUnknownTypeShowsTheErrorDialog() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        signIn();

        Activity page = switchLine(CircuitGameActivity.class, game("g1002", "方块消除", "1", 0, 6));
        // Type 6 starts nothing; the error dialog ends the wait instead.
        assertNull(nextStarted(page));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.runing_game_error),
                ((TextView) dialog.findViewById(R.id.dialog_content_id)).getText().toString());
    }
}
