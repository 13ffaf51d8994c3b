/*
 * Drives the match list page end to end against the test server started by WcTests. A router
 * action of type JUMP_INNER_NEW_PAGE for page MIGUC_MATCH_LIST starts the activity, and its
 * recorded intent is fetched with nextStarted and built by Robolectric. Each check waits with
 * idleUntil because titles, rows and reserve states arrive from the server after setup. The first
 * test goes from the schedule's all list, through a row's calendar icon, into the calendar
 * activity. The second signs in, taps a reserve button, and reopens the page to see the state come
 * back from the server.
 */
package com.cmcc.valrerex.worldcup.view.activity;

import com.cmcc.valrerex.mgpersonalcenter.SignedIn;

import static com.cmcc.union.miguworldcupsdk.activity.WcTests.idleUntil;
import static com.cmcc.union.miguworldcupsdk.activity.WcTests.nextStarted;
import static com.cmcc.union.miguworldcupsdk.activity.WcTests.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.cmcc.union.miguworldcupsdk.activity.WcTests;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.layout.mainfragment.WCMatchListFragment;
import com.cmcc.valrerex.layout.mainfragment.ppsport.PPSportSingleMatchView;
import com.cmcc.valrerex.layout.mainfragment.ppsport.MainMatchScheduleFragment;
import com.cmcc.valrerex.layout.mainfragment.ppsport.PPMatchCalendarActivity;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * The match list page: the server's page gives the title and the schedule tab with its all and hot match lists; the
 * all list shows the server's match days from today on, and the first day's calendar icon opens the match calendar
 * with that day's matches. A signed-in viewer's reserve button shows what the server holds, and a tap reserves.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainMatchListActivityTest {

    @Test
    public void scheduleRowsShowAndOpenTheCalendarAtTheirDay() throws Exception {
        WcTests.startAppAtServer();
        // The router's registered action for this type is reused with its params overwritten.
        // Under Robolectric, a started activity is only recorded, so nextStarted fetches the
        // intent for buildActivity.
        ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        action.params.pageID = "MIGUC_MATCH_LIST";
        action.params.frameID = "f1";
        action.params.extra = new HashMap<>();
        RouterRule.getInstance().processAction(RuntimeEnvironment.getApplication(), action);
        Intent next = nextStarted();
        assertEquals(MainMatchListActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity page = Robolectric.buildActivity(MainMatchListActivity.class, next).setup().get();
        TextView title = page.findViewById(R.id.titleTxt);
        // The title comes from the server's page data, so the looper is idled until the text
        // matches.
        idleUntil(() -> "世界杯赛程".equals(title.getText().toString()));
        assertEquals("世界杯赛程", title.getText().toString());

        Fragment schedule = page.getSupportFragmentManager().findFragmentById(R.id.contentPanel);
        assertTrue(schedule instanceof MainMatchScheduleFragment);
        ViewPager lists = schedule.getView().findViewById(R.id.main_match_schedule_vp);
        // The pager holds two pages: item 0 is the all list and item 1 the hot list, and both are
        // WCMatchListFragment instances.
        assertEquals(2, lists.getAdapter().getCount());
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) lists.getAdapter()).getItem(1) instanceof WCMatchListFragment);

        WCMatchListFragment all = (WCMatchListFragment) ((android.support.v4.app.FragmentPagerAdapter) lists.getAdapter()).getItem(0);
        // mainView is tested for null before searching, because find is only called once the
        // fragment's list view exists.
        idleUntil(() -> all.mainView != null && find(all.mainView, "A队") != null && find(all.mainView, "F队") != null);
        assertNotNull(find(all.mainView, "A队"));
        assertNotNull(find(all.mainView, "F队"));
        // C队 must be absent, so the all list shows only some of the server's matches.
        assertNull(find(all.mainView, "C队"));
        // Today's match is under way: its row says live, as its match page does.
        View today = find(all.mainView, "A队");
        // Climbs from the matched team text to its enclosing row view, so the label read below
        // belongs to that row and not to a neighbouring one.
        while (!(today instanceof PPSportSingleMatchView)) {
            today = (View) today.getParent();
        }
        assertEquals(page.getString(R.string.mglayout_living), ((TextView) today.findViewById(R.id.tv_fussball_match_info)).getText().toString());

        View calendarIcon = null;
        // Only the RecyclerView's attached children are scanned, and the loop stops at the first
        // row whose calendar icon is visible; rows where the icon is absent or hidden are passed
        // over.
        for (int i = 0; i < all.mainView.getChildCount() && calendarIcon == null; i++) {
            View icon = all.mainView.getChildAt(i).findViewById(R.id.iv_jump_to_calendar);
            if (icon != null && icon.getVisibility() == View.VISIBLE) {
                calendarIcon = icon;
            }
        }
        calendarIcon.performClick();
        Intent calendar = nextStarted();
        assertEquals(PPMatchCalendarActivity.class.getName(), calendar.getComponent().getClassName());
        // Built with visible() so the calendar's views are attached and laid out before the month
        // button is tapped.
        PPMatchCalendarActivity calendarPage = Robolectric.buildActivity(PPMatchCalendarActivity.class, calendar).setup().visible().get();
        RecyclerView dayMatches = calendarPage.findViewById(R.id.rcy_match_list);
        // The calendar loads the chosen day's matches from the server; A队 VS B队 must show while E队
        // VS F队 must not.
        idleUntil(() -> find(dayMatches, "A队 VS B队") != null);
        assertNotNull(find(dayMatches, "A队 VS B队"));
        assertNull(find(dayMatches, "E队 VS F队"));
        // The month buttons turn the month.
        TextView month = calendarPage.findViewById(R.id.tv_user_selecte_month);
        // The month label is captured before the tap, so the wait detects any change rather than a
        // particular month name.
        String shown = month.getText().toString();
        WcTests.tap(find(calendarPage.getWindow().getDecorView(), "下月"));
        idleUntil(() -> !shown.equals(month.getText().toString()));
        assertNotEquals(shown, month.getText().toString());
    }

    @Test
    public void aSignedInViewerReservesAndTheServerKeepsIt() throws Exception {
        WcTests.startAppAtServer();
        SignedIn.throughLoginScreen("user@example.com", "password1");
        String reserve = RuntimeEnvironment.getApplication().getString(R.string.mglayout_subscribe);
        String reserved = RuntimeEnvironment.getApplication().getString(R.string.mglayout_has_subscribe);
        // Before any tap, the freshly opened page must show the plain reserve label.
        TextView button = reserveButtonOfLaterMatch();
        assertEquals(reserve, button.getText().toString());
        button.performClick();
        idleUntil(() -> reserved.equals(button.getText().toString()));
        assertEquals(reserved, button.getText().toString());

        // A newly opened page fetches the status again, so the reserved label here comes from the
        // server and not from the tapped button's local state.
        TextView reopened = reserveButtonOfLaterMatch();
        idleUntil(() -> reserved.equals(reopened.getText().toString()));
        assertEquals(reserved, reopened.getText().toString());
    }

    /** The E队 VS F队 row's reserve button on a newly opened match list page. */
    private static TextView reserveButtonOfLaterMatch() throws Exception {
        // Routing the action on each call gives a new MainMatchListActivity instance each time.
        ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        action.params.pageID = "MIGUC_MATCH_LIST";
        action.params.frameID = "f1";
        action.params.extra = new HashMap<>();
        RouterRule.getInstance().processAction(RuntimeEnvironment.getApplication(), action);
        FragmentActivity page = Robolectric.buildActivity(MainMatchListActivity.class, nextStarted()).setup().get();
        // A one-slot array lets the idleUntil lambda store the found view, since captured locals
        // must be effectively final.
        View[] row = new View[1];
        idleUntil(() -> (row[0] = find(page.getWindow().getDecorView(), "E队")) != null);
        while (!(row[0] instanceof PPSportSingleMatchView)) {
            row[0] = (View) row[0].getParent();
        }
        // The row asks the server whether the viewer reserved the match: an answer landing after a tap's sets the button back.
        com.cmcc.valrerex.layout.mainfragment.bean.ppsport.PPMatchBean match = ((com.cmcc.valrerex.layout.mainfragment.bean.ppsport.SportSingleMatchBean)
                org.robolectric.util.ReflectionHelpers.getField(row[0], "mSingleMatchBean")).getMatch();
        idleUntil(() -> match.getSubscribeStatus() != -1);
        // The reserve button is the same tv_fussball_match_info label that shows the live state in
        // the first test; its text switches between the subscribe and has-subscribe strings.
        return row[0].findViewById(R.id.tv_fussball_match_info);
    }
}
