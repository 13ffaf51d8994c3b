/*
 * Robolectric tests of the search screen's suggestions, using helpers from SearchActivityTest to
 * find fragments, read their adapter items, filter them by type and wait. The first test searches
 * a keyword so it is stored in history, then types a prefix. It expects the history match,
 * labelled as a recent search, ahead of the server's suggestion. It then taps the server's row and
 * expects that title as the only result and as the bar's text. The second test stores a keyword
 * the server has no suggestion for, then types a key that gets server suggestions. After that it
 * types a prefix that only the history matches and expects just that history row.
 */
package com.cmcc.valrerex.search;

import static com.cmcc.valrerex.search.SearchActivityTest.fragment;
import static com.cmcc.valrerex.search.SearchActivityTest.items;
import static com.cmcc.valrerex.search.SearchActivityTest.names;
import static com.cmcc.valrerex.search.SearchActivityTest.ofType;
import static com.cmcc.valrerex.search.SearchActivityTest.until;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.application.MGApplication;
import com.cmcc.valrerex.foundation.network.bean.DataBean;
import com.cmcc.valrerex.search.bean.AutoCompleteBean;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Suggestions while typing: a matching history entry first and once, then the server's; a tapped one is searched. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AutoCompleteFragmentTest {

    @Test
    public void historyMatchLeadsTheSuggestionsAndATappedSuggestionIsSearched() throws Exception {
        SearchActivityTest.startApp();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
        EditText bar = search.findViewById(R.id.tip_tv);
        // searched once before: the app keeps the keyword
        bar.setText("星河漫步");
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultFragment first = fragment(search, SearchResultFragment.class);
        // Waits until the result fragment is attached and the history table holds exactly one row,
        // the stored keyword, before typing the prefix.
        until(() -> first.isAdded() && MGApplication.getInstance().getDaoSession().getSearchHistoryDao().count() == 1);
        bar.setText("星河");
        AutoCompleteFragment auto = fragment(search, AutoCompleteFragment.class);
        // More than one suggestion means both the history row and the server rows have arrived.
        until(() -> ofType(items(auto), AutoCompleteBean.class).size() > 1);

        List<String> shown = new ArrayList<>();
        for (AutoCompleteBean bean : ofType(items(auto), AutoCompleteBean.class)) {
            shown.add(bean.getSuggest() + "|" + bean.getInfo());
        }
        // 星河漫步 appears once and first, labelled with the recent-search string; the server's
        // 星河漫步首映礼 follows with its info 资讯.
        assertEquals("[星河漫步|" + search.getString(R.string.app_nearly_search) + ", 星河漫步首映礼|资讯]", shown.toString());

        RecyclerView list = auto.getView().findViewById(R.id.listRv);
        // Adapter position 1 is the server suggestion; finding the holder by adapter position, not
        // by child index, selects it.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        SearchResultFragment result = fragment(search, SearchResultFragment.class);
        // Waits until the results list holds only the tapped title.
        until(() -> "[星河漫步首映礼]".equals(names(ofType(items(result), DataBean.class)).toString()));
        assertEquals("[星河漫步首映礼]", names(ofType(items(result), DataBean.class)).toString());
        // The tapped suggestion's text also replaces the text in the search bar.
        assertEquals("星河漫步首映礼", bar.getText().toString());
    }

    @Test
    public void aLaterKeyWithOnlyAHistoryMatchShowsNoRowsOfTheEarlierKey() throws Exception {
        SearchActivityTest.startApp();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
        EditText bar = search.findViewById(R.id.tip_tv);
        bar.setText("无此片名");
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // No result fragment is awaited here, only the single history row 无此片名.
        until(() -> MGApplication.getInstance().getDaoSession().getSearchHistoryDao().count() == 1);
        bar.setText("小镇");
        AutoCompleteFragment auto = fragment(search, AutoCompleteFragment.class);
        // Rows for 小镇 are now shown, and the next key has to replace them.
        until(() -> !ofType(items(auto), AutoCompleteBean.class).isEmpty());

        // the server has no suggestion for this key; only the searched keyword matches it
        bar.setText("无此");
        // The wait ends when the last item is the history row 无此片名, which shows the list was
        // rebuilt for 无此.
        until(() -> items(auto).get(items(auto).size() - 1) instanceof AutoCompleteBean
                && "无此片名".equals(((AutoCompleteBean) items(auto).get(items(auto).size() - 1)).getSuggest()));
        List<String> shown = new ArrayList<>();
        for (AutoCompleteBean bean : ofType(items(auto), AutoCompleteBean.class)) {
            shown.add(bean.getSuggest());
        }
        // Only that one row remains, with nothing left over from 小镇.
        assertEquals("[无此片名]", shown.toString());
    }
}
