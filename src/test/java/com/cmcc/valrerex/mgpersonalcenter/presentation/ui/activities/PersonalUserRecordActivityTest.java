/*
 * Checks the watch history page against the test server for four cases: two programmes watched on
 * their detail pages, deleting one of them, deleting all, a guest's play carried over at sign-in,
 * and a home feed video with its watched position. Each test signs in or plays first, then builds
 * the history activity, waits for its adapter count and reads row views built straight from the
 * adapter. A second build of the activity after a deletion shows the deletion was stored by the
 * server and not just dropped from the list. The feed case polls the server's play history
 * endpoint until the play is recorded before opening the page.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.cmcc.valrerex.HomeTests;
import com.cmcc.valrerex.MainActivity;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.login.uesr.UserService;
import com.cmcc.valrerex.foundation.player.IxveVik;
import com.cmcc.valrerex.foundation.task.VideoTaskManagerTest;
import com.cmcc.valrerex.layout.mainfragment.HotLineSection;
import com.cmcc.valrerex.mgpersonalcenter.PayTestSupport;
import com.cmcc.valrerex.mgpersonalcenter.PersonalCenterActivity;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.SignedIn;
import com.cmcc.valrerex.playdetail.PlayDetailActivity;
import com.cmcc.valrerex.playdetail.PlayDetailActivityTest;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Scanner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** Watch history: programmes watched on their detail pages are listed; one deleted stays deleted; a guest's play is carried to the account and listed on first open; a feed video shows how far it was watched. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PersonalUserRecordActivityTest {

    @Test
    public void listsWatchedProgrammesAndDeletesOne() throws Exception {
        PayTestSupport.startAppAtServer();
        SignedIn.throughLoginScreen("user@example.com", "password1");
        // Two programmes are watched in this order; the list is expected to show the later one
        // first.
        SignedIn.watchFromHome(false, "星河漫步", "老屋新事");

        ActivityController<PersonalUserRecordActivity> controller = Robolectric.buildActivity(PersonalUserRecordActivity.class).setup().visible();
        PersonalUserRecordActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.record_mv_list);
        // The adapter is set only after the server answers, so it is checked for null before its
        // count.
        SignedIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("老屋新事", name(list, 0));

        // The bar button, then a row's chooser, then delete and the dialog's positive button
        // remove the chosen row.
        activity.findViewById(R.id.custom_bar_bt).performClick();
        SignedIn.idleUntil(() -> true);
        // A view built by the adapter for position 0 is enough to click its chooser, since the
        // click changes the adapter's chosen set.
        list.getAdapter().getView(0, null, list).findViewById(R.id.collect_chose_item_bt).performClick();
        activity.findViewById(R.id.collect_del_tv).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, list.getAdapter().getCount());
        // The first activity is destroyed so the second load below has to come from the server.
        controller.pause().stop().destroy();

        ActivityController<PersonalUserRecordActivity> second = Robolectric.buildActivity(PersonalUserRecordActivity.class).setup().visible();
        ListView list2 = second.get().findViewById(R.id.record_mv_list);
        SignedIn.idleUntil(() -> list2.getAdapter() != null && list2.getAdapter().getCount() == 1);
        assertEquals("星河漫步", name(list2, 0));
        second.pause().stop().destroy();
    }

    @Test
    public void deletingAllEmptiesTheList() throws Exception {
        PayTestSupport.startAppAtServer();
        // A second account so its history starts empty apart from the two plays below.
        SignedIn.throughLoginScreen("91234567", "password2");
        SignedIn.watchFromHome(false, "星河漫步", "老屋新事");

        ActivityController<PersonalUserRecordActivity> controller = Robolectric.buildActivity(PersonalUserRecordActivity.class).setup().visible();
        PersonalUserRecordActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.record_mv_list);
        SignedIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        activity.findViewById(R.id.custom_bar_bt).performClick();
        SignedIn.idleUntil(() -> true);
        // Chooses all rows instead of one, so delete removes both.
        activity.findViewById(R.id.collect_chose_tv).performClick();
        SignedIn.idleUntil(() -> true);
        activity.findViewById(R.id.collect_del_tv).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.idleUntil(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, list.getAdapter().getCount());
        controller.pause().stop().destroy();
    }

    @Test
    public void aProgrammePlayedAsAGuestIsListedByNameOnFirstOpenAfterSignIn() throws Exception {
        PlayDetailActivityTest.startApp();
        // A guest plays a short video on its detail page, opened as a tap opens it, and leaves.
        ActivityController<PlayDetailActivity> detail = Robolectric.buildActivity(PlayDetailActivity.class,
                PlayDetailActivityTest.open(PlayDetailActivityTest.detailAction("700000003"))).setup();
        // The player is read from the private `mPlayer` field; a position above zero means
        // playback started before the page is left.
        PlayDetailActivityTest.idleUntil(() -> ReflectionHelpers.getField(detail.get(), "mPlayer") != null
                && ((IxveVik) ReflectionHelpers.getField(detail.get(), "mPlayer")).getCurrentPosition() > 0);
        detail.pause().stop().destroy();

        // Signed in, the My page carries the guest's history to the account.
        SignedIn.throughLoginScreen("chenyu@example.com", "creator90");
        ActivityController<PersonalCenterActivity> my = Robolectric.buildActivity(PersonalCenterActivity.class).setup().visible();
        // The flag is set once the guest history has been synced, so the page is closed only after
        // that.
        PlayDetailActivityTest.idleUntil(() -> SharedPreferencesHelper.getInstance(my.get()).getBoolean("key_has_sync_track_offline_data", false));
        my.pause().stop().destroy();

        ActivityController<PersonalUserRecordActivity> history = Robolectric.buildActivity(PersonalUserRecordActivity.class).setup().visible();
        ListView list = history.get().findViewById(R.id.record_mv_list);
        SignedIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Listed under the programme's name, though it was played by id.
        assertEquals("一分钟学会手擀面", name(list, 0));
        history.pause().stop().destroy();
    }

    @Test
    public void aFeedVideoIsListedWithHowFarItWasWatched() throws Exception {
        int port = PayTestSupport.startAppAtServer();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // 450 ms of looper time lets the home page load its feed before sign-in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        SignedIn.throughLoginScreen("linqiao@example.com", "creator88");
        // The home feed's video card plays inline for 5 s; going to the My tab stops it.
        View play = null;
        // Scrolls every list in the window by 300 px, up to 30 times with 100 ms of idle each,
        // until the feed's play button has been laid out.
        for (int i = 0; i < 30 && (play = home.findViewById(com.cmcc.valrerex.R.id.play_button)) == null; i++) {
            for (RecyclerView list : VideoTaskManagerTest.lists(home.getWindow().getDecorView(), new ArrayList<>())) {
                list.scrollBy(0, 300);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        play.performClick();
        // Plays until at least 5000 ms, the position the history row must show.
        SignedIn.idleUntil(() -> HotLineSection.player != null && HotLineSection.player.getCurrentPosition() >= 5000);
        HomeTests.clickText(home, "我的");
        String userId = UserService.getInstance(home).getActiveAccountInfo().getUid();
        // Polls the server, since the report is sent in the background after leaving the feed.
        SignedIn.idleUntil(() -> reported(port, userId));

        ActivityController<PersonalUserRecordActivity> history = Robolectric.buildActivity(PersonalUserRecordActivity.class).setup().visible();
        ListView list = history.get().findViewById(R.id.record_mv_list);
        SignedIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The 5000 ms position shows as 00:05.
        assertEquals("观看至 00:05", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.collect_mv_detail_tv)).getText().toString());
        history.pause().stop().destroy();
    }

    /** Whether the server keeps a play history entry for the user. */
    private static boolean reported(int port, String userId) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/uic/v1/user-play-history/").openConnection();
            c.setRequestProperty("userId", userId);
            try (InputStream in = c.getInputStream()) {
                return new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("currTime");
            }
        } catch (Exception e) {
            return false;
        }
    }

    private static String name(ListView list, int position) {
        // Builds a fresh row view for the position and reads its name text, so the list need not
        // be laid out.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.collect_mv_name_tv)).getText().toString();
    }
}
