/*
 * Checks the live TV page under Robolectric by opening a PlayDetailActivity for the hot tab's
 * "Channel One" and then looking for its TvFragment. The find helper walks the activity's
 * fragments and their children until a fragment of the wanted class turns up, and onLivePage keeps
 * polling until that fragment also has a view. The text helper reads one TextView from a bound row
 * of either list. The first test checks the two groups, then switching to the second group, then
 * that a channel tap starts an activity. The second test taps two groups back to back and expects
 * only the later group's channels to show.
 */
package com.cmcc.valrerex.layout.livefragment;

import static com.cmcc.valrerex.playdetail.PlayDetailActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.playdetail.PlayDetailActivity;
import com.cmcc.valrerex.playdetail.PlayDetailActivityTest;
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

/** Live TV: the live page's channel groups and the channels of the chosen group, with what each plays now, from the server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TvFragmentTest {

    /**
     * Returns null instead of throwing when no view holder is bound at that adapter position yet,
     * so idleUntil conditions can poll it before the list has been laid out; String.valueOf turns
     * the TextView's CharSequence into a String.
     */
    static String text(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : String.valueOf(((TextView) holder.itemView.findViewById(id)).getText());
    }

    /** The live page that the hot tab's channel opens, once its fragment of the given kind shows. */
    static <T extends Fragment> T onLivePage(Class<T> kind) throws Exception {
        PlayDetailActivity live = Robolectric.buildActivity(PlayDetailActivity.class,
                PlayDetailActivityTest.tap(PlayDetailActivityTest.hotTab(), "Channel One")).setup().get();
        List<T> found = new ArrayList<>();
        // The same found list is refilled on every poll, because find clears it first; the &&
        // keeps found.get(0) from running on an empty list, and the view check keeps callers from
        // calling findViewById on a fragment whose view is not created yet.
        idleUntil(() -> !find(live.getSupportFragmentManager().getFragments(), kind, found).isEmpty()
                && found.get(0).getView() != null);
        return found.get(0);
    }

    /**
     * Searches depth-first and returns at the first match. A fragment is tested itself before its
     * children are searched. Child managers are read only for added fragments, because a detached
     * fragment has no child manager to ask. Example: for [A, B] where A holds a TvFragment as a
     * child, the result is that TvFragment, and B is never visited. The recursive call clears
     * found as well, but it only does so before it adds anything, so a match is never lost.
     */
    private static <T extends Fragment> List<T> find(List<Fragment> fragments, Class<T> kind, List<T> found) {
        found.clear();
        for (Fragment f : fragments) {
            if (kind.isInstance(f)) {
                found.add(kind.cast(f));
                return found;
            }
            if (f.isAdded() && !find(f.getChildFragmentManager().getFragments(), kind, found).isEmpty()) {
                return found;
            }
        }
        return found;
    }

    @Test
    public void listsChannelGroupsAndTheChosenGroupsChannels() throws Exception {
        PlayDetailActivityTest.startApp();
        TvFragment tv = onLivePage(TvFragment.class);
        RecyclerView groups = tv.getView().findViewById(R.id.rv_tv);
        RecyclerView channels = tv.getView().findViewById(R.id.rv_tv_content);
        // The second row reading "Channel Two" means the first group's channels have arrived and
        // been bound; item counts read earlier could see an empty adapter.
        idleUntil(() -> "Channel Two".equals(text(channels, 1, R.id.tv_title)));

        assertEquals(2, groups.getAdapter().getItemCount());
        assertEquals("Central", text(groups, 0, R.id.tv_tv));
        assertEquals("Local", text(groups, 1, R.id.tv_tv));
        assertEquals(2, channels.getAdapter().getItemCount());
        assertEquals("Channel One", text(channels, 0, R.id.tv_title));

        // Choosing the other group lists its channels.
        groups.findViewHolderForAdapterPosition(1).itemView.performClick();
        // "Channel Three" in the first row means the Local group's answer has replaced the list,
        // so the count and subtitle checks below read Local's data.
        idleUntil(() -> "Channel Three".equals(text(channels, 0, R.id.tv_title)));
        assertEquals(1, channels.getAdapter().getItemCount());
        assertEquals("Local Loop", text(channels, 0, R.id.tv_sub_title));
        assertEquals("00:00 - 24:00", text(channels, 0, R.id.tv_time));

        // A channel opens its live page.
        channels.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so the poll stores the one it
        // draws; asking again after the loop would give null. The one-element array lets the
        // lambda write a value, because a captured local must be effectively final.
        idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(started[0]);
    }

    @Test
    public void twoGroupsTappedInQuickSuccessionListTheLastOnesChannelsAlone() throws Exception {
        PlayDetailActivityTest.startApp();
        TvFragment tv = onLivePage(TvFragment.class);
        RecyclerView groups = tv.getView().findViewById(R.id.rv_tv);
        RecyclerView channels = tv.getView().findViewById(R.id.rv_tv_content);
        idleUntil(() -> "Channel Two".equals(text(channels, 1, R.id.tv_title)));
        // Central again, then Local before the first answer is in: Local's channels alone show.
        android.view.View central = groups.findViewHolderForAdapterPosition(0).itemView;
        android.view.View local = groups.findViewHolderForAdapterPosition(1).itemView;
        // Both clicks go out before any idling, so the Central request is still unanswered when
        // Local is chosen.
        central.performClick();
        local.performClick();
        // The wait also ends when more than two rows show, for example when both answers end up in
        // the list; the asserts below then fail at once instead of waiting the full time.
        idleUntil(() -> channels.getAdapter().getItemCount() > 2 || "Channel Three".equals(text(channels, 0, R.id.tv_title)));
        assertEquals(1, channels.getAdapter().getItemCount());
        assertEquals("Channel Three", text(channels, 0, R.id.tv_title));
    }
}
