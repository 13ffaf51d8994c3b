package com.cmcc.union.miguworldcupsdk.widget.dialog;

import static com.cmcc.union.miguworldcupsdk.activity.WcTests.find;
import static com.cmcc.union.miguworldcupsdk.activity.WcTests.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import com.cmcc.union.miguworldcupsdk.R;
import com.cmcc.union.miguworldcupsdk.activity.MyGuessActivity;
import com.cmcc.union.miguworldcupsdk.activity.WcTests;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Bet coins: a stake above the viewer's coins gets the sheet's own hint; a covered stake is placed and listed in my guesses; a sheet closed before its answers come closes quietly. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FussBallJeuDialogFragmentTest {

    @Test
    public void stakeAboveTheCoinsIsRefusedAndACoveredOneIsListed() throws Exception {
        FragmentActivity host = WcTests.signedInMatchRoom("wc001");
        // The room's 竞猜 tab lists the match's guesses: an option opens the bet sheet.
        WcTests.tapTab(host, "竞猜");
        idleUntil(() -> find(host.getWindow().getDecorView(), "B队胜") != null);
        WcTests.tap(find(host.getWindow().getDecorView(), "B队胜"));
        idleUntil(() -> sheet(host) != null && "50".equals(text(sheet(host), R.id.tv_jeu_data_stream_amount)));
        View sheet = sheet(host);
        idleUntil(() -> find(sheet, "100") != null);

        // 100 coins (ten units) against a balance of 50: the sheet's own hint, nothing to submit.
        WcTests.tap(find(sheet, "100"));
        TextView hint = sheet.findViewById(R.id.tv_user_type_hint);
        assertEquals(host.getString(R.string.wdcup_ball_coin_unenough2), hint.getText().toString());
        assertEquals(View.VISIBLE, hint.getVisibility());

        // 20 coins are covered: the bet is placed and the server's answer shown.
        idleUntil(() -> find(sheet, "20") != null);
        WcTests.tap(find(sheet, "20"));
        sheet.findViewById(R.id.ll_btm_right_order_info).performClick();
        idleUntil(() -> sheet(host) == null);

        // the 竞猜 tab's record button opens my guesses
        WcTests.tap(host.findViewById(R.id.btn_record));
        android.content.Intent opened = WcTests.nextStarted();
        assertEquals(MyGuessActivity.class.getName(), opened.getComponent().getClassName());
        MyGuessActivity mine = Robolectric.buildActivity(MyGuessActivity.class, opened).setup().get();
        View root = mine.getWindow().getDecorView();
        idleUntil(() -> find(root, "谁能赢?") != null);
        assertNotNull(find(root, "谁能赢?"));
    }

    @Test
    public void aChipTappedAfterATypedAmountStakesOnlyTheChip() throws Exception {
        FragmentActivity host = WcTests.signedInMatchRoom("wc001");
        WcTests.tapTab(host, "竞猜");
        idleUntil(() -> find(host.getWindow().getDecorView(), "B队胜") != null);
        WcTests.tap(find(host.getWindow().getDecorView(), "B队胜"));
        idleUntil(() -> sheet(host) != null && !text(sheet(host), R.id.tv_jeu_data_stream_amount).isEmpty());
        View sheet = sheet(host);
        long coins = Long.parseLong(text(sheet, R.id.tv_jeu_data_stream_amount));

        // 20 typed, then the 10 chip tapped: the sheet shows 10, and 10 coins are staked.
        ((TextView) sheet.findViewById(R.id.et_input_fussball_coin)).setText("20");
        idleUntil(() -> find(sheet, "10") != null);
        WcTests.tap(find(sheet, "10"));
        assertEquals("10" + host.getString(R.string.wdcup_ball_coin), text(sheet, R.id.tv_user_checked_amount));
        sheet.findViewById(R.id.ll_btm_right_order_info).performClick();
        idleUntil(() -> sheet(host) == null);

        WcTests.tap(find(host.getWindow().getDecorView(), "B队胜"));
        idleUntil(() -> sheet(host) != null && !text(sheet(host), R.id.tv_jeu_data_stream_amount).isEmpty());
        assertEquals(String.valueOf(coins - 10), text(sheet(host), R.id.tv_jeu_data_stream_amount));
    }

    @Test
    public void theSheetClosedBeforeItsAnswersComeLeavesTheRoomOpen() throws Exception {
        FragmentActivity host = WcTests.signedInMatchRoom("wc001");
        WcTests.tapTab(host, "竞猜");
        idleUntil(() -> find(host.getWindow().getDecorView(), "B队胜") != null);
        WcTests.tap(find(host.getWindow().getDecorView(), "B队胜"));
        // one task at a time, so that nothing after the sheet's opening runs before the tap
        for (int i = 0; i < 5000 && sheet(host) == null; i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(1);
                shadowOf(Looper.getMainLooper()).runToNextTask();
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        // a tap outside the sheet at once, while its balance is still on the way
        sheet(host).findViewById(R.id.fl_outsider).performClick();
        idleUntil(() -> sheet(host) == null);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // again, with the balance in: 20 coins staked and the sheet closed before the order's answer
        WcTests.tap(find(host.getWindow().getDecorView(), "B队胜"));
        idleUntil(() -> sheet(host) != null && find(sheet(host), "20") != null && !text(sheet(host), R.id.tv_jeu_data_stream_amount).isEmpty());
        View sheet = sheet(host);
        WcTests.tap(find(sheet, "20"));
        sheet.findViewById(R.id.ll_btm_right_order_info).performClick();
        sheet.findViewById(R.id.fl_outsider).performClick();
        idleUntil(() -> sheet(host) == null);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull(find(host.getWindow().getDecorView(), "B队胜"));
    }

    private static View sheet(FragmentActivity activity) {
        FussBallJeuDialogFragment f = (FussBallJeuDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FussBallJeuDialogFragment");
        return f == null || f.getDialog() == null ? null : f.getDialog().getWindow().getDecorView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
