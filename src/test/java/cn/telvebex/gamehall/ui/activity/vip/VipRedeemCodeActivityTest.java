/*
 * Drives the VIP redeem-code page under Robolectric against a local server started through Host.
 * In the first test, after sign-in, a code the server does not know must bring up a dialog with
 * the refusal text. A known code must bring up a confirmation naming a masked number, and then a
 * success dialog. An empty field must raise only a toast and no dialog. Dialogs are told apart by
 * identity through ShadowDialog.getLatestDialog, so each step keeps the previous dialog and waits
 * until a different one is the latest.
 */
package cn.telvebex.gamehall.ui.activity.vip;

import cn.telvebex.gamehall.GameHallSignIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.util.user.LoginManager;
import com.cmcc.valrerex.start.Host;
import java.time.Duration;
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
import org.robolectric.shadows.ShadowToast;

/** Redeeming a VIP code: the server refuses an unknown code and the page says why; a code it holds is redeemed. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VipRedeemCodeActivityTest {

    /**
     * Runs after each test, pass or fail; the user is held in LoginManager.getInstance(), so
     * clearing it keeps a sign-in from one test out of the next.
     */
    @After
    public void signOut() {
        LoginManager.getInstance().userInfo = null;
    }

    /**
     * Polls done up to 300 times; each round sleeps 30 ms of real time so network threads can
     * answer, then advances the main looper by 50 ms of virtual time so posted results run. At
     * most about 9 s real and 15 s looper time pass, and it returns quietly if done never holds,
     * leaving the next assertion to fail.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void unknownCodeIsRefusedAndAHeldCodeRedeemed() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        // The user logs in on the app's login screen and opens 我的游戏; the hall logs in with that session.
        GameHallSignIn.openHall("91234567", "password2");
        // Kept so the wait below can tell the refusal dialog from whatever dialog, possibly none,
        // the sign-in left as the latest.
        Dialog before = ShadowDialog.getLatestDialog();

        VipRedeemCodeActivity page = Robolectric.buildActivity(VipRedeemCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VipRedeemCodeActivity.class)).setup().get();
        ((EditText) page.findViewById(R.id.edit)).setText("NOSUCHCODE");
        Thread.sleep(700);
        page.findViewById(R.id.sure_redeem).performClick();
        // The refusal depends on the server's answer, so the test waits for a new latest dialog
        // instead of idling once.
        idleUntil(() -> ShadowDialog.getLatestDialog() != before);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("兑换码不存在", ((TextView) dialog.findViewById(R.id.dialog_content_id)).getText().toString());
        // The first button closes the refusal so the same page takes the second code.
        dialog.findViewById(R.id.dialog_button1_id).performClick();

        // A code the server holds: the page shows what it gives to the user's number, and confirming redeems it.
        ((EditText) page.findViewById(R.id.edit)).setText("GAME7DAYS");
        Thread.sleep(700);
        page.findViewById(R.id.sure_redeem).performClick();
        // Compares against the refusal dialog, so the wait ends only once the confirmation has
        // replaced it.
        idleUntil(() -> ShadowDialog.getLatestDialog() != dialog);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation text must include the masked number 852****4567 for the signed-in user.
        assertTrue(((TextView) confirm.findViewById(R.id.dialog_content_id)).getText().toString().contains("852****4567"));
        // The second button confirms; the success dialog that follows is awaited the same way.
        confirm.findViewById(R.id.dialog_button2_id).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != confirm);
        assertEquals("兑换成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_id)).getText().toString());
    }

    /**
     * No sign-in happens here; after one idle the empty field must have produced the toast and no
     * dialog at all, so getLatestDialog is still null.
     */
    @Test
    public void emptyCodeIsNotSent() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        VipRedeemCodeActivity page = Robolectric.buildActivity(VipRedeemCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VipRedeemCodeActivity.class)).setup().get();
        Thread.sleep(700);
        page.findViewById(R.id.sure_redeem).performClick();
        // A single idle suffices because the empty check is expected without any server answer.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("兑换码不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
