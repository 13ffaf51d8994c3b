/*
 * Opens DevelopmentActivity with the app pointed at the local server and checks what its server
 * settings write through SharedPreferencesHelper. The custom picker is a popup with two address
 * fields and a submit button. With the https field empty, a toast asks for it; once both fields
 * are set, the environment marker and both trimmed addresses are stored. The server switch stores
 * one marker when turned on and another when turned off.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.start.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The developer screen's server picker: custom addresses are stored with the custom marker; an empty address is refused. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DevelopmentActivityTest {

    @Test
    public void storesTheCustomEnvironment() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        DevelopmentActivity activity = Robolectric.buildActivity(DevelopmentActivity.class).setup().visible().get();
        activity.findViewById(R.id.bt_select_host).performClick();
        // The popup is the latest one the application's shadow saw, and its content view holds the
        // fields and the submit button.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();

        ((EditText) pop.findViewById(R.id.ed_input_http_host)).setText(" http://127.0.0.1:9 ");
        pop.findViewById(R.id.bt_comite).performClick();
        // The toast is posted, so the looper is run before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入https服务器地址", toastText());

        ((EditText) pop.findViewById(R.id.ed_input_https_host)).setText("https://127.0.0.1:9");
        pop.findViewById(R.id.bt_comite).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance(activity);
        assertEquals("*#zdyrs#*", prefs.getValue("key_environment_config"));
        // The address is stored without the spaces typed around it.
        assertEquals("http://127.0.0.1:9", prefs.getValue("zdy_url_http"));
        assertEquals("https://127.0.0.1:9", prefs.getValue("zdy_url_https"));
    }

    @Test
    public void storesAPresetAndTheServerSwitch() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        DevelopmentActivity activity = Robolectric.buildActivity(DevelopmentActivity.class).setup().visible().get();
        SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance(activity);
        // the pre-production switch stores its marker, and switching it off stores production
        activity.findViewById(R.id.switch_base_url).performClick();
        assertEquals("*#prs#*", prefs.getValue("key_environment_config"));
        // A second click turns the switch off again.
        activity.findViewById(R.id.switch_base_url).performClick();
        assertEquals("*#rs#*", prefs.getValue("key_environment_config"));
    }

    /**
     * The app's toast uses its own view, so the words are read from its uniform_msg TextView.
     */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return ((TextView) toast.getView().findViewById(com.zendarel.mgfoundation.R.id.uniform_msg)).getText().toString();
    }
}
