/*
 * Signs in through the login screen, opens the fans list, and polls the view tree until visible
 * name views appear. It then checks the listed names and the follow-state text. The second test
 * stores another user's id as router parameter 1 before the activity is built. That changes the
 * header title and the follow text shown for the fan.
 */
package com.cmcc.valrerex.mgpersonalcenter.gkmodule.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.SignedIn;
import com.cmcc.valrerex.start.Host;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** A creator's fans: the server's fans of the user are listed with their relation to the viewer. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GKMyFansActivityTest {

    /**
     * A depth-first walk that collects the text of each visible view with the given id, in layout
     * order. A matching view that is hidden is skipped, but its children are still walked. A
     * matching view that is not a TextView throws ClassCastException.
     */
    private static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        if (root.getId() == id && root.getVisibility() == View.VISIBLE) {
            texts.add(String.valueOf(((TextView) root).getText()));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return texts;
    }

    /**
     * Polls up to 400 times; each round advances the main looper by 50 ms and sleeps 20 ms so
     * background threads can run. That is a limit of about 28 s (400 × 70 ms). It returns the
     * names found, or an empty list on timeout.
     */
    private static List<String> namesWhenListed(GKMyFansActivity activity) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        // The loop condition re-reads the view tree each round, so it stops as soon as one name
        // view becomes visible.
        for (int i = 0; i < 400 && texts(root, R.id.g_guest_name).isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return texts(root, R.id.g_guest_name);
    }

    @Test
    public void listsTheSignedInCreatorsFans() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        SignedIn.throughLoginScreen("linqiao@example.com", "creator88");
        GKMyFansActivity activity = Robolectric.buildActivity(GKMyFansActivity.class).setup().visible().get();

        List<String> names = namesWhenListed(activity);
        // Exactly one name is expected, so get(0) on the follow texts below belongs to that single
        // fan.
        assertEquals(1, names.size());
        assertEquals("Zhou Ming", names.get(0));
        assertEquals("互相关注", texts(activity.getWindow().getDecorView(), R.id.g_guest_follow).get(0));
    }

    @Test
    public void anotherUsersFansAreTitledInTheThirdPerson() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        SignedIn.throughLoginScreen("chenyu@example.com", "creator90");
        // The id is stored under the activity's class name before buildActivity, so it is present
        // when setup() runs.
        RouterParams.getInstance().putParam(GKMyFansActivity.class.getName(), 1, "900053388");
        GKMyFansActivity activity = Robolectric.buildActivity(GKMyFansActivity.class).setup().visible().get();

        assertEquals("Ta的粉丝", ((TextView) activity.findViewById(R.id.g_guset_hmyfans_name)).getText().toString());
        assertTrue(namesWhenListed(activity).contains("Zhou Ming"));
        // Viewed through another user's list, the same fan's follow text is expected to differ
        // from the mutual state seen in the first test.
        assertEquals("关注", texts(activity.getWindow().getDecorView(), R.id.g_guest_follow).get(0));
    }
}
