/*
 * Tests result-list behaviour that depends on taps, returning to the page and scrolling. Each test
 * builds SearchActivity directly or through SearchMoreActivityTest.search() and waits for results
 * from the local server. It then acts as a user does: a real touch on a row, a stop and restart of
 * the activity through its ActivityController, a click on the nearest clickable parent of a view,
 * or a smooth scroll to the last item. scrollToEnd() scrolls and runs two seconds of looper time,
 * so the list's end is reached before anything is checked.
 */
package com.cmcc.valrerex.search;

import static com.cmcc.valrerex.search.SearchActivityTest.fragment;
import static com.cmcc.valrerex.search.SearchActivityTest.idle;
import static com.cmcc.valrerex.search.SearchActivityTest.items;
import static com.cmcc.valrerex.search.SearchActivityTest.names;
import static com.cmcc.valrerex.search.SearchActivityTest.nextStarted;
import static com.cmcc.valrerex.search.SearchActivityTest.ofType;
import static com.cmcc.valrerex.search.SearchActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import com.cmcc.valrerex.HomeTests;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.network.bean.DataBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.layout.playerfragment.RecommendStarActivity;
import com.cmcc.valrerex.playdetail.PlayDetailActivity;
import java.util.List;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The result list: related words after a tapped result; a star's card for its name; the next page when scrolled to its end. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchResultFragmentTest {

    private static void scrollToEnd(RecyclerView list) {
        // Targets the last adapter position, e.g. 9 when there are 10 items.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // A smooth scroll animates over looper time, so the looper is run long enough for it to
        // finish.
        idle(2000);
    }

    @Test
    public void tappingAResultAndComingBackInsertsRelatedWordsBelowIt() throws Exception {
        SearchActivityTest.startApp();
        // The controller is kept so the activity can be stopped and restarted later, as leaving
        // and returning to it does.
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup().visible();
        SearchActivity search = controller.get();
        EditText bar = search.findViewById(R.id.tip_tv);
        bar.setText("城市");
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultFragment result = fragment(search, SearchResultFragment.class);
        until(() -> !ofType(items(result), DataBean.class).isEmpty());
        // The index is taken in the full item list, not among DataBean items only, since the row
        // and the insertion below use adapter positions.
        int tapped = items(result).indexOf(ofType(items(result), DataBean.class).get(1));
        assertEquals("城市之光", ((DataBean) items(result).get(tapped)).name);

        RecyclerView list = result.getView().findViewById(R.id.listRv);
        View row = list.findViewHolderForAdapterPosition(tapped).itemView;
        // Offsets of 10 put the touch inside the row rather than on its edge.
        float x = row.getLeft() + 10;
        float y = row.getTop() + 10;
        // A real down and up 50 ms apart reach the list's touch handling as a short tap, not a
        // long press.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        // Leaving and returning to the page is what makes the related words appear.
        controller.pause().stop();
        controller.restart().start().resume();

        until(() -> !ofType(items(result), JSONArray.class).isEmpty());
        // The related words are inserted straight after the tapped row.
        assertEquals(tapped + 1, items(result).indexOf(ofType(items(result), JSONArray.class).get(0)));
        JSONArray words = ofType(items(result), JSONArray.class).get(0);
        assertEquals("[\"老屋新事\",\"山路十八弯\",\"青石巷\",\"长河边上\",\"小镇的春天\"]", words.toString());
    }

    @Test
    public void aVarietyShowsRowOpensTheShowAfterAnEpisodeWasOpenedFromIt() throws Exception {
        SearchActivityTest.startApp();
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup().visible();
        SearchActivity search = controller.get();
        EditText bar = search.findViewById(R.id.tip_tv);
        bar.setText("一起下厨房");
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchResultFragment result = fragment(search, SearchResultFragment.class);
        // The leading space is part of the text the row shows, so the search must match it
        // exactly.
        until(() -> HomeTests.find(search.getWindow().getDecorView(), " 第2期 清蒸鲜鱼") != null);
        assertTrue(HomeTests.clickText(search, " 第2期 清蒸鲜鱼"));
        // nextStarted() here only waits for the start; the id that matters is read from the router
        // parameters.
        nextStarted(search);
        assertEquals("60000030202", RouterParams.getInstance().getParam(PlayDetailActivity.class.getName(), 2));
        // back on the list, its rows are bound again; a tap on the show's title opens the show
        controller.pause().stop();
        controller.restart().start().resume();
        idle(500);
        View row = result.getView().findViewById(R.id.titleTxt);
        // The title itself may not be clickable, so parents are walked up to the first view that
        // has a click listener.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        nextStarted(search);
        assertEquals("600000302", RouterParams.getInstance().getParam(PlayDetailActivity.class.getName(), 2));
    }

    @Test
    public void aKeywordNamingAStarShowsItsCardWhichOpensTheStarPage() throws Exception {
        SearchActivity search = SearchMoreActivityTest.search("许安");
        SearchResultFragment result = fragment(search, SearchResultFragment.class);
        // The star card is inflated later than the list, so its name view is polled until it
        // exists.
        until(() -> result.getView().findViewById(R.id.star_name) != null);
        TextView card = result.getView().findViewById(R.id.star_name);
        assertEquals("许安", card.getText().toString());
        View cell = card;
        while (!cell.hasOnClickListeners()) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        assertEquals(RecommendStarActivity.class.getName(), nextStarted(search).getComponent().getClassName());
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPageUntilAllAreShown() throws Exception {
        SearchActivity search = SearchMoreActivityTest.search("周青");
        SearchResultFragment result = fragment(search, SearchResultFragment.class);
        until(() -> !ofType(items(result), DataBean.class).isEmpty());
        List<String> first = names(ofType(items(result), DataBean.class));
        // The first page holds ten programmes.
        assertEquals(10, first.size());

        RecyclerView list = result.getView().findViewById(R.id.listRv);
        scrollToEnd(list);
        until(() -> ofType(items(result), DataBean.class).size() > 10);
        List<String> all = names(ofType(items(result), DataBean.class));
        // The first ten must be unchanged: the next page is appended, not swapped in.
        assertEquals(first, all.subList(0, 10));
        assertEquals("[长河边上, 小镇的春天, 小镇音乐会]", all.subList(10, all.size()).toString());

        scrollToEnd(list);
        // More time after the second scroll lets any further request land before the final count
        // is checked.
        idle(1000);
        // Thirteen means the three added programmes were the last ones and no further page was
        // appended.
        assertEquals(13, ofType(items(result), DataBean.class).size());
    }
}
