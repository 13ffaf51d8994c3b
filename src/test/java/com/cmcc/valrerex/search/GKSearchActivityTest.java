/*
 * Drives the short-video search under Robolectric against the local server. open() taps the home
 * page's "短视频" entry and builds the search activity from the intent that tap started. submit()
 * types into the search view's inner field and fires the keyboard's search action, and list()
 * reads the result RecyclerView. Answers arrive asynchronously, so each step waits with the shared
 * until() before titles are compared in the order the page shows them.
 */
package com.cmcc.valrerex.search;

import static com.cmcc.valrerex.search.SearchActivityTest.idle;
import static com.cmcc.valrerex.search.SearchActivityTest.names;
import static com.cmcc.valrerex.search.SearchActivityTest.nextStarted;
import static com.cmcc.valrerex.search.SearchActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.HomeTests;
import com.cmcc.valrerex.MainActivity;
import com.cmcc.valrerex.foundation.player.IxveVik;
import com.cmcc.valrerex.playdetail.PlayDetailActivity;
import com.cmcc.valrerex.search.adapter.GkSearchItemAdapter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

/** Short-video search: the home page's entry opens it; it finds short videos by title and by their author, and a found one plays. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GKSearchActivityTest {

    /** Opens the short-video search from its entry on the home page, as a finger taps it. */
    private static GKSearchActivity open() throws Exception {
        SearchActivityTest.startApp();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The home page fills its entries from a network answer, so the text only appears after
        // the looper has run; a click before that would find nothing.
        until(() -> HomeTests.texts(home).contains("短视频"));
        assertTrue(HomeTests.clickText(home, "短视频"));
        // The tap goes through the router, so the started intent is read back and the activity is
        // built from it, keeping any extras the router put on it.
        Intent intent = nextStarted(home);
        assertEquals(GKSearchActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GKSearchActivity.class, intent).setup().visible().get();
    }

    private static void submit(GKSearchActivity page, String text) {
        // The search view is a composite: the editable field is its tip_tv child, so both lookups
        // are needed to reach the view that takes input.
        EditText bar = page.findViewById(R.id.search_sv).findViewById(R.id.tip_tv);
        bar.setText(text);
        // Calling onEditorAction directly sends IME_ACTION_SEARCH to the field's editor-action
        // listener, the same path the keyboard's search key takes.
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static RecyclerView list(GKSearchActivity page) {
        return page.findViewById(R.id.search_result_list);
    }

    @Test
    public void findsShortVideosByTitleAndByAuthor() throws Exception {
        GKSearchActivity page = open();
        submit(page, "小镇");
        // The adapter is only set once the first answer arrives, so a null adapter means the
        // search is still pending.
        until(() -> list(page).getAdapter() != null);
        assertEquals("[小镇清晨的集市, 小镇的秋收]", names(((GkSearchItemAdapter) list(page).getAdapter()).mSearchInfoBeans).toString());
        // A found short video plays on the detail page.
        assertTrue(HomeTests.clickText(page, "小镇清晨的集市"));
        Intent detail = nextStarted(page);
        assertEquals(PlayDetailActivity.class.getName(), detail.getComponent().getClassName());
        PlayDetailActivity playing = Robolectric.buildActivity(PlayDetailActivity.class, detail).setup().get();
        // The player field is private and created later, so it is read by reflection and polled
        // until it exists and its position has moved past 0, which shows playback started.
        until(() -> ReflectionHelpers.getField(playing, "mPlayer") != null
                && ((IxveVik) ReflectionHelpers.getField(playing, "mPlayer")).getCurrentPosition() > 0);
        assertEquals(72000, ((IxveVik) ReflectionHelpers.getField(playing, "mPlayer")).getDuration());

        submit(page, "山里人家");
        // The adapter from the first search is already set, so waiting for a non-null adapter
        // would pass at once; the size of three marks the author search's answer.
        until(() -> ((GkSearchItemAdapter) list(page).getAdapter()).mSearchInfoBeans.size() == 3);
        assertEquals("[小镇清晨的集市, 青石巷里的老手艺, 小镇的秋收]", names(((GkSearchItemAdapter) list(page).getAdapter()).mSearchInfoBeans).toString());
        assertEquals(View.VISIBLE, list(page).getVisibility());
    }

    @Test
    public void noMatchShowsTheEmptyViewAndABlankQueryIsNotSent() throws Exception {
        GKSearchActivity page = open();
        submit(page, "没有这个视频");
        until(() -> page.findViewById(R.id.no_result).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list(page).getVisibility());

        // Drops earlier toasts so getLatestToast can only return one raised by the blank query.
        ShadowToast.reset();
        submit(page, "   ");
        // A fixed idle rather than until, because what is checked is that nothing further happens
        // to the list.
        idle(500);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.uniform_msg);
        assertEquals(page.getString(R.string.app_search_key_not_empty), toast.getText().toString());
        // Still null: the no-match search never set an adapter, and the blank query must not have
        // sent a request that sets one.
        assertNull(list(page).getAdapter());
        // The empty view from the earlier no-match search stays, so a blank query leaves the page
        // as it was.
        assertEquals(View.VISIBLE, page.findViewById(R.id.no_result).getVisibility());
    }
}
