package cn.telvebex.gamehall;

import static org.junit.Assert.assertTrue;

import cn.telvebex.gamehall.ui.activity.game.GameActivity;
import cn.telvebex.gamehall.util.user.LoginManager;
import com.cmcc.valrerex.mgpersonalcenter.PayTestSupport;
import com.cmcc.valrerex.mgpersonalcenter.PersonalCenterActivity;
import com.cmcc.valrerex.mgpersonalcenter.SignedIn;
import org.robolectric.Robolectric;

/**
 * Test setup shared by the game-hall tests: the user logs in on the app's login screen with an
 * account the passport stand-in holds, then taps 我的游戏 on the My page; the game hall opens and
 * logs in with the app's session (loginBySdk).
 */
public final class GameHallSignIn {
    private GameHallSignIn() {
    }

    public static GameActivity openHall(String account, String password) throws Exception {
        PayTestSupport.startAppAtServer();
        SignedIn.throughLoginScreen(account, password);
        PersonalCenterActivity my = Robolectric.buildActivity(PersonalCenterActivity.class).setup().visible().get();
        my.findViewById(com.cmcc.valrerex.mgpersonalcenter.R.id.ll_game_bt).performClick();
        GameActivity hall = (GameActivity) SignedIn.openNext(my);
        assertTrue(PayTestSupport.idleUntil(() -> LoginManager.getInstance().isLogin(), 15000));
        return hall;
    }
}
