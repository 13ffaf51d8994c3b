package com.cmcc.valrerex.playdetail;

import static com.cmcc.valrerex.playdetail.MultiControlActivityTest.playing;
import static com.cmcc.valrerex.playdetail.PlayDetailActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.util.ReflectionHelpers;

/** The multi-play page plays each given channel in its own slot; the first has the sound, a touched one takes it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MultiPlayActivityTest {

    private static boolean muted(MultiPlayActivity activity, int slot) {
        View layout = activity.findViewById(new int[] {R.id.fl_player_layout_1, R.id.fl_player_layout_2}[slot]);
        return ReflectionHelpers.getField(layout.getTag(), "mIsMute");
    }

    @Test
    public void givenChannelsPlayTogetherAndATouchedSlotTakesTheSound() throws Exception {
        PlayDetailActivityTest.startApp();
        RouterParams.getInstance().putParam(MultiPlayActivity.class.getName(), 1, Arrays.asList("live-ch01", "live-ch02"));
        MultiPlayActivity activity = Robolectric.buildActivity(MultiPlayActivity.class).setup().get();
        idleUntil(() -> playing(activity).size() == 2);
        assertEquals(2, playing(activity).size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_player_layout_2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fl_player_layout_3).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fl_player_layout_4).getVisibility());
        assertFalse(muted(activity, 0));
        assertTrue(muted(activity, 1));

        View second = activity.findViewById(R.id.v_indicator_2);
        activity.onTouch(second, null);
        assertTrue(muted(activity, 0));
        assertFalse(muted(activity, 1));
    }
}
