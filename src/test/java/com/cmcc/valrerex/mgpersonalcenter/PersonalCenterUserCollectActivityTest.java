/*
 * Exercises the favourites screen against the local server. The first test collects two
 * programmes, checks the list order and row layout, deletes one in edit mode through the confirm
 * dialog, then reopens the screen to show the deletion persisted. The second test reserves a match
 * on the match list, finds it on the reservations tab, deletes it the same way, and reopens to
 * find the tab's empty message. Both tests open the screen through open and read row views built
 * by the adapter's getView.
 */
package com.cmcc.valrerex.mgpersonalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.cmcc.union.miguworldcupsdk.activity.WcTests;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.layout.mainfragment.ppsport.PPSportSingleMatchView;
import com.cmcc.valrerex.worldcup.view.activity.MainMatchListActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Favourites: a programme collected on its detail page shows in the list with its cover and title; ticking one and
 * deleting it removes it for good.
 * A match reserved on the match list shows on the reservations tab.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PersonalCenterUserCollectActivityTest {

    @Test
    public void listsFavouritesAndDeletesOne() throws Exception {
        PayTestSupport.startAppAtServer();
        SignedIn.throughLoginScreen("user@example.com", "password1");
        // This collects both programmes as the user would on their detail pages; the list below
        // expects exactly these two.
        SignedIn.watchFromHome(true, "晨光小镇", "老屋新事");

        ActivityController<PersonalCenterUserCollectActivity> controller = open();
        PersonalCenterUserCollectActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.collect_mv_list);
        // The wait's result is not checked; the assertEquals after it reports the actual count.
        SignedIn.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        // newest first
        assertEquals("老屋新事", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.collect_mv_name_tv)).getText().toString());
        // each row shows its cover, its title and under it the detail line
        SignedIn.idleUntil(() -> list.getChildCount() == 2);
        // Child 0 is the first row laid out on screen, unlike the getView rows used elsewhere.
        View shown = list.getChildAt(0);
        // A positive height shows the cover actually received space in the layout.
        assertTrue(shown.findViewById(R.id.collect_mv_iv).getHeight() > 0);
        // The title sits above the detail line, so its top is smaller.
        assertTrue(shown.findViewById(R.id.collect_mv_name_tv).getTop() < shown.findViewById(R.id.collect_mv_detail_tv).getTop());

        // the select-all and delete bar shows in edit mode only
        assertFalse(activity.findViewById(R.id.collect_del_tv).isShown());
        // The bar button switches the list into edit mode.
        activity.findViewById(R.id.custom_bar_bt).performClick();
        SignedIn.idleUntil(() -> true);
        assertTrue(activity.findViewById(R.id.collect_del_tv).isShown());
        // The tick is clicked on a fresh row from getView at position 0, not the shown child. The
        // test counts on that click reaching the adapter's selection.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.collect_chose_item_bt).performClick();
        activity.findViewById(R.id.collect_del_tv).performClick();
        // The delete asks for confirmation; the latest dialog shown is that prompt.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, list.getAdapter().getCount());
        // This destroys the screen so the reopened one is a new instance that must load the list
        // again, proving the deletion is stored.
        controller.pause().stop().destroy();

        ActivityController<PersonalCenterUserCollectActivity> reopened = open();
        PersonalCenterUserCollectActivity again = reopened.get();
        ListView list2 = again.findViewById(R.id.collect_mv_list);
        SignedIn.idleUntil(() -> list2.getAdapter() != null && list2.getAdapter().getCount() == 1);
        // Only the other programme, collected earlier, remains.
        assertEquals("晨光小镇", ((TextView) list2.getAdapter().getView(0, null, list2).findViewById(R.id.collect_mv_name_tv)).getText().toString());
        // closed, as the user leaves it: it no longer takes the app's events
        reopened.pause().stop().destroy();
    }

    @Test
    public void aReservedMatchShowsOnTheReservationsTab() throws Exception {
        WcTests.startAppAtServer();
        SignedIn.throughLoginScreen("user@example.com", "password1");
        ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        action.params.pageID = "MIGUC_MATCH_LIST";
        action.params.frameID = "f1";
        action.params.extra = new HashMap<>();
        RouterRule.getInstance().processAction(RuntimeEnvironment.getApplication(), action);
        MainMatchListActivity matches = Robolectric.buildActivity(MainMatchListActivity.class, WcTests.nextStarted()).setup().get();
        View[] row = new View[1];
        // Polls until a view with the team's text exists and keeps it in row[0].
        SignedIn.idleUntil(() -> (row[0] = WcTests.find(matches.getWindow().getDecorView(), "E队")) != null);
        // Climbs from the text view to its enclosing match row, so the reserve control is taken
        // from that match only.
        while (!(row[0] instanceof PPSportSingleMatchView)) {
            row[0] = (View) row[0].getParent();
        }
        TextView reserve = row[0].findViewById(R.id.tv_fussball_match_info);
        reserve.performClick();
        String reserved = matches.getString(R.string.mglayout_has_subscribe);
        // The control's text turns to the subscribed wording once the reservation is accepted.
        SignedIn.idleUntil(() -> reserved.equals(reserve.getText().toString()));

        PersonalCenterUserCollectActivity activity = open().get();
        ((SmartTabLayout) activity.findViewById(R.id.viewpagertabcollect)).getTabAt(1).performClick();
        Fragment[] page = new Fragment[1];
        // Tab 1 is the reservations page. Its fragment and view may not exist yet after the click,
        // so the wait covers the fragment, its view and a one-row list.
        SignedIn.idleUntil(() -> (page[0] = reservations(activity)) != null && page[0].getView() != null
                && ((ListView) page[0].getView().findViewById(R.id.collect_mv_list)).getCount() == 1);
        ListView list = page[0].getView().findViewById(R.id.collect_mv_list);
        assertEquals(1, list.getCount());
        // The row title joins both team names with " VS ".
        assertEquals("E队 VS F队", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.collect_mv_name_tv)).getText().toString());

        // Edit, tick it, delete and confirm: the reservation is gone, also when the tab is opened again.
        activity.findViewById(R.id.custom_bar_bt).performClick();
        SignedIn.idleUntil(() -> true);
        list.getAdapter().getView(0, null, list).findViewById(R.id.collect_chose_item_bt).performClick();
        // In this tab the delete control lives in the fragment's view, not the activity's.
        page[0].getView().findViewById(R.id.collect_del_tv).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignedIn.idleUntil(() -> list.getCount() == 0);
        // A new screen instance has to fetch the reservations again.
        PersonalCenterUserCollectActivity again = open().get();
        ((SmartTabLayout) again.findViewById(R.id.viewpagertabcollect)).getTabAt(1).performClick();
        // After the deletion, the empty-list text shows the no-appointment message.
        SignedIn.idleUntil(() -> (page[0] = reservations(again)) != null && page[0].getView() != null
                && again.getString(R.string.mgpersonal_have_not_hava_appointment).equals(
                        ((TextView) page[0].getView().findViewById(R.id.empty_list_tw)).getText().toString()));
        assertEquals(0, ((ListView) page[0].getView().findViewById(R.id.collect_mv_list)).getCount());
    }

    /**
     * Returns the first PersonalCenterCollectNewFragment the activity holds, or null before the
     * tab's page is made.
     */
    private static Fragment reservations(PersonalCenterUserCollectActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonalCenterCollectNewFragment) {
                return f;
            }
        }
        return null;
    }

    /** Opens the screen; its list page takes the first answer whether it lands before or after the page is made. */
    private static ActivityController<PersonalCenterUserCollectActivity> open() throws Exception {
        // setup plus visible lays the views out, which the tests need for child counts and view
        // heights.
        return Robolectric.buildActivity(PersonalCenterUserCollectActivity.class).setup().visible();
    }
}
