package com.cmcc.valrerex.mgpersonalcenter;

import static com.cmcc.valrerex.mgpersonalcenter.PayTestSupport.idleUntil;
import static com.cmcc.valrerex.mgpersonalcenter.PayTestSupport.lastToast;
import static com.cmcc.valrerex.mgpersonalcenter.PayTestSupport.launchNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

/** The cashier: each pay method it offers runs to its stand-in's unpaid answer and the code's own message. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PaymentActivityTest {

    /** A tap, then the frame runs (the bound click handlers take one click per frame). */
    private static void tap(Activity page, int id) {
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Confirms the purchase and waits for the message it ends with. */
    private static void confirmEndsWith(Activity cashier, String message) throws InterruptedException {
        int shown = ShadowToast.shownToastCount();
        tap(cashier, R.id.confirm_btn);
        assertTrue(message + " <> " + lastToast(),
                idleUntil(() -> ShadowToast.shownToastCount() > shown && message.equals(lastToast()), 10000));
    }

    @Test
    public void eachPayMethodEndsUnpaidWithTheCodesMessage() throws Exception {
        PayTestSupport.startAppAtServer();
        SignedIn.throughLoginScreen("98765432", "password3");

        // A China Mobile user buying the sports membership: the cashier opens on the phone bill.
        SportMemberActivity sport = Robolectric.buildActivity(SportMemberActivity.class).setup().visible().get();
        TextView price = sport.findViewById(R.id.price);
        assertTrue(idleUntil(() -> !"0".contentEquals(price.getText()), 8000));
        tap(sport, R.id.pay_button);
        Activity[] next = new Activity[1];
        assertTrue(idleUntil(() -> (next[0] = launchNext(sport)) != null, 8000));
        PaymentActivity cashier = (PaymentActivity) next[0];
        assertEquals(View.VISIBLE, cashier.findViewById(R.id.fare_Ll).getVisibility());
        assertEquals(View.VISIBLE, cashier.findViewById(R.id.mgb_Ll).getVisibility());
        String fail = cashier.getString(R.string.mgpersonal_pay_fail);

        // Phone bill.
        confirmEndsWith(cashier, fail);
        // WeChat Pay, switched to from the phone bill (Alipay, Hebao and UnionPay take this path
        // with another bank code).
        tap(cashier, R.id.wx_Ll);
        ImageView wxIcon = cashier.findViewById(R.id.wx_icon);
        assertEquals(R.mipmap.icon_round_checked, shadowOf(wxIcon.getDrawable()).getCreatedFromResId());
        confirmEndsWith(cashier, fail);
        // Migu coin: the account token first, then the pay SDK.
        tap(cashier, R.id.mgb_Ll);
        confirmEndsWith(cashier, fail);
        assertFalse(cashier.isFinishing());

        // The Alipay contract: without Alipay the code asks for it; with it, the order goes to Alipay.
        MemberOrderActivity orders = MemberOrderActivityTest.openOrders("MOVIE_MEMBER");
        View root = orders.getWindow().getDecorView();
        assertTrue(idleUntil(() -> PayTestSupport.all(root, R.id.exchange_button).size() == 2, 8000));
        PayTestSupport.all(root, R.id.exchange_button).get(1).performClick();
        Activity contract = PayTestSupport.awaitNext(orders);
        confirmEndsWith(contract, contract.getString(R.string.mgpersonal_need_install_alipay));
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        tap(contract, R.id.confirm_btn);
        assertTrue(idleUntil(contract::isFinishing, 10000));
        Intent toAlipay = shadowOf(contract).getNextStartedActivity();
        assertEquals("alipays", toAlipay.getData().getScheme());

        assertFalse(UserService.getInstance(RuntimeEnvironment.getApplication()).getActiveAccountInfo().isVip());
    }
}
