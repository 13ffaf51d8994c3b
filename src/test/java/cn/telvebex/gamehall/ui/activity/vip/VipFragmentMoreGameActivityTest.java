/*
 * Opens the member-area list page twice from different extras: first with a category name and id,
 * then with a game type of 1. Each time it checks the title and the games shown. open builds a
 * page and waits for its adapter's data. names reads that data back as a bracketed string, so the
 * contents and order of a whole list compare in one assertion.
 */
package cn.telvebex.gamehall.ui.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.model.bean.GameDetail;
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

/** The member area's list pages: a category's member games, or the coming games, by the extras handed in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VipFragmentMoreGameActivityTest {

    /**
     * Builds and creates the page without making it visible, then polls until the BaseQuickAdapter
     * holds data. It runs up to 200 rounds of 30 ms sleep and 50 ms looper idle. If no data
     * arrives, the page is still returned and the caller's assertion fails.
     */
    private static VipFragmentMoreGameActivity open(Intent intent) throws InterruptedException {
        VipFragmentMoreGameActivity page = Robolectric.buildActivity(VipFragmentMoreGameActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.swipe_target);
        for (int i = 0; i < 200 && ((BaseQuickAdapter) list.getAdapter()).getData().isEmpty(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return page;
    }

    /**
     * Every item is cast to GameDetail, so any other item type throws ClassCastException.
     * List.toString gives a form such as "[a, b]".
     */
    private static String names(VipFragmentMoreGameActivity page) {
        List<String> names = new ArrayList<>();
        for (Object game : ((BaseQuickAdapter) ((RecyclerView) page.findViewById(R.id.swipe_target)).getAdapter()).getData()) {
            names.add(((GameDetail) game).gameName);
        }
        return names.toString();
    }

    @Test
    public void aCategoryListsItsMemberGamesAndTheComingListTheComingGames() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        VipFragmentMoreGameActivity category = open(new Intent(RuntimeEnvironment.getApplication(), VipFragmentMoreGameActivity.class)
                .putExtra("className", "动作冒险").putExtra("classId", "1"));
        assertEquals("动作冒险", ((TextView) category.findViewById(R.id.title)).getText().toString());
        // Category 1 also holds a game for everyone, which the member area leaves out.
        assertEquals("[极速赛车, 远古传说]", names(category));

        VipFragmentMoreGameActivity coming = open(new Intent(RuntimeEnvironment.getApplication(), VipFragmentMoreGameActivity.class)
                .putExtra("gameType", 1));
        // The expected title comes from the coming_soon string resource, so the check follows
        // whatever text that resource holds.
        assertEquals(coming.getString(R.string.coming_soon), ((TextView) coming.findViewById(R.id.title)).getText().toString());
        // Four games in server order. 远古传说 is in both this list and the category list above.
        assertEquals("[远古传说, 深海探险, 天空之城, 机甲风暴]", names(coming));
    }
}
