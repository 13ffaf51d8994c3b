/*
 * Tests the hot-search fragment inside SearchActivity. open() builds the activity and may first
 * submit keywords one by one, so the app stores each as a history row in its database. It then
 * clears the bar so the hot fragment returns, and waits until the fragment lists hot words, and
 * history when anything was searched. words(), chip() and historyShown() read the fragment's list
 * items and its history chip views. The tests tap, long-press and use the clear dialog on these
 * views, then check both what is shown and the stored row count.
 */
package com.cmcc.valrerex.search;

import static com.cmcc.valrerex.search.SearchActivityTest.fragment;
import static com.cmcc.valrerex.search.SearchActivityTest.idle;
import static com.cmcc.valrerex.search.SearchActivityTest.items;
import static com.cmcc.valrerex.search.SearchActivityTest.names;
import static com.cmcc.valrerex.search.SearchActivityTest.ofType;
import static com.cmcc.valrerex.search.SearchActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.application.MGApplication;
import com.cmcc.valrerex.foundation.network.bean.DataBean;
import com.cmcc.valrerex.search.bean.HotWordBean;
import com.cmcc.valrerex.search.bean.SearchHistory;
import com.cmcc.valrerex.search.bean.SearchHistoryCanDelTextView;
import com.cmcc.valrerex.search.bean.SearchHistoryListBean;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

