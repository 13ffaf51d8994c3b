/*
 * Tests the main search page and holds the helpers the other search tests import. startApp()
 * readies the local server and router before any activity is built, and nextStarted() reads back
 * the intent a tap started. fragment() and items() reach into the activity's fragments and their
 * list adapters, and ofType() and names() filter and label those items. idle() and until() advance
 * the paused main looper, and the tests wait with until() for asynchronous answers before
 * comparing titles in the order shown. Saved history is checked in the app's database through its
 * DAO.
 */
package com.cmcc.valrerex.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cmcc.valrerex.MainActivity;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.application.MGApplication;
import com.cmcc.valrerex.dbgen.SearchHistoryDao;
import com.cmcc.valrerex.foundation.Empty;
import com.cmcc.valrerex.foundation.network.bean.DataBean;
import com.cmcc.valrerex.search.bean.AutoCompleteBean;
import com.cmcc.valrerex.search.bean.ClusterListBean;
import com.cmcc.valrerex.search.bean.HotWordBean;
import com.cmcc.valrerex.search.bean.SearchHistory;
import com.cmcc.valrerex.search.bean.SearchHistoryListBean;
import com.cmcc.valrerex.start.Host;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import me.drakeet.multitype.MultiTypeAdapter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

/** The search page: hot words and history, suggestions while typing, results by type, history. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchActivityTest {

    @Test
    public void homeBarOpensSearchWithHotWordsSuggestionsResultsAndHistory() throws Exception {
        startApp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Lets the home page's first layout and requests settle before its top bar is tapped.
        idle(450);

        // The tappable search entry is the edit_layout inside the top bar, not the bar itself.
        main.findViewById(R.id.common_topbar).findViewById(R.id.edit_layout).performClick();
        Intent intent = nextStarted(main);
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().visible().get();

        HotSearchFragment hot = fragment(search, HotSearchFragment.class);
        until(() -> !ofType(items(hot), HotWordBean.class).isEmpty());
        assertEquals("星河漫步", ofType(items(hot), HotWordBean.class).get(0).word);
        // Nothing has been searched yet, so no history item is listed.
        assertTrue(ofType(items(hot), SearchHistoryListBean.class).isEmpty());

        EditText bar = search.findViewById(R.id.tip_tv);
        bar.setText("小镇");
        // Typing alone, with no search action, brings up the autocomplete fragment; fragment()
        // idles first so the text change has been handled.
        AutoCompleteFragment auto = fragment(search, AutoCompleteFragment.class);
        until(() -> !ofType(items(auto), AutoCompleteBean.class).isEmpty());
        for (AutoCompleteBean suggestion : ofType(items(auto), AutoCompleteBean.class)) {
            // The suggestion is the failure message, so a failure names the suggestion that lacks
            // the keyword.
            assertTrue(suggestion.getSuggest(), suggestion.getSuggest().contains("小镇"));
        }

        // Submitting replaces the suggestions with the result fragment.
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultFragment result = fragment(search, SearchResultFragment.class);
        until(() -> !ofType(items(result), DataBean.class).isEmpty());
        assertEquals("[晨光小镇, 小镇医生, 小镇的春天, 小镇音乐会, 小镇新闻：秋收季]", names(ofType(items(result), DataBean.class)).toString());
        RadioGroup tabs = result.getView().findViewById(R.id.viewStubHorizontal);
        List<String> tabNames = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabNames.add(((RadioButton) tabs.getChildAt(i)).getText().toString());
        }
        // The tabs are built as RadioButtons inside a RadioGroup, so their labels are read child
        // by child.
        assertEquals("[全部, 电影, 电视剧, 综艺, 资讯]", tabNames.toString());
        // Tapped as a user does: RadioGroup.check(id) would also report the tab it leaves, and that
        // tab's answer may land last.
        tabs.findViewById(3).performClick();
        // Waits for exactly one item rather than any, because the full list stays shown until the
        // tab's answer arrives.
        until(() -> ofType(items(result), DataBean.class).size() == 1);
        assertEquals("小镇的春天", ofType(items(result), DataBean.class).get(0).name);

        // The keyword is saved on a background thread; the hot list reads history when shown.
        until(() -> MGApplication.getInstance().getDaoSession().getSearchHistoryDao().count() == 1);
        // An empty bar brings the hot fragment back, and it then reads the stored history.
        bar.setText("");
        until(() -> ofType(items(hot), SearchHistoryListBean.class).size() == 1
                && ofType(items(hot), SearchHistoryListBean.class).get(0).getSearchHistoryList().size() == 1);
        assertEquals("小镇", ofType(items(hot), SearchHistoryListBean.class).get(0).getSearchHistoryList().get(0).getKeyWord());
    }

    @Test
    public void blankQueryReturnsToHotSearchWithoutSaving() throws Exception {
        startApp();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
        EditText bar = search.findViewById(R.id.tip_tv);
        bar.setText("小镇");
        AutoCompleteFragment auto = fragment(search, AutoCompleteFragment.class);
        // fragment() has idled the looper, by which time non-blank text has shown the autocomplete
        // fragment.
        assertTrue(auto.isVisible());

        bar.setText("   ");
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A fixed idle, as the checks below are about what did not happen: no result page and no
        // save.
        idle(200);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.uniform_msg);
        // The toast uses a custom layout, so its text is read from the uniform_msg view inside it.
        assertEquals(search.getString(R.string.app_please_input_search_key), toast.getText().toString());
        // The blank text is removed from the bar, not kept.
        assertEquals("", bar.getText().toString());
        assertTrue(fragment(search, HotSearchFragment.class).isVisible());
        assertTrue(auto.isHidden());
        assertEquals(0, MGApplication.getInstance().getDaoSession().getSearchHistoryDao().count());
        // No result fragment may have been added at all, visible or hidden.
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof SearchResultFragment);
        }
    }

    @Test
    public void eachKeywordGetsItsOwnResultsOneHistoryEntryAndNoMatchShowsTheEmptyState() throws Exception {
        SearchActivity search = SearchMoreActivityTest.search("城市");
        SearchResultFragment result = fragment(search, SearchResultFragment.class);
        until(() -> !ofType(items(result), DataBean.class).isEmpty());
        assertEquals("[城市夜行, 城市之光, 城市的夜晚, 城市交通早知道]", names(ofType(items(result), DataBean.class)).toString());
        // The first cluster in the answer is also checked, by its name.
        assertEquals("城市生活", ofType(items(result), ClusterListBean.MediaCluster.class).get(0).clusterName);

        // The result page stays and is refreshed for the next keyword: a director's name matches too.
        EditText bar = search.findViewById(R.id.tip_tv);
        bar.setText("林远");
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits on a title only the new answer holds, because the old results stay in the list
        // until it arrives.
        until(() -> names(ofType(items(result), DataBean.class)).contains("老屋新事"));
        assertEquals("[晨光小镇, 城市夜行, 老屋新事, 小镇的春天, 长河纪事]", names(ofType(items(result), DataBean.class)).toString());
        // The answer for a director's name carries no cluster, so none may remain from the earlier
        // search.
        assertTrue(ofType(items(result), ClusterListBean.MediaCluster.class).isEmpty());

        bar.setText("没有这样的节目");
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> !ofType(items(result), Empty.class).isEmpty());
        // No results leaves a single Empty item as the whole list.
        assertEquals(1, items(result).size());
        assertEquals(search.getString(R.string.app_not_match_data), ofType(items(result), Empty.class).get(0).message);

        bar.setText("城市");
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> !ofType(items(result), DataBean.class).isEmpty());
        // Gives the background save of the repeated keyword time to finish before the database is
        // read.
        idle(200);
        List<SearchHistory> history = MGApplication.getInstance().getDaoSession().getSearchHistoryDao().queryBuilder()
                .orderDesc(SearchHistoryDao.Properties.LastModifiedTime).list();
        List<String> keywords = new ArrayList<>();
        for (SearchHistory h : history) {
            keywords.add(h.getKeyWord());
        }
        // Four searches leave three rows: repeating 城市 renewed its row and moved it first instead
        // of adding one, and the no-match keyword is kept as well.
        assertEquals("[城市, 没有这样的节目, 林远]", keywords.toString());
    }

    /**
     * Points the app at the local server before it is created, then gives ARouter this test's
     * application (ARouter keeps the first test's in its statics).
     */
    static void startApp() throws Exception {
        // Must run before any activity is built: with LazyApplication on, the application is only
        // created on first use, as getApplication() does below.
        Host.pointAppAtServer(Host.startServer());
        ARouter.openDebug();
        try {
            // On the first test no router exists yet, and destroy() throws InitException, which
            // the catch below absorbs.
            ARouter.getInstance().destroy();
        } catch (InitException notInitialisedYet) {
            // nothing to drop
        }
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    /** The next activity the app started from this one, once the router's interceptors have run. */
    static Intent nextStarted(android.app.Activity from) throws Exception {
        // A one-slot array, because the lambda cannot assign a local variable.
        Intent[] started = new Intent[1];
        until(() -> {
            started[0] = shadowOf(from).getNextStartedActivity();
            if (started[0] == null) {
                // An intent started through the application context is recorded on the
                // application's shadow, not the activity's, so both are polled.
                started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            return started[0] != null;
        });
        return started[0];
    }

    static List<String> names(List<DataBean> programs) {
        List<String> names = new ArrayList<>();
        for (DataBean program : programs) {
            names.add(program.name);
        }
        return names;
    }

    /**
     * Idles first so pending fragment transactions are committed, then returns the first fragment
     * of the type, or fails naming the type.
     */
    static <T extends Fragment> T fragment(android.support.v4.app.FragmentActivity activity, Class<T> type) {
        idle(50);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The items of the fragment's list as its adapter holds them (inside the pull-to-refresh wrapper). */
    static List<?> items(Fragment fragment) throws Exception {
        RecyclerView list = fragment.getView().findViewById(R.id.listRv);
        Object adapter = list.getAdapter();
        // When the list holds a wrapper adapter, its public getAdapter method is called by
        // reflection to reach the MultiTypeAdapter; only one level is unwrapped.
        if (!(adapter instanceof MultiTypeAdapter)) {
            java.lang.reflect.Method inner = adapter.getClass().getMethod("getAdapter");
            inner.setAccessible(true);
            adapter = inner.invoke(adapter);
        }
        return ((MultiTypeAdapter) adapter).getItems();
    }

    /**
     * Keeps the items' order and drops anything not of the type, so an empty result means none is
     * present yet.
     */
    static <T> List<T> ofType(List<?> items, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Object o : items) {
            if (type.isInstance(o)) {
                found.add(type.cast(o));
            }
        }
        return found;
    }

    /**
     * Lets until() take conditions that throw checked exceptions, as items() does.
     */
    interface Check {
        boolean holds() throws Exception;
    }

    static void idle(long ms) {
        // Advances the paused main looper's clock by the given time and runs every task that falls
        // due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper in short steps until the condition holds, for at most fifteen seconds. */
    static void until(Check condition) throws Exception {
        // Checked once before any waiting, so a condition that already holds costs no time.
        boolean met = condition.holds();
        // Each round sleeps 50 ms of real time, letting background threads such as network and
        // database work proceed, then runs 50 ms of looper time; 300 rounds of 50 ms of sleep give
        // the fifteen-second bound.
        for (int i = 0; i < 300 && !met; i++) {
            Thread.sleep(50);
            idle(50);
            met = condition.holds();
        }
        assertTrue("condition not met in time", met);
    }
}
