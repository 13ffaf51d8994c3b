/*
 * Signs in, opens the member games page, and waits until both section lists and the header text
 * have content. As a non-member, it expects the join offer in the header and one on-sale game with
 * no "more" link. It also expects three of the four coming games with "more" visible. Tapping
 * "more" must start JVipFragmentMoreGameActivity, and the test builds it from the recorded intent
 * to check that it lists all four coming games under the coming-soon title.
 */
package cn.telvebex.gamehall.ui.activity.vip;

import cn.telvebex.gamehall.GameHallSignIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import cn.telvebex.gamehall.R;
import cn.telvebex.gamehall.model.bean.GameDetail;
import cn.telvebex.gamehall.util.user.LoginManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cmcc.valrerex.start.Host;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Member games: the member area shows the server's sections, and "more" opens the whole coming list. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VipGameActivityTest {

    @After
    public void signOut() {
        LoginManager.getInstance().userInfo = null;
    }

    /**
     * Polls until the condition holds, up to 200 rounds of 30 ms real sleep and 50 ms looper time.
     * It returns quietly on timeout and leaves failure to the assertions.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Returns a list whose toString is compared by the caller. Every item must be a GameDetail or
     * the cast throws.
     */
    private static List<String> names(BaseQuickAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (Object game : adapter.getData()) {
            names.add(((GameDetail) game).gameName);
        }
        return names;
    }

    @Test
    public void memberAreaShowsTheSectionsAndMoreOpensTheComingList() throws Exception {
        Host.pointAppAtServer(Host.startServer());
        // The user logs in on the app's login screen and opens 我的游戏; the hall logs in with that session.
        GameHallSignIn.openHall("user@example.com", "password1");

        VipGameActivity page = Robolectric.buildActivity(VipGameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VipGameActivity.class)).setup().visible().get();
        RecyclerView upcoming = page.findViewById(R.id.upcoming_recy);
        RecyclerView newest = page.findViewById(R.id.newest_recy);
        TextView time = page.findViewById(R.id.tv_time);
        // Waits for all three conditions together, so the checks below never see one section
        // loaded while another is still empty.
        idleUntil(() -> upcoming.getAdapter().getItemCount() > 0 && newest.getAdapter().getItemCount() > 0
                && time.getText().length() > 0);

        // Not a member: the header offers membership.
        assertEquals("成为会员，畅享专属特权", time.getText().toString());
        assertEquals("开通", ((TextView) page.findViewById(R.id.tv_buy)).getText().toString());
        // One member game on sale: shown without "more"; four coming: three shown and "more".
        assertEquals("[极速赛车]", names((BaseQuickAdapter) newest.getAdapter()).toString());
        // A section that needs no "more" link hides it with GONE, so the link takes no space.
        assertEquals(View.GONE, page.findViewById(R.id.check_newest_all).getVisibility());
        // Only three of the four coming games appear here. The fourth, 机甲风暴, shows up only in the
        // full list opened below.
        assertEquals("[远古传说, 深海探险, 天空之城]", names((BaseQuickAdapter) upcoming.getAdapter()).toString());
        View more = page.findViewById(R.id.upcoming_all);
        assertEquals(View.VISIBLE, more.getVisibility());

        Thread.sleep(700);
        more.performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(JVipFragmentMoreGameActivity.class.getName(), started.getComponent().getClassName());
        // Built from the captured intent, so the new page gets exactly the extras the "more" tap
        // set.
        JVipFragmentMoreGameActivity all = Robolectric.buildActivity(JVipFragmentMoreGameActivity.class, started).setup().get();
        RecyclerView list = all.findViewById(R.id.swipe_target);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(all.getString(R.string.coming_soon), ((TextView) all.findViewById(R.id.title)).getText().toString());
        // The full list gives the same four names, in the same order, as the coming list checked
        // in the member-area list test.
        assertEquals("[远古传说, 深海探险, 天空之城, 机甲风暴]", names((BaseQuickAdapter) list.getAdapter()).toString());
    }
}
