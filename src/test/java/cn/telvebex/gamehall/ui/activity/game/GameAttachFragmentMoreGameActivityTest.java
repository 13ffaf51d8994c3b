/*
 * Opens a floor's "more" page, waits for its adapter to fill from the server, and checks the
 * items, the title and the laid-out size of the first picture. B_ID picks the list and, for a
 * category, classiflyId and classiflyName pick the category. open() returns the adapter and hands
 * back the activity through the one-element array out, so a single call yields both.
 */
package cn.telvebex.gamehall.ui.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.model.bean.GameDetail;
import android.widget.TextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cmcc.valrerex.start.Host;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** A floor's "more" page: the list chosen by B_ID is loaded from the server, its games and subjects with their pictures. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GameAttachFragmentMoreGameActivityTest {

    /**
     * Waits up to 200 rounds of 30 ms real time and 50 ms looper time for any data; if none
     * arrives, the empty adapter is returned as is and the caller's checks then fail.
     */
    private static BaseQuickAdapter open(Intent intent, GameAttachFragmentMoreGameActivity[] out) throws Exception {
        GameAttachFragmentMoreGameActivity page = Robolectric.buildActivity(GameAttachFragmentMoreGameActivity.class, intent)
                .setup().visible().get();
        // out must have at least one slot; only index 0 is written.
        out[0] = page;
        RecyclerView list = page.findViewById(R.id.swipe_target);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        for (int i = 0; i < 200 && adapter.getData().isEmpty(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return adapter;
    }

    @Test
    public void categoryPageListsTheCategorysGames() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameAttachFragmentMoreGameActivity.class)
                .putExtra("B_ID", 12).putExtra("classiflyId", 1).putExtra("classiflyName", "动作冒险");
        GameAttachFragmentMoreGameActivity[] page = new GameAttachFragmentMoreGameActivity[1];
        BaseQuickAdapter adapter = open(intent, page);
        List<String> names = new ArrayList<>();
        for (Object game : adapter.getData()) {
            names.add(((GameDetail) game).gameName);
        }
        assertEquals("[星际远征, 极速赛车, 远古传说]", names.toString());
        assertEquals("动作冒险", ((TextView) page[0].findViewById(R.id.titleview).findViewById(R.id.title_tv)).getText().toString());
        // One more 100 ms of looper time lets the list lay out its rows before the first child's
        // size is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View icon = ((RecyclerView) page[0].findViewById(R.id.swipe_target)).getChildAt(0).findViewById(R.id.game_img);
        // Checks that the icon was given a real height of more than 100 px rather than left near
        // zero.
        assertTrue(icon.getHeight() > 100);
    }

    @Test
    public void subjectPageShowsTheSubjectsPictures() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        // B_ID 10 alone selects the subjects list, with no category extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameAttachFragmentMoreGameActivity.class).putExtra("B_ID", 10);
        GameAttachFragmentMoreGameActivity[] page = new GameAttachFragmentMoreGameActivity[1];
        BaseQuickAdapter adapter = open(intent, page);
        assertEquals(3, adapter.getData().size());
        assertEquals("精选专题", ((TextView) page[0].findViewById(R.id.titleview).findViewById(R.id.title_tv)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View picture = ((RecyclerView) page[0].findViewById(R.id.swipe_target)).getChildAt(0).findViewById(R.id.image);
        // The picture must be taller than a third of its width; at 600 px wide, for example, it
        // must be over 200 px tall.
        assertTrue(picture.getHeight() > picture.getWidth() / 3);
    }
}
