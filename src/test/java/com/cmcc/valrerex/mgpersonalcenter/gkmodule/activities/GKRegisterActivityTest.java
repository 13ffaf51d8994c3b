/*
 * Takes a signed-in user who is not yet a creator through the register page, the information form
 * and the master type picker. Each validation toast is checked in screen order, then a head
 * picture is added from the device's camera activity. The server's creator endpoint is read over
 * HTTP before and after, so the test sees 404 and then 200 for the same user. The second test
 * follows the links to the how-to-play page and the rules page. Both are the same activity class,
 * told apart by title and by which view is visible.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities;

import static com.cmcc.valrerex.mgpersonalcenter.PayTestSupport.idleUntil;
import static com.cmcc.valrerex.mgpersonalcenter.PayTestSupport.lastToast;
import static com.cmcc.valrerex.mgpersonalcenter.PayTestSupport.launchNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.mgpersonalcenter.PayTestSupport;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.SignedIn;
import com.cmcc.valrerex.start.Host;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowActivity;

/** Becoming a creator: register page, information form, master types; the server stores the creator. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GKRegisterActivityTest {

    /**
     * Depth-first search that returns the first view, in layout order, whose text exactly equals
     * the given string, or null if none does.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The code the server's creator service answers for this user: 200 a creator, 404 not. */
    private static String creatorCode(int port, String userId) throws Exception {
        // Asks the local server directly at the given port. The \A delimiter makes the Scanner
        // return the whole body as one token.
        try (InputStream in = new URL("http://127.0.0.1:" + port + "/gk/v1/gk/" + userId).openStream()) {
            String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // The leading (?s).* is greedy, so the digits of the last code field in the body are
            // kept, with or without quotes around them. For example, {"code":"404","msg":"x"}
            // gives 404. If there is no code field, replaceAll returns the whole body unchanged
            // and the assertions fail.
            return body.replaceAll("(?s).*\"code\":\\s*\"?(\\d+).*", "$1");
        }
    }

    @Test
    public void registeringStoresTheCreatorAndOpensTheirPage() throws Exception {
        int port = PayTestSupport.startAppAtServer();
        SignedIn.throughLoginScreen("user@example.com", "password1");
        String userId = UserService.getInstance(RuntimeEnvironment.getApplication()).getActiveAccountInfo().getUid();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Host.installDevicePickers();
        // Confirming 404 first shows that the later 200 comes from this registration.
        assertEquals("not a creator yet", "404", creatorCode(port, userId));
        // No creator, the user still has the page an upload opens: its header shows their name.
        RouterParams.getInstance().putParam(GGuestOtherPersonalActivity.class.getName(), 1, userId);
        // The user's own page opens even before registration; it is finished after the name check
        // so it is out of the way of the register flow.
        GGuestOtherPersonalActivity own = Robolectric.buildActivity(GGuestOtherPersonalActivity.class).setup().get();
        TextView ownName = own.findViewById(R.id.g_guset_personal_name);
        assertTrue(idleUntil(() -> "Example User".contentEquals(ownName.getText()), 8000));
        own.finish();

        GKRegisterActivity register = Robolectric.buildActivity(GKRegisterActivity.class).setup().get();
        register.findViewById(R.id.gk_start_Button).performClick();
        Activity next = launchNext(register);
        assertTrue(next instanceof GKInformationActivity);
        GKInformationActivity info = (GKInformationActivity) next;
        ShadowActivity shadow = shadowOf(info);

        // The form's checks, in screen order; the name comes from the user's profile.
        EditText name = info.findViewById(R.id.gk_name_EditText);
        assertTrue(idleUntil(() -> "Example User".contentEquals(name.getText()), 8000));
        // Clearing the prefilled name makes the first press fail on the name. Each later press
        // fails on the next missing item: master type, then head picture.
        name.setText("");
        info.findViewById(R.id.gk_finish_Button).performClick();
        assertEquals(info.getString(R.string.gk_name_empty_tip), lastToast());
        name.setText("Wang Lei");
        ((EditText) info.findViewById(R.id.gk_signature_EditText)).setText("Dribbles daily");
        info.findViewById(R.id.gk_finish_Button).performClick();
        assertEquals(info.getString(R.string.gk_master_type_empty_tip), lastToast());

        info.findViewById(R.id.gk_master_type_select_Button).performClick();
        shadow.getNextStartedActivityForResult(); // the picker, started for its result, opens next
        // The picker is opened through launchNext, since the started-for-result entry was already
        // taken off the queue on the line above.
        GKMasterTypeActivity picker = (GKMasterTypeActivity) launchNext(info);
        picker.findViewById(R.id.gk_master_type_select_ok_Button).performClick();
        // OK with nothing selected gives the minimum-count message. One selection, the other-sport
        // button, is then enough for the result to go back.
        assertEquals(picker.getString(R.string.gk_master_type_tip_number_min), lastToast());
        picker.findViewById(R.id.gk_master_type_other_sport_Button).performClick();
        picker.findViewById(R.id.gk_master_type_select_ok_Button).performClick();
        Host.returnResult(picker, info);
        // The form's master type button shows the label of the type chosen in the picker.
        assertEquals(picker.getString(R.string.gk_master_type_other_sport),
                ((TextView) info.findViewById(R.id.gk_master_type_select_Button)).getText().toString());
        info.findViewById(R.id.gk_finish_Button).performClick();
        assertEquals(info.getString(R.string.gk_head_bitmap), lastToast());

        // A head picture from the device's camera.
        info.findViewById(R.id.gk_information_head).performClick();
        // Tapping the head shows an options list, and the camera entry is found by its label. If
        // withText found nothing, this line would throw a NullPointerException.
        withText(info.getWindow().getDecorView(), "拍照").performClick();
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        // As with the video picker, the device activity is found by resolving the camera intent,
        // then built and its result returned to the form.
        ResolveInfo device = info.getPackageManager().resolveActivity(camera, 0);
        assertNotNull("the device has a camera for " + camera, device);
        Activity photo = Robolectric.buildActivity(Class.forName(device.activityInfo.name).asSubclass(Activity.class), new Intent(camera))
                .setup().get();
        Host.returnResult(photo, info);

        info.findViewById(R.id.gk_finish_Button).performClick();
        // With name, type and head picture set, the press opens the new creator's page instead of
        // showing a toast.
        Activity page = PayTestSupport.awaitNext(info);
        assertTrue("the new creator's page opens", page instanceof GGuestOtherPersonalActivity);
        // Its header answers from the registration: the description typed, the first star level.
        TextView detail = page.findViewById(R.id.g_guset_personal_detail);
        assertTrue(idleUntil(() -> "Dribbles daily".contentEquals(detail.getText()), 8000));
        assertEquals("Lv1", ((TextView) page.findViewById(R.id.g_guset_personal_video_title_data_1)).getText().toString());
        // The tiles that take taps hold their count over its word.
        assertEquals(Arrays.asList("Lv1", "星级"), shownTexts(page.findViewById(R.id.g_guset_personal_star)));
        assertEquals("关注", shownTexts(page.findViewById(R.id.g_guset_personal_follow)).get(1));
        assertEquals("粉丝", shownTexts(page.findViewById(R.id.g_guset_personal_fans)).get(1));
        // The 200 comes from the server itself, which confirms the registration was stored there
        // and not only shown on screen.
        assertEquals("200", creatorCode(port, userId));
        // The page's star tile opens the star level page.
        page.findViewById(R.id.g_guset_personal_star).performClick();
        GKPlayActivity stars = (GKPlayActivity) PayTestSupport.awaitNext(page);
        assertEquals("我的星级", ((TextView) stars.findViewById(R.id.g_guest_play_title)).getText().toString());
    }

    /** The texts of the tile's shown text views, in layout order. */
    private static List<String> shownTexts(View tile) {
        // Only direct children are read, not nested ones. A tile that is not a ViewGroup throws
        // ClassCastException.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) tile).getChildCount(); i++) {
            View child = ((ViewGroup) tile).getChildAt(i);
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                texts.add(((TextView) child).getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void theRulesAndTheHowToPlayPageOpenFromTheRegisterFlow() throws Exception {
        PayTestSupport.startAppAtServer();
        SignedIn.throughLoginScreen("user@example.com", "password1");

        GKRegisterActivity register = Robolectric.buildActivity(GKRegisterActivity.class).setup().get();
        register.findViewById(R.id.gk_play_TextView).performClick();
        GKPlayActivity howToPlay = (GKPlayActivity) PayTestSupport.awaitNext(register);
        // The how-to-play page is told apart by its title and by its player view being visible.
        assertEquals(howToPlay.getString(R.string.gk_play_str), ((TextView) howToPlay.findViewById(R.id.g_guest_play_title)).getText().toString());
        assertEquals(View.VISIBLE, howToPlay.findViewById(R.id.g_guest_player).getVisibility());

        register.findViewById(R.id.gk_start_Button).performClick();
        GKInformationActivity info = (GKInformationActivity) launchNext(register);
        // The rules page uses the same activity class; it shows its text view and hides the
        // player.
        info.findViewById(R.id.gk_service_protocol_TextView).performClick();
        GKPlayActivity rules = (GKPlayActivity) PayTestSupport.awaitNext(info);
        assertEquals(rules.getString(R.string.gk_xieyi), ((TextView) rules.findViewById(R.id.g_guest_play_title)).getText().toString());
        assertEquals(View.VISIBLE, rules.findViewById(R.id.g_guest_text).getVisibility());
        assertEquals(View.GONE, rules.findViewById(R.id.g_guest_player).getVisibility());
    }
}
