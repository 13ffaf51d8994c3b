/*
 * Opens the data package page with its inputs placed in the router's parameter store under the
 * activity's class name, keys 1 to 4: phone number, balance, total and the package list. The page
 * reads these on creation, so they are put before the activity is built. One package of 10 with
 * 2.5 used is given, and the test checks its row: name, balance, total and a progress bar.
 */
package com.cmcc.valrerex.mgpersonalcenter.presentation.ui.activities;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.cmcc.valrerex.foundation.network.bean.FlowInfoBean.BodyBean.FlowdimensionBean.FlowclasslistBean;
import com.cmcc.valrerex.foundation.router.param.RouterParams;
import com.cmcc.valrerex.mgpersonalcenter.PayTestSupport;
import com.cmcc.valrerex.mgpersonalcenter.R;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Data packages: each package the page is given shows its name, what is left of it and its total. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PersonalUserFlowDetailActivityTest {

    /**
     * Builds a package bean from strings, as the page receives them; the numbers are parsed by the
     * page.
     */
    private static FlowclasslistBean pack(String name, String total, String used) {
        FlowclasslistBean bean = new FlowclasslistBean();
        bean.setClassname(name);
        bean.setClasstotalflow(total);
        bean.setClassused(used);
        return bean;
    }

    @Test
    public void showsEachPackageWithWhatIsLeft() throws Exception {
        PayTestSupport.startAppAtServer();
        String tag = PersonalUserFlowDetailActivity.class.getName();
        // Keys match the order the page reads; a wrong key leaves that field missing.
        RouterParams.getInstance().putParam(tag, 1, "13900000031");
        RouterParams.getInstance().putParam(tag, 2, "7.5MB");
        RouterParams.getInstance().putParam(tag, 3, "10MB");
        RouterParams.getInstance().putParam(tag, 4, Arrays.asList(pack("Video pack", "10", "2.5")));
        PersonalUserFlowDetailActivity page = Robolectric.buildActivity(PersonalUserFlowDetailActivity.class).setup().get();

        assertEquals("13900000031", ((TextView) page.findViewById(R.id.buy_flow_detail_data_0)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.buy_flow_title_2).getVisibility());
        assertEquals("Video pack", ((TextView) page.findViewById(R.id.buy_flow_title_1_data_0)).getText().toString());
        assertEquals(page.getString(R.string.mgpersonal_balance_blankspace, "7.5MB"),
                ((TextView) page.findViewById(R.id.buy_flow_title_1_data_2)).getText().toString());
        // The given total reads back as "10.0MB", a decimal, though it is given as "10" in the
        // bean and "10MB" as key 3.
        assertEquals(page.getString(R.string.mgpersonal_total_blankspace, "10.0MB"),
                ((TextView) page.findViewById(R.id.buy_flow_title_1_data_3)).getText().toString());
        // 7.5 left of a 10 total is 75 percent on the bar.
        assertEquals(75, ((ProgressBar) page.findViewById(R.id.buy_flow_title_1_data_1)).getProgress());
    }
}
