package com.cmcc.valrerex.worldcup.view.activity;

import static com.cmcc.union.miguworldcupsdk.activity.WcTests.idleUntil;
import static com.cmcc.union.miguworldcupsdk.activity.WcTests.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;
import com.cmcc.union.miguworldcupsdk.activity.WcTests;
import com.cmcc.valrerex.R;
import com.cmcc.valrerex.foundation.router.ActionHolder;
import com.cmcc.valrerex.foundation.router.RouterRule;
import com.cmcc.valrerex.foundation.router.bean.ActionBean;
import com.cmcc.valrerex.layout.mainfragment.WCMatchListFragment;
import com.cmcc.valrerex.layout.mainfragment.ppsport.MainMatchScheduleFragment;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The match list page: the server's page gives the title and the schedule tab with its all and hot match lists. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainMatchListActivityTest {

    @Test
    public void pageShowsTheScheduleTabWithItsTwoLists() throws Exception {
        WcTests.startAppAtServer();
        ActionBean action = ActionHolder.getInstance().getActionByType("JUMP_INNER_NEW_PAGE");
        action.params.pageID = "MIGUC_MATCH_LIST";
        action.params.frameID = "f1";
        action.params.extra = new HashMap<>();
        RouterRule.getInstance().processAction(RuntimeEnvironment.getApplication(), action);
        Intent next = nextStarted();
        assertEquals(MainMatchListActivity.class.getName(), next.getComponent().getClassName());
        FragmentActivity page = Robolectric.buildActivity(MainMatchListActivity.class, next).setup().get();
        TextView title = page.findViewById(R.id.titleTxt);
        idleUntil(() -> "世界杯赛程".equals(title.getText().toString()));
        assertEquals("世界杯赛程", title.getText().toString());

        Fragment schedule = page.getSupportFragmentManager().findFragmentById(R.id.contentPanel);
        assertTrue(schedule instanceof MainMatchScheduleFragment);
        ViewPager lists = schedule.getView().findViewById(R.id.main_match_schedule_vp);
        assertEquals(2, lists.getAdapter().getCount());
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) lists.getAdapter()).getItem(1) instanceof WCMatchListFragment);
    }
}
