package com.cmcc.valrerex.layout.livefragment;

import static com.cmcc.valrerex.layout.livefragment.TvFragmentTest.text;
import static com.cmcc.valrerex.playdetail.PlayDetailActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import com.cmcc.valrerex.layout.R;
import com.cmcc.valrerex.layout.livefragment.adapter.ProgramRecyclerAdapter;
import com.cmcc.valrerex.mgpersonalcenter.PayTestSupport;
import com.cmcc.valrerex.playdetail.PlayDetailActivityTest;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** A channel's programme list: the days, and the programmes of the day of the playing programme. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProgramFragmentTest {

    @Test
    public void listsTheDaysAndTheProgrammesOfThePlayingProgrammesDay() throws Exception {
        PlayDetailActivityTest.startApp();
        String yesterday = LocalDate.now().minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProgramFragment programmes = ProgramFragment.newInstance("live-ch01" + yesterday + "1200", "live-ch01", "", "Channel One");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, programmes).commitNow();
        RecyclerView days = programmes.getView().findViewById(R.id.rv_program);
        RecyclerView list = programmes.getView().findViewById(R.id.rv_program_content);
        idleUntil(() -> "Evening Film".equals(text(list, 3, R.id.tv_title)));

        // Eight days from tomorrow back; the playing programme's day (yesterday) is chosen.
        assertEquals(8, days.getAdapter().getItemCount());
        assertEquals(2, ((ProgramRecyclerAdapter) days.getAdapter()).getSelectPosition());
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Night Owls", text(list, 0, R.id.tv_title));
        assertEquals("Noon Show", text(list, 2, R.id.tv_title));

        // A past programme the channel may not replay gives the code's message and opens nothing.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(host.getString(R.string.alert_not_copyright), PayTestSupport.lastToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Another past programme opens its catch-up.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(started[0]);
    }
}
