/*
 * Drives the feedback flow end to end. A keyword search runs through SearchMoreActivityTest's
 * helper, the result fragment's suggestion link is clicked, and the captured intent is replayed
 * into a real SearchSuggestActivity whose filled form is submitted to the local stub server. The
 * polling helpers shared from SearchActivityTest make each step wait for asynchronous loads.
 * SearchHandler's feedback list is the only record checked for what was sent.
 */
package com.cmcc.valrerex.search;

import static com.cmcc.valrerex.search.SearchActivityTest.fragment;
import static com.cmcc.valrerex.search.SearchActivityTest.items;
import static com.cmcc.valrerex.search.SearchActivityTest.nextStarted;
import static com.cmcc.valrerex.search.SearchActivityTest.ofType;
import static com.cmcc.valrerex.search.SearchActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.network.bean.DataBean;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import stubs.server.SearchHandler;

/** "Not found what you wanted?": the result page's link opens the suggestion form, which the server stores. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchSuggestActivityTest {

    @Test
    public void resultLinkOpensTheFormAndTheServerStoresTheSuggestion() throws Exception {
        // The keyword searched here must reach the server unchanged, since the stored record is
        // asserted to carry it as keywords.
        SearchActivity search = SearchMoreActivityTest.search("小镇");
        SearchResultFragment result = fragment(search, SearchResultFragment.class);
        // Waits for at least one DataBean in the results so the link is clicked on a loaded page,
        // not on an empty fragment.
        until(() -> !ofType(items(result), DataBean.class).isEmpty());

        result.getView().findViewById(R.id.to_sug_link_tv).performClick();
        Intent intent = nextStarted(search);
        assertEquals(SearchSuggestActivity.class.getName(), intent.getComponent().getClassName());
        // The form is built from the captured intent so that whatever the result page put in it
        // reaches the form.
        SearchSuggestActivity form = Robolectric.buildActivity(SearchSuggestActivity.class, intent).setup().visible().get();

        // Submit is enabled only while a reason is ticked.
        assertFalse(form.findViewById(R.id.sug_submit_bt).isEnabled());
        // Ticking and then unticking the same reason shows that the button follows the current
        // selection, not whether a tick ever happened.
        form.findViewById(R.id.sug_2).performClick();
        assertTrue(form.findViewById(R.id.sug_submit_bt).isEnabled());
        form.findViewById(R.id.sug_2).performClick();
        assertFalse(form.findViewById(R.id.sug_submit_bt).isEnabled());

        form.findViewById(R.id.sug_4).performClick();
        form.findViewById(R.id.sug_1).performClick();
        ((EditText) form.findViewById(R.id.sug_text_et)).setText("想看小镇的纪录片");
        ((EditText) form.findViewById(R.id.sug_contact_et)).setText("13900000000");
        // Counting first lets the wait below detect exactly one new record, even when earlier
        // tests have already left entries in the static feedback list.
        int before = SearchHandler.feedback().size();
        form.findViewById(R.id.sug_submit_bt).performClick();

        until(() -> SearchHandler.feedback().size() == before + 1);
        // Index before is the first record added after the count, so it is this submission.
        Map<String, String> stored = SearchHandler.feedback().get(before);
        assertEquals("小镇", stored.get("keywords"));
        // The stored message is two reason strings joined by a single comma with no space.
        assertEquals(form.getString(R.string.app_no_resources) + "," + form.getString(R.string.app_search_result_not_about), stored.get("message"));
        assertEquals("想看小镇的纪录片", stored.get("desc"));
        assertEquals("13900000000", stored.get("contact"));
        // No one is signed in, so the login id sent is anonymous.
        assertEquals("anonymous", stored.get("loginid"));
        // A successful submit closes the form.
        until(form::isFinishing);
    }
}
