package com.cmcc.valrerex.layout.livefragment;

import static com.cmcc.valrerex.layout.livefragment.TvFragmentTest.text;
import static com.cmcc.valrerex.playdetail.PlayDetailActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.livefragment.adapter.ProgramContentRecyclerAdapter;
import com.cmcc.valrerex.layout.livefragment.adapter.ProgramRecyclerAdapter;
import com.cmcc.valrerex.mgpersonalcenter.PayTestSupport;
import com.cmcc.valrerex.player.bean.LiveDetailBean;
import com.cmcc.valrerex.playdetail.PlayDetailActivityTest;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The live page's programme list: the days, and a past day's programmes, which open their catch-up where the channel may replay them. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProgramFragmentTest {

    /** The title of the list's row, scrolled into view as a finger would. */
    private static String row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return text(list, position, R.id.tv_title);
    }

    @Test
    public void listsTheDaysAndAPastDaysProgrammesOpenTheirCatchUp() throws Exception {
        PlayDetailActivityTest.startApp();
        ProgramFragment programmes = TvFragmentTest.onLivePage(ProgramFragment.class);
        RecyclerView days = programmes.getView().findViewById(R.id.rv_program);
        RecyclerView list = programmes.getView().findViewById(R.id.rv_program_content);
        idleUntil(() -> "Evening Film".equals(text(list, 3, R.id.tv_title)));

        // Eight days from tomorrow back; the playing programme's day (today) is chosen.
        assertEquals(8, days.getAdapter().getItemCount());
        assertEquals(1, ((ProgramRecyclerAdapter) days.getAdapter()).getSelectPosition());
        // Today's live programme (the served day has four six-hour programmes) shows without scrolling.
        int live = java.time.LocalTime.now().getHour() / 6;
        assertEquals(programmes.getString(R.string.mglayout_living), text(list, live, R.id.tv_status));
        assertTrue(list.findViewHolderForAdapterPosition(live).itemView.getGlobalVisibleRect(new Rect()));

        // Yesterday's programmes, all past.
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        days.findViewHolderForAdapterPosition(2).itemView.performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 4
                && ((LiveDetailBean.BodyBean.ProgramBean.ContentBean) ((ProgramContentRecyclerAdapter) list.getAdapter())
                        .getData().get(3)).getStartTime() < today
                && "Evening Film".equals(row(list, 3)));
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Night Owls", row(list, 0));
        assertEquals("Noon Show", row(list, 2));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        // A past programme the channel may not replay gives the code's message and opens nothing.
        row(list, 1);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(programmes.getString(R.string.alert_not_copyright), PayTestSupport.lastToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Another past programme opens its catch-up.
        row(list, 2);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(started[0]);
    }
}
