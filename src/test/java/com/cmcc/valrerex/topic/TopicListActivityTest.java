/*
 * Checks paging of a tag's topic list. TopicListActivity is started directly with the topic_tags
 * extra, then scrolled to its end to trigger the next load. shown counts only the rows of this
 * tag's topics by their titles, so the header and other texts stay out of the count. That count is
 * ten after the first page and twelve after the second.
 */
package com.cmcc.valrerex.topic;

import static com.cmcc.valrerex.HomeTests.idleUntil;
import static com.cmcc.valrerex.HomeTests.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.cmcc.valrerex.HomeTests;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.widget.swiperefreshrecyclerview.SwipeRefreshRecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** A tag's topics come ten a page: the end of the list loads the next page until all are shown. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TopicListActivityTest {

    /**
     * Counts titles that start with the numbered prefix plus the one topic without that prefix.
     */
    private static long shown(TopicListActivity list) {
        return texts(list).stream().filter(t -> t.startsWith("追剧问答") || t.equals("你追过最久的剧")).count();
    }

    @Test
    public void theEndOfTheListLoadsTheNextPageUntilTheTagsTopicsAreAllShown() throws Exception {
        HomeTests.startAppAtServer();
        // As a topic's tag chip opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicListActivity.class).putExtra("topic_tags", "追剧日常");
        TopicListActivity list = Robolectric.buildActivity(TopicListActivity.class, intent).setup().visible().get();
        assertTrue(idleUntil(() -> shown(list) == 10));
        SwipeRefreshRecyclerView recycler = list.findViewById(R.id.topiclist_recycler);
        // After the first page of ten, more can still be loaded.
        assertTrue(recycler.isLoadMoreEnable());

        // Scrolling to the last adapter position reaches the end of the list, which starts loading
        // the next page.
        recycler.smoothScrollToPosition(recycler.getAdapter().getItemCount() - 1);
        assertTrue(idleUntil(() -> shown(list) == 12));
        assertTrue(texts(list).contains("追剧问答第12期"));
        // Twelve topics fill two pages: nothing more to load.
        assertFalse(recycler.isLoadMoreEnable());
        // The first text is the tag header, wrapped in # marks.
        assertEquals("#追剧日常#", texts(list).get(0));
    }
}
