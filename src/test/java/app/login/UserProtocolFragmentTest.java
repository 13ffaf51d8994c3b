/*
 * Drives the sign-up flow under Robolectric, from the login screen to the register screen and on
 * to each of its two protocol links. Each screen is built from the intent its predecessor
 * recorded, so the flow goes through the app's own navigation and not through direct launches. For
 * each link, openedPage rebuilds the started UserProtocolActivity and walks its window for the
 * first WebView. It then compares the URL that WebView last loaded with the expected page. One
 * register screen serves both taps, and each tap reads the next started activity after the one
 * before it.
 */
package app.login;

import static app.login.LoginFragmentTest.openLogin;
import static app.login.RegisterFragmentTest.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.start.Host;
import com.zendarel.unionsdk.migusso.ui.activity.LoginActivity;
import com.zendarel.unionsdk.migusso.ui.activity.RegisterActivity;
import com.zendarel.unionsdk.migusso.ui.activity.UserProtocolActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The sign-up screen's links open the user agreement and the privacy policy the app gave the SDK. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UserProtocolFragmentTest {

    /**
     * Depth-first search in child order: the view itself if it is a WebView, else the first
     * WebView found among its descendants, or null when the tree holds none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The tap only records the started intent, so the protocol screen is built here from that
     * intent and made visible. The result is the URL the shadow WebView recorded as loaded, not
     * rendered content.
     */
    private static String openedPage(RegisterActivity register, int link) {
        register.findViewById(link).performClick();
        UserProtocolActivity page = Robolectric.buildActivity(UserProtocolActivity.class,
                next(register, UserProtocolActivity.class).intent).setup().visible().get();
        return shadowOf(webView(page.getWindow().getDecorView())).getLastLoadedUrl();
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheirPages() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        Host.wireSso();
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = openLogin(app);
        // The sign-up button opens nothing under Robolectric, so the register screen is built from
        // the intent this click started.
        login.findViewById(R.id.sso_btn_sign_up).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                next(login, RegisterActivity.class).intent).setup().visible().get();

        assertEquals("https://m.video.example/site/UserServiceC.html?pageId=ce38c7e02f4b46edaf732d4f5d3d6624",
                openedPage(register, R.id.sso_tv_go_sign_protocol));
        assertEquals("https://m.video.example/site/UserServiceC.html?pageId=4e49137715874327b72a31a3b40a02ef",
                openedPage(register, R.id.sso_tv_go_privacy_policy));
    }
}