/** The hot-search page: hot-word tabs, tapping a hot word or a history entry, deleting and clearing history. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HotSearchFragmentTest {

    /** The search page's hot list, after the keywords were searched one after the other in its bar (the app keeps them). */
    private static HotSearchFragment open(String... searched) throws Exception {
        SearchActivityTest.startApp();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
        HotSearchFragment hot = fragment(search, HotSearchFragment.class);
        EditText bar = search.findViewById(R.id.tip_tv);
        for (int i = 0; i < searched.length; i++) {
            // The row count expected after this keyword, e.g. 2 after the second one; a fresh
            // local is needed because the lambda below cannot capture the changing loop index.
            long saved = i + 1;
            bar.setText(searched[i]);
            bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            SearchResultFragment result = fragment(search, SearchResultFragment.class);
            // Waits for the result fragment and for the database row, since the save happens off
            // the main thread; without this the next search could overlap the previous save.
            until(() -> result.isAdded() && MGApplication.getInstance().getDaoSession().getSearchHistoryDao().count() == saved);
            Thread.sleep(10); // the next keyword is kept as a later one
        }
        // An empty bar brings the hot fragment back, and that is where history is read and listed.
        bar.setText("");
        until(() -> hot.isVisible() && !ofType(items(hot), HotWordBean.class).isEmpty()
                && (searched.length == 0 || !ofType(items(hot), SearchHistoryListBean.class).isEmpty()));
        return hot;
    }

    private static List<String> words(HotSearchFragment hot) throws Exception {
        List<String> words = new ArrayList<>();
        for (HotWordBean word : ofType(items(hot), HotWordBean.class)) {
            words.add(word.word);
        }
        return words;
    }

    /**
     * Matches on the chip's visible keyword text; a missing chip fails here with the keyword named
     * rather than later with a null.
     */
    private static SearchHistoryCanDelTextView chip(HotSearchFragment hot, String keyword) {
        ViewGroup group = hot.getView().findViewById(R.id.search_history_view_group);
        for (int i = 0; i < group.getChildCount(); i++) {
            // Every child is cast, so the group is expected to hold only history chips.
            SearchHistoryCanDelTextView chip = (SearchHistoryCanDelTextView) group.getChildAt(i);
            if (keyword.equals(chip.getDelTv().getText().toString())) {
                return chip;
            }
        }
        throw new AssertionError("no history chip " + keyword);
    }

    @Test
    public void hotWordTabsSwitchTheListAndATappedHotWordIsSearched() throws Exception {
        HotSearchFragment hot = open();
        assertEquals(10, words(hot).size());

        // Picks the tab whose view id is 2 inside the horizontal tab strip; the lookup is by id,
        // not by child position.
        hot.getView().findViewById(R.id.viewStubHorizontal).findViewById(2).performClick();
        // A fixed idle, so the next assertion fails at once if the list has not switched.
        idle(100);
        assertEquals("[老屋新事, 青石巷, 城市之光, 山路十八弯, 小镇的春天, 长河边上]", words(hot).toString());

        View row = hot.getView().findViewById(R.id.listRv);
        ((android.support.v7.widget.RecyclerView) row).findViewHolderForAdapterPosition(2).itemView.performClick();
        SearchResultFragment result = fragment((SearchActivity) hot.getActivity(), SearchResultFragment.class);
        until(() -> !ofType(items(result), DataBean.class).isEmpty());
        assertEquals("[青石巷]", names(ofType(items(result), DataBean.class)).toString());
        // Tapping a hot word also writes it into the search bar.
        assertEquals("青石巷", ((TextView) hot.getActivity().findViewById(R.id.tip_tv)).getText().toString());
    }

    @Test
    public void historyEntriesAreSearchedDeletedOneByOneOrClearedTogether() throws Exception {
        HotSearchFragment hot = open("城市", "林远", "小镇");
        // Newest first: the pause in open() gives each later keyword a later stored time.
        assertEquals("[小镇, 林远, 城市]", historyShown(hot).toString());

        // A long press marks the entry for deletion; the next tap deletes it instead of searching.
        SearchHistoryCanDelTextView chip = chip(hot, "林远");
        chip.performLongClick();
        chip.performClick();
        assertEquals(2, MGApplication.getInstance().getDaoSession().getSearchHistoryDao().count());

        // Unlike the marked chip, an unmarked chip's tap searches its keyword.
        chip(hot, "城市").performClick();
        SearchResultFragment result = fragment((SearchActivity) hot.getActivity(), SearchResultFragment.class);
        // The list holds the last search's (小镇) results until the new answer comes.
        until(() -> names(ofType(items(result), DataBean.class)).toString().contains("城市"));
        assertEquals("[城市夜行, 城市之光, 城市的夜晚, 城市交通早知道]", names(ofType(items(result), DataBean.class)).toString());

        ((TextView) hot.getActivity().findViewById(R.id.tip_tv)).setText("");
        // 城市 moves ahead of 小镇 because searching it again renewed its stored time, and 林远 stays
        // deleted.
        until(() -> hot.isVisible() && "[城市, 小镇]".equals(historyShown(hot).toString()));

        // 清空 asks first: 取消 keeps the history, 清空 empties it.
        hot.getView().findViewById(R.id.clearTv).performClick();
        // getLatestDialog returns the confirmation the clear tap just showed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.tv_cancel_empty)).getText().toString());
        dialog.findViewById(R.id.tv_cancel_empty).performClick();
        // Cancelling must dismiss the dialog and leave both entries in place.
        assertTrue(!dialog.isShowing() && "[城市, 小镇]".equals(historyShown(hot).toString()));
        hot.getView().findViewById(R.id.clearTv).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("清空", ((TextView) dialog.findViewById(R.id.tv_clear)).getText().toString());
        dialog.findViewById(R.id.tv_clear).performClick();
        // The clear runs through the dialog's handler, so the looper is given time before the
        // database is read.
        idle(100);
        assertEquals(0, MGApplication.getInstance().getDaoSession().getSearchHistoryDao().count());
        assertTrue(ofType(items(hot), SearchHistoryListBean.class).isEmpty());
        // Clearing history must not touch the hot words, which stay at ten.
        assertEquals(10, words(hot).size());
    }

    private static List<String> historyShown(HotSearchFragment hot) throws Exception {
        List<String> shown = new ArrayList<>();
        // get(0) fails when no history item is listed, so this is used only once history is
        // expected.
        for (SearchHistory h : ofType(items(hot), SearchHistoryListBean.class).get(0).getSearchHistoryList()) {
            shown.add(h.getKeyWord());
        }
        return shown;
    }
}
