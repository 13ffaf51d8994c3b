package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;
import com.cmcc.valrerex.foundation.SharedPreferencesHelper;
import com.cmcc.valrerex.foundation.network.RetrofitNetworkManager;
import com.cmcc.valrerex.foundation.player.IxveVik;
import com.cmcc.valrerex.foundation.util.Constants;
import com.cmcc.valrerex.layout.mainfragment.TrackObject;
import com.cmcc.valrerex.mgpersonalcenter.PersonalCenterActivity;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.SignedIn;
import com.cmcc.valrerex.playdetail.PlayDetailActivity;
import com.cmcc.valrerex.playdetail.PlayDetailActivityTest;
import com.cmcc.valrerex.start.Host;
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

/** Watch history: programmes the player reported as watched are listed; one deleted stays deleted; a guest's play is carried to the account and listed on first open. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PersonalUserRecordActivityTest {

    @Test
    public void listsWatchedProgrammesAndDeletesOne() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        SignedIn.throughLoginScreen("user@example.com", "password1");
        watched("600000102", 95500);
        watched("600000201", 30000);

        ActivityController<PersonalUserRecordActivity> controller = Robolectric.buildActivity(PersonalUserRecordActivity.class).setup().visible();
        PersonalUserRecordActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.record_mv_list);
        SignedIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("老屋新事", name(list, 0));

        activity.findViewById(R.id.custom_bar_bt).performClick();
        SignedIn.idleUntil(() -> true);
        list.getAdapter().getView(0, null, list).findViewById(R.id.collect_chose_item_bt).performClick();
        activity.findViewById(R.id.collect_del_tv).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, list.getAdapter().getCount());
        controller.pause().stop().destroy();

        ActivityController<PersonalUserRecordActivity> second = Robolectric.buildActivity(PersonalUserRecordActivity.class).setup().visible();
        ListView list2 = second.get().findViewById(R.id.record_mv_list);
        SignedIn.idleUntil(() -> list2.getAdapter() != null && list2.getAdapter().getCount() == 1);
        assertEquals("远山来信", name(list2, 0));
        second.pause().stop().destroy();
    }

    @Test
    public void deletingAllEmptiesTheList() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        SignedIn.throughLoginScreen("91234567", "password2");
        watched("600000101", 1000);
        watched("600000102", 2000);
        watched("600000201", 3000);

        ActivityController<PersonalUserRecordActivity> controller = Robolectric.buildActivity(PersonalUserRecordActivity.class).setup().visible();
        PersonalUserRecordActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.record_mv_list);
        SignedIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        activity.findViewById(R.id.custom_bar_bt).performClick();
        SignedIn.idleUntil(() -> true);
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
        PlayDetailActivityTest.idleUntil(() -> ReflectionHelpers.getField(detail.get(), "mPlayer") != null
                && ((IxveVik) ReflectionHelpers.getField(detail.get(), "mPlayer")).getCurrentPosition() > 0);
        detail.pause().stop().destroy();

        // Signed in, the My page carries the guest's history to the account.
        SignedIn.throughLoginScreen("chenyu@example.com", "creator90");
        ActivityController<PersonalCenterActivity> my = Robolectric.buildActivity(PersonalCenterActivity.class).setup().visible();
        PlayDetailActivityTest.idleUntil(() -> SharedPreferencesHelper.getInstance(my.get()).getBoolean("key_has_sync_track_offline_data", false));
        my.pause().stop().destroy();

        ActivityController<PersonalUserRecordActivity> history = Robolectric.buildActivity(PersonalUserRecordActivity.class).setup().visible();
        ListView list = history.get().findViewById(R.id.record_mv_list);
        SignedIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("一分钟学会手擀面", name(list, 0));
        history.pause().stop().destroy();
    }

    private static String name(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.collect_mv_name_tv)).getText().toString();
    }

    private static void watched(String mId, int positionMs) throws Exception {
        TrackObject track = new TrackObject(RetrofitNetworkManager.getInstance(null, Constants.NETWORK_BASE_URL, false), mId, positionMs,
                TrackObject.TAG_ONDEMAND, mId, "0022", null, null, null, null);
        track.refresh();
        SignedIn.idleUntil(() -> track.getData() != null);
    }
}
