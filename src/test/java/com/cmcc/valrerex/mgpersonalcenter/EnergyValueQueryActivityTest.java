package com.cmcc.valrerex.mgpersonalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Energy points: the "My" entry's action opens the query screen, which adds up the user's unexpired points. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EnergyValueQueryActivityTest {

    @Test
    public void showsTheSumOfTheUnexpiredPoints() throws Exception {
        PayTestSupport.startAppAtServer();
        SignedIn.as("u-8701", "Energy User");
        ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        action.params.pageID = "ENERGY_QUERY";
        RouterRule.getInstance().processAction(RuntimeEnvironment.getApplication(), action);
        Intent[] next = new Intent[1];
        // ARouter starts the screen after its interceptors, which run on a pool thread.
        PayTestSupport.idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 15000);
        assertEquals(EnergyValueQueryActivity.class.getName(), next[0].getComponent().getClassName());
        EnergyValueQueryActivity activity = Robolectric.buildActivity(EnergyValueQueryActivity.class, next[0]).setup().get();
        TextView available = activity.findViewById(R.id.energy_available_value_TextView);
        // 12000 and 345 still valid, 40 expired, the ticket balance of another account type not asked for.
        assertTrue(PayTestSupport.idleUntil(() -> "12,345".equals(available.getText().toString()), 15000));
    }
}
