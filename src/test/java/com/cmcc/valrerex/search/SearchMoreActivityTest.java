/*
 * Tests SearchMoreActivity, which is reached from the result list. search() opens the search page
 * and submits a keyword without waiting, so callers wait on the result fragment themselves; other
 * test classes reuse it too. moreItems() reads the items of the more page's dataRv list. One test
 * follows a cluster's look-more and switches its order; the other opens a long series' episode
 * picker, whose episodes load in two pages.
 */
package com.cmcc.valrerex.search;

import static com.cmcc.valrerex.search.SearchActivityTest.fragment;
import static com.cmcc.valrerex.search.SearchActivityTest.items;
import static com.cmcc.valrerex.search.SearchActivityTest.names;
import static com.cmcc.valrerex.search.SearchActivityTest.nextStarted;
import static com.cmcc.valrerex.search.SearchActivityTest.ofType;
import static com.cmcc.valrerex.search.SearchActivityTest.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.network.bean.DataBean;
import com.cmcc.valrerex.foundation.network.bean.EpisodeBean.BodyBean.DataBean.DatasBean;
import com.cmcc.valrerex.search.bean.ClusterListBean;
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

/** More results: a result section's "look more" opens the whole list of that section, in the order chosen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchMoreActivityTest {

    /** Opens the search page and submits the keyword as the keyboard's search key does. */
    static SearchActivity search(String keyword) throws Exception {
        SearchActivityTest.startApp();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
        EditText bar = search.findViewById(R.id.tip_tv);
        bar.setText(keyword);
        // Returns without waiting, so each caller waits for the answer it needs with until().
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    static List<?> moreItems(SearchMoreActivity more) {
        RecyclerView list = more.findViewById(R.id.dataRv);
        // Casts the adapter directly, unlike items(), so this list is expected to hold a
        // MultiTypeAdapter with no wrapper.
        return ((MultiTypeAdapter) list.getAdapter()).getItems();
    }

    @Test
    public void lookMoreOnAClusterListsAllItsProgrammesInTheChosenOrder() throws Exception {
        SearchActivity search = search("小镇");
        SearchResultFragment result = fragment(search, SearchResultFragment.class);
        until(() -> !ofType(items(result), ClusterListBean.MediaCluster.class).isEmpty());
        // The result card shows six programmes of the cluster, while the more page below lists
        // eight, so the whole list is fetched again there.
        assertEquals(6, ofType(items(result), ClusterListBean.MediaCluster.class).get(0).mediaAssetList.size());

        result.getView().findViewById(R.id.more_item).performClick();
        Intent intent = nextStarted(search);
        assertEquals(SearchMoreActivity.class.getName(), intent.getComponent().getClassName());
        SearchMoreActivity more = Robolectric.buildActivity(SearchMoreActivity.class, intent).setup().visible().get();
        // Waits for the exact count of 8 instead of any items, so a partial list cannot pass.
        until(() -> ofType(moreItems(more), DataBean.class).size() == 8);
        assertEquals("小镇故事", ((android.widget.TextView) more.findViewById(R.id.titleTxt)).getText().toString());
        assertEquals("[晨光小镇, 小镇医生, 小镇的春天, 小镇音乐会, 森林里的小熊, 小镇新闻：秋收季, 老屋新事, 青石巷]",
                names(ofType(moreItems(more), DataBean.class)).toString());

        // "最新": newest year first.
        more.findViewById(R.id.media_cluster_order_rule).findViewById(701).performClick();
        // The reordered answer replaces the list, so a changed first title marks its arrival.
        until(() -> !"晨光小镇".equals(ofType(moreItems(more), DataBean.class).get(0).name));
        List<DataBean> sorted = ofType(moreItems(more), DataBean.class);
        assertEquals(8, sorted.size());
        for (int i = 1; i < sorted.size(); i++) {
            // Each year must not be greater than the one before it; equal years are allowed.
            assertEquals(true, sorted.get(i - 1).year.compareTo(sorted.get(i).year) >= 0);
        }
    }

    @Test
    public void episodePickerOfALongSeriesFetchesItsSecondPageByItself() throws Exception {
        SearchActivity search = search("之光");
        SearchResultFragment result = fragment(search, SearchResultFragment.class);
        until(() -> !ofType(items(result), DataBean.class).isEmpty());
        android.widget.TextView picker = result.getView().findViewById(R.id.thirdTxt);
        // A long series shows "..." in the third slot as the entry to its full episode picker.
        assertEquals("...", picker.getText().toString());

        picker.performClick();
        Intent intent = nextStarted(search);
        assertEquals(SearchMoreActivity.class.getName(), intent.getComponent().getClassName());
        SearchMoreActivity more = Robolectric.buildActivity(SearchMoreActivity.class, intent).setup().visible().get();
        // 60 episodes come as a page of 50 and one of 10.
        until(() -> ofType(moreItems(more), DatasBean.class).size() == 60);
        List<DatasBean> episodes = ofType(moreItems(more), DatasBean.class);
        assertEquals("60000020601", episodes.get(0).getPID());
        // Index 50 is the first episode of the second page, so this checks the pages joined in
        // order with none lost at the boundary.
        assertEquals("60000020651", episodes.get(50).getPID());
        assertEquals("60000020660", episodes.get(59).getPID());
        // The picker page's title comes from a string resource, not from the series name.
        assertEquals(more.getString(R.string.app_select_ji), ((android.widget.TextView) more.findViewById(R.id.titleTxt)).getText().toString());
    }
}
