/*
 * Tests the card-code redemption page in Robolectric against the test server. The first test signs
 * in and reaches the page through the My page entry. The second builds the page directly with no
 * account. Both find the input and send views by id, click send, and judge the result only by the
 * last toast. The server's refusal is awaited with idleUntil. The local refusals are asserted
 * right after the click without idling, so those toasts must appear during the click itself.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import static com.cmcc.valrerex.mgpersonalcenter.PayTestSupport.idleUntil;
import static com.cmcc.valrerex.mgpersonalcenter.PayTestSupport.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

/** Redeeming a card code: the page, opened from the My page, sends it; the server refuses an unknown one with its message. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VipCardChargeCenterActivityTest {

    @Test
    public void unknownCodeIsRefusedWithTheServersMessage() throws Exception {
        // The server has to come first, because the sign-in and the redemption both go to the
        // server it points the app at.
        PayTestSupport.startAppAtServer();
        SignedIn.throughLoginScreen("98765432", "password3");
        // The My page's served entry opens the card page.
        VipCardChargeCenterActivity activity = (VipCardChargeCenterActivity) SignedIn.myPageEntry("卡密兑换");
        EditText input = activity.findViewById(R.id.et_vip_card_charge_input);
        TextView send = activity.findViewById(R.id.tv_vip_card_charge_btn);

        // Twenty characters, ten letters and ten digits, so the code gets past the page's own
        // length check and reaches the server.
        input.setText("ABCDEFGHIJ0123456789");
        send.performClick();
        // Polls for up to 8000 ms. The null test comes first because no toast may exist yet.
        assertTrue(idleUntil(() -> lastToast() != null && lastToast().startsWith("卡密不存在"), 8000));
        // The full text is the server's message followed by the sent code in parentheses.
        assertEquals("卡密不存在，请核对后重新输入 (ABCDEFGHIJ0123456789)", lastToast());
        // A refusal leaves the page open for another try.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyOrWrongLengthCodesAreNotSent() throws Exception {
        PayTestSupport.startAppAtServer();
        VipCardChargeCenterActivity activity = Robolectric.buildActivity(VipCardChargeCenterActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.et_vip_card_charge_input);
        TextView send = activity.findViewById(R.id.tv_vip_card_charge_btn);

        send.performClick();
        assertEquals(activity.getString(R.string.mgpersonal_input_exhcange_code), lastToast());

        // Clears earlier toasts so that lastToast can only be the answer to the next click.
        ShadowToast.reset();
        // Five digits padded with spaces get the wrong-length message rather than the empty-input
        // one.
        input.setText("  12345  ");
        send.performClick();
        assertEquals(activity.getString(R.string.mgpersonal_input_correct_exhcange_code), lastToast());
        // After that refusal the input still shows its cursor, ready for correction.
        assertTrue(input.isCursorVisible());
    }
}
