package com.cmcc.migupaysdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import com.cmcc.migupaysdk.bean.PhonePayBean;
import com.cmcc.migupaysdk.payutil.OnCallBack;
import com.cmcc.valrerex.start.Host;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Phone-bill pay: PhonePayConfirm runs the pay SDK, which answers unpaid, and hands its answer on. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhonePayConfirmTest {

    /** Records every answer the pay screens would get. */
    static final class Answers implements OnCallBack {
        final List<String> got = new ArrayList<>();

        @Override
        public void onCallBack(String message) {
            got.add("sms:" + message);
        }

        @Override
        public void onCallBack(String token, String url) {
            got.add("pic:" + token + "," + url);
        }

        @Override
        public void onCallBack(String code, String sunCode, String message) {
            got.add("pay:" + code + "," + sunCode + "," + message);
        }
    }

    @Test
    public void payIsAnsweredUnpaidWithTheSdksMessage() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        Application app = RuntimeEnvironment.getApplication();
        Answers answers = new Answers();
        new PhonePayConfirm().pay(app, false, new PhonePayBean(), "product-1", "1", null, null, null, null, answers);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.got.size());
        assertEquals("pay:0,,Phone-bill payment is not available", answers.got.get(0));

        // the second step with codes goes the same way
        new PhonePayConfirm().pay(app, false, new PhonePayBean(), "product-1", "10", "1234", "pt", "st", "5678", answers);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("pay:0,,Phone-bill payment is not available", answers.got.get(1));
    }

    @Test
    public void refusedCodesReachNobodyAndAMissingModeIsDropped() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        Application app = RuntimeEnvironment.getApplication();
        Answers answers = new Answers();
        PhonePayConfirm confirm = new PhonePayConfirm();
        confirm.getVerificationCode(app, "1", "content", null, null, answers);
        confirm.getGraphCode(app, "10", new PhonePayBean(), "fee-seq", "sdk-seq", answers);
        confirm.getVerificationCode(app, null, "content", null, null, answers);
        confirm.getGraphCode(app, "1", null, null, null, answers);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answers.got.isEmpty());
    }
}
