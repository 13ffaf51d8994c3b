package com.cmcc.valrerex.mgpersonalcenter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.cmcc.valrerex.foundation.login.bean.AuthUserBean;
import com.cmcc.valrerex.foundation.login.bean.User;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.util.ApplicationContext;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;

/** Test setup shared by the personal-center tests: an account signed in as the login flow leaves it, and a bounded wait. */
public final class SignedIn {
    private SignedIn() {
    }

    public static void as(String uid, String name) {
        User user = new User();
        user.setUid(uid);
        user.setUname(name);
        UserService.getInstance(RuntimeEnvironment.getApplication()).signIn("138" + uid, "pw", user);
        AuthUserBean auth = new AuthUserBean();
        auth.userId = uid;
        ApplicationContext.setAuthUserBean(auth);
    }

    /** Runs the main looper until the condition holds (network answers land on real threads), at most about 5 s. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
