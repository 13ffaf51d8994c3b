/*
 * Binding 3 items and then 7 must give a count of 7, not 10, so a second bindData with true
 * replaces the held items instead of appending.
 */
package com.cmcc.union.miguworldcupsdk.comp.adapter;

import static org.junit.Assert.assertEquals;

import com.cmcc.union.miguworldcupsdk.comp.bean.RvDialogItemBean;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The dialog's list: one row for each item the adapter holds. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class RvDialogAdapterTest {

    @Test
    public void rowsFollowTheItemsHeld() {
        RvDialogAdapter adapter = new RvDialogAdapter(RuntimeEnvironment.getApplication());
        adapter.bindData(items(3), true);
        assertEquals(3, adapter.getItemCount());
        adapter.bindData(items(7), true);
        assertEquals(7, adapter.getItemCount());
    }

    /**
     * Builds n default beans; only their number matters here.
     */
    private static List<RvDialogItemBean> items(int n) {
        List<RvDialogItemBean> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            list.add(new RvDialogItemBean());
        }
        return list;
    }
}
