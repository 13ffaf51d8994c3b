/*
 * Checks the ticket bag for a signed-in user against the test server's tickets. The first tab's
 * list is laid out by hand in `shown` before its texts are read, so the recycled rows exist even
 * though the activity is never drawn. The member and deduction tabs are found as fragments in the
 * activity's fragment manager after their tab is clicked, and their views are then driven
 * directly. The first test reads one valid ticket with a count of 2, then one expired ticket with
 * a count of 1; the second checks the member pager's page and the deduction tab's empty state.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import com.cmcc.valrerex.mgpersonalcenter.PayTestSupport;
import com.cmcc.valrerex.mgpersonalcenter.R;
import com.cmcc.valrerex.mgpersonalcenter.SignedIn;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.fragments.PersonalCenterBagDeducardFragment;
import com.cmcc.valrerex.mgpersonalcenter.presentation.ui.fragments.PersonalCenterBagMemberFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/**
 * Ticket bag: the user's valid pass ticket shows on the first tab, the expired one on the "past" tab; on the member tickets
 * "past" turns their pager, and the deduction tickets say that none is held.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PersonalUserBagActivityTest {

    @Test
    public void validAndExpiredTicketsShowOnTheirTabs() throws Exception {
        PayTestSupport.startAppAtServer();
        SignedIn.throughLoginScreen("user@example.com", "password1");
        PersonalUserBagActivity activity = Robolectric.buildActivity(PersonalUserBagActivity.class).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.ticket_list);
        // Polls until exactly one row shows count "2"; the list is measured again on each poll, so
        // rows that arrive late are still picked up.
        assertTrue(PayTestSupport.idleUntil(() -> Collections.singletonList("2").equals(shown(list, R.id.bag_ticket_num)), 15000));
        assertEquals(activity.getString(R.string.mgpersonal_validity_date, "2099-12-31 23: 59:59"), shown(list, R.id.bag_ticket_data).get(0));
        assertEquals(View.GONE, activity.findViewById(R.id.ticket_list_empty_tx).getVisibility());
        // A zero height would mean the count is in the adapter but clipped out of its card.
        assertTrue("the count shows in its card", list.getChildAt(0).findViewById(R.id.bag_ticket_num).getHeight() > 0);

        // The "past" button reloads the same list with expired tickets, so the same `RecyclerView`
        // is read again.
        activity.findViewById(R.id.movie_ticket_past).performClick();
        assertTrue(PayTestSupport.idleUntil(() -> Collections.singletonList("1").equals(shown(list, R.id.bag_ticket_num)), 15000));
        assertEquals(activity.getString(R.string.mgpersonal_validity_date, "2020-01-31 12: 00:00"), shown(list, R.id.bag_ticket_data).get(0));
    }

    @Test
    public void memberTicketsTurnToExpiredAndDeductionTicketsSayNoneHeld() throws Exception {
        PayTestSupport.startAppAtServer();
        SignedIn.throughLoginScreen("user@example.com", "password1");
        PersonalUserBagActivity activity = Robolectric.buildActivity(PersonalUserBagActivity.class).setup().visible().get();
        SmartTabLayout tabs = activity.findViewById(R.id.viewpagertab_bag);
        tabs.getTabAt(1).performClick();
        View member = page(activity, PersonalCenterBagMemberFragment.class).getView();
        member.findViewById(R.id.movie_ticket_past).performClick();
        ViewPager pager = member.findViewById(R.id.personal_bag_member_viewPager);
        // In the member tab the "past" button switches pages instead of reloading: item 2 is the
        // expired page, and the "no use" radio loses its check.
        assertTrue(PayTestSupport.idleUntil(() -> pager.getCurrentItem() == 2, 5000));
        assertFalse(((RadioButton) member.findViewById(R.id.movie_ticket_no_use)).isChecked());

        tabs.getTabAt(2).performClick();
        View deduction = page(activity, PersonalCenterBagDeducardFragment.class).getView();
        // With no deduction tickets from the server, the list is hidden and the empty text is
        // shown in its place.
        assertTrue(PayTestSupport.idleUntil(() -> deduction.findViewById(R.id.personal_bag_deducard_recyclerView).getVisibility() == View.GONE, 15000));
        TextView empty = deduction.findViewById(R.id.ticket_list_empty_tx);
        assertTrue(empty.isShown());
        assertEquals("暂无抵值券", empty.getText().toString());
    }

    /**
     * Returns the first attached fragment of the given type; the tab click before each call must
     * already have added it, or the test fails with the type's name.
     */
    private static Fragment page(PersonalUserBagActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The texts of the rows' views with this id, the list laid out as the screen shows it. */
    private static List<String> shown(RecyclerView list, int id) {
        // 720 by 1280 pixels is the configured 360 by 640 dp at xhdpi, twice the dp size, so rows
        // lay out as on the test screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return PayTestSupport.texts(list, id);
    }
}
