/*
 * Opens the play-time-finished page directly with the extras the play screen would pass and checks
 * the texts it picks and where its buttons lead. Those extras are empty VIP info, a GameDetail
 * built by game() and a GameFinishEnty whose tipType picks the case. The tipType decides the
 * page's wording and the action behind its main button; this class covers the values 9, 1 and 11.
 * The tap guard on the buttons is shared, so the cases sleep past it before tapping.
 */
package cn.telvebex.gamehall.ui.activity.cloud_runing_game;

import cn.telvebex.gamehall.GameHallSignIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.model.bean.gamedetailbean.GameFinishEnty;
import cn.telvebex.gamehall.model.bean.rsp.mine.UserVipInfoBeen;
import cn.telvebex.gamehall.util.game.GameUtil;
import cn.telvebex.gamehall.util.user.LoginManager;
import com.cmcc.valrerex.start.Host;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

/** The page after the play time ran out, opened as the play screen opens it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GamePlayTimeFinishActivityTest {

    @After
    public void signOut() {
        // Clears the signed-in user from the singleton, so the guest case and the replay case find
        // no user left over from the first case.
        LoginManager.getInstance().userInfo = null;
    }

    /**
     * memberGameLevel is the only field that varies; the other fields are fixed so every case
     * checks the same id and name.
     */
    private static GameDetail game(int memberGameLevel) {
        GameDetail game = new GameDetail();
        game.gameId = "g1004";
        game.gameName = "棋牌大师";
        game.portrait = "1";
        game.cloudGameType = 1;
        game.memberGameLevel = memberGameLevel;
        return game;
    }

    /**
     * tipType is the only value set on the entry, and gameTry is false for every case.
     */
    private static GamePlayTimeFinishActivity open(GameDetail game, int tipType) {
        GameFinishEnty entry = new GameFinishEnty();
        entry.tipType = tipType;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GamePlayTimeFinishActivity.class)
                .putExtra("memberrights", GameUtil.emptyVipInfo())
                .putExtra("gameEnty", entry)
                .putExtra("gameDetail", game)
                .putExtra("gameTry", false);
        // setup() takes the page through to resumed, so its texts are already set when this
        // returns.
        return Robolectric.buildActivity(GamePlayTimeFinishActivity.class, intent).setup().get();
    }

    /**
     * Reads a TextView's text as a String for the equality checks.
     */
    private static String text(GamePlayTimeFinishActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void outOfTimeOffersVipAndGoesBackToTheLaunch() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        // The sign-in leaves a user in LoginManager, and the @After hook clears it.
        GameHallSignIn.openHall("user@example.com", "password1");

        GamePlayTimeFinishActivity page = open(game(0), 9);
        assertEquals("棋牌大师", text(page, R.id.game_name));
        assertEquals(page.getString(R.string.member_time_runoutof), text(page, R.id.trail_title));
        assertEquals(page.getString(R.string.open_vip), text(page, R.id.get_vip));

        // Opening VIP goes back to the launch of the same game, whose loading page asks for it.
        // The button drops a tap within 600 ms (wall clock) of the last one taken by any such button.
        Thread.sleep(700);
        page.findViewById(R.id.get_vip).performClick();
        // The tap only records the start; getNextStartedActivity pops that intent from the page's
        // shadow.
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(CloudGameAnimActivity.class.getName(), started.getComponent().getClassName());
        // GameUtil unpacks the bundle the page packed, so the game id has to survive the round
        // trip.
        GameDetail launched = GameUtil.getGameDetail(GameUtil.getBundle(started));
        assertEquals("g1004", launched.gameId);
        // Only the presence of playGame is checked, not its value.
        assertTrue(GameUtil.getBundle(started).containsKey("playGame"));
    }

    @Test
    public void guestIsAskedToSignInAndExitAsksFirst() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        GamePlayTimeFinishActivity page = open(game(1), 1);
        assertEquals(View.VISIBLE, page.findViewById(R.id.login_tip).getVisibility());
        assertEquals(page.getString(R.string.trail_time_finish), text(page, R.id.trail_title));
        assertEquals(page.getString(R.string.game_lacking_need_login), text(page, R.id.get_vip));

        // The first exit tap opens the confirm dialog, and its button1 closes it while leaving the
        // page open; in the second dialog, button2 finishes the page.
        page.findViewById(R.id.exit_game).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // the dialog asks once and holds none of the loading screen's views (its 0%)
        assertEquals(page.getString(R.string.exit_game_tip), ((TextView) dialog.findViewById(R.id.dialog_content_id)).getText().toString());
        assertTrue(!page.getString(R.string.exit_game_tip).contentEquals(((TextView) dialog.findViewById(R.id.dialog_content2_id)).getText()));
        assertTrue(dialog.findViewById(R.id.pcm_eat_pearsId) == null);
        dialog.findViewById(R.id.dialog_button1_id).performClick();
        assertTrue(!page.isFinishing());
        page.findViewById(R.id.exit_game).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button2_id).performClick();
        // The looper is idled so work posted by the tap runs before finishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void replayReadsTheMembershipAndOpensTheLoadingPage() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        // tipType 11 with a non-member game shows the start-again text.
        GamePlayTimeFinishActivity page = open(game(0), 11);
        assertEquals(page.getString(R.string.start_game_again), text(page, R.id.get_vip));

        // The button drops a tap within 600 ms (wall clock) of the last one taken by any such button.
        Thread.sleep(700);
        page.findViewById(R.id.get_vip).performClick();
        // Idling lets the membership read finish so the loading page start that follows it has
        // been recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(GameLoadingPortraitActivity.class.getName(), started.getComponent().getClassName());
        // The loading page learns it comes from a time-out through the timefinish key, and this
        // page finishes itself once it has started that page.
        assertTrue(GameUtil.getBundle(started).containsKey("timefinish"));
        assertTrue(page.isFinishing());
    }
}
