/*
 * Calls the sign-in SDK's API object directly, with no screens, against the local passport server,
 * and waits for each JSON answer through a TokenListener. listener() and await() share the single
 * result field, so calls go one at a time: listener() clears it, and await() must read it before
 * the next listener() call. The first test takes one account through sign-in, a second token, user
 * queries, a turned-away concurrent query and logout. The second test feeds requests the service
 * refuses and checks each answer's resultCode.
 */
package app.login;

import static app.login.LoginFragmentTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.start.Host;
import com.zendarel.unionsdk.openapi.MiguAuthApi;
import com.zendarel.unionsdk.openapi.MiguAuthFactory;
import com.zendarel.unionsdk.openapi.interf.TokenListener;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import stubs.server.PassportServer;

/** The sign-in SDK without its screens: through SsoInterService it gets tokens, queries the user and logs out. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MiguAuthClientTest {
    /**
     * The answer most recently delivered to a listener() listener; null while a call is still
     * outstanding.
     */
    private JSONObject result;

    private TokenListener listener() {
        // Cleared here rather than in await(), so an answer that lands before await() starts is
        // not lost.
        result = null;
        return json -> result = json;
    }

    private JSONObject await() {
        // Returns null if no answer comes before idleUntil gives up, and then the optInt calls
        // that follow throw.
        idleUntil(() -> result != null);
        return result;
    }

    @Test
    public void tokenUserInfoAndLogoutThroughTheService() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        Host.wireSso();
        PassportServer.addAccount("sdk@example.com", "password5");
        Application app = RuntimeEnvironment.getApplication();
        MiguAuthApi api = MiguAuthFactory.createMiguApi(app);
        String appid = Constants.appid;
        String appkey = Constants.appkey;

        api.getTokenByCondition(appid, appkey, "sdk@example.com", "password5", 2, listener());
        JSONObject login = await();
        // 102000 is the code every successful call in this test answers with.
        assertEquals(102000, login.optInt("resultCode"));

        api.getToken(appid, appkey, "sdk@example.com", listener());
        JSONObject again = await();
        assertEquals(102000, again.optInt("resultCode"));
        assertFalse(again.optString("token").isEmpty());
        // A second token for the same account must differ from the one sign-in returned.
        assertNotEquals(login.optString("token"), again.optString("token"));

        api.queryUserInfo(appid, appkey, "sdk@example.com", listener());
        JSONObject user = await();
        assertEquals(102000, user.optInt("resultCode"));
        assertEquals("sdk@example.com", user.optString("nickname"));
        api.queryUserInfo(appid, appkey, "user@example.com", listener());
        assertEquals("Example User", await().optString("nickname"));

        // A second request while the first waits is turned away; the first still gets its own answer.
        JSONObject[] first = new JSONObject[1];
        // This query writes to its own array slot because the next listener() call resets result;
        // await() below therefore reads only the second query's answer.
        api.queryUserInfo(appid, appkey, "sdk@example.com", json -> first[0] = json);
        api.queryUserInfo(appid, appkey, "user@example.com", listener());
        assertEquals(102204, await().optInt("resultCode"));
        idleUntil(() -> first[0] != null);
        // The first query's answer, for the seeded account, comes back on its own listener.
        assertEquals("sdk@example.com", first[0].optString("email"));

        // Logout checks the session with the passport (it is still alive, so the account stays).
        api.cleanSSO(listener());
        // Only the success code is checked here; the active account is not inspected.
        assertEquals(102000, await().optInt("resultCode"));
    }

    @Test
    public void requestsTheServiceCannotServeAreAnsweredWithTheirCodes() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        Host.wireSso();
        MiguAuthApi api = MiguAuthFactory.createMiguApi(RuntimeEnvironment.getApplication());

        // Each case awaits its answer before the next starts, since all share result: an account
        // never signed in here, an empty appid, a name containing a comma, and an unknown appid,
        // of which the last is checked only for not succeeding.
        api.getToken(Constants.appid, Constants.appkey, "never-signed-in@example.com", listener());
        assertEquals(102206, await().optInt("resultCode"));
        api.getToken("", Constants.appkey, "user@example.com", listener());
        assertEquals(102203, await().optInt("resultCode"));
        api.getTokenByCondition(Constants.appid, Constants.appkey, "a,b@example.com", "password1", 2, listener());
        assertEquals(103106, await().optInt("resultCode"));
        api.getTokenByCondition("OTHER_APP_ID", Constants.appkey, "user@example.com", "password1", 2, listener());
        assertNotEquals(102000, await().optInt("resultCode"));
    }
}
